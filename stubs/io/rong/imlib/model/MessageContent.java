/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the base of every
 * message type. A type encodes itself with encode() and is decoded through its constructor taking
 * the encoded bytes; its @MessageTag gives the object name it travels under.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
