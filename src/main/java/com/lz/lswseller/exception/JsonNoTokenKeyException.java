/*
 * Deprecated JSONException subtype holding just a message, with no extra fields or behavior.
 */
package com.lz.lswseller.exception;

import org.json.JSONException;

@Deprecated
public class JsonNoTokenKeyException extends JSONException {
    public JsonNoTokenKeyException(String detailMessage) {
        super(detailMessage);
    }
}
