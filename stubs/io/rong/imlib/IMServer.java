/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the RongCloud service
 * itself, kept in this process, in memory. It issues IM tokens (getToken stands for the service's
 * server API user/getToken, through which the app's backend gives each user the imToken it
 * returns at login), keeps each user's name and portrait, and delivers every message into the
 * conversation of its sender and the one of its receiver, telling the client connected as the
 * receiver at once. RongIMClient is its client.
 */
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class IMServer {
    private static final Map<String, String> sUserIdByToken = new HashMap<>();
    private static final Map<String, String> sTokenByUserId = new HashMap<>();
    private static final Map<String, UserInfo> sUsers = new HashMap<>();
    private static final List<Entry> sEntries = new ArrayList<>();
    private static int sLastMessageId;
    private static String sConnectedUserId;
    private static Receiver sReceiver;

    /** The client connected on this device, told of each message delivered to its user. */
    interface Receiver {
        void onReceived(Entry entry);
    }

    /** One message as stored for one owner: the sender keeps a SEND copy, the receiver a RECEIVE copy. */
    static final class Entry {
        int messageId;
        String ownerId;
        Conversation.ConversationType type;
        String targetId;
        String senderUserId;
        Message.MessageDirection direction;
        String objectName;
        byte[] content;
        long sentTime;
        boolean counted;
        boolean read;
    }

    private IMServer() {
    }

    /**
     * Registers the user (or updates the name and portrait) and returns the user's token, the
     * same one on every call.
     */
    public static synchronized String getToken(String userId, String name, String portraitUri) {
        sUsers.put(userId, new UserInfo(userId, name, portraitUri == null ? null : Uri.parse(portraitUri)));
        String token = sTokenByUserId.get(userId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sTokenByUserId.put(userId, token);
            sUserIdByToken.put(token, userId);
        }
        return token;
    }

    public static synchronized UserInfo getUserInfo(String userId) {
        return sUsers.get(userId);
    }

    static synchronized String userIdOf(String token) {
        return sUserIdByToken.get(token);
    }

    /** The user now connected on this device and its client (null, null: none). */
    static synchronized void connect(String userId, Receiver receiver) {
        sConnectedUserId = userId;
        sReceiver = receiver;
    }

    /**
     * The service's server API (message/private/publish): sends the content from one user to
     * another, as the sender's own app, on another device, would.
     */
    public static void publish(String fromUserId, String toUserId, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        deliver(fromUserId, Conversation.ConversationType.PRIVATE, toUserId, tag.value(), content.encode(), tag.flag());
    }

    /**
     * Delivers a message. Types flagged as persisted are stored for both sides; the receiver's
     * copy of a counted type stays unread until the receiver reads the conversation, and goes at
     * once to the client connected as the receiver.
     */
    static synchronized Entry deliver(String senderUserId, Conversation.ConversationType type, String targetId,
                                      String objectName, byte[] content, int flag) {
        boolean persisted = (flag & MessageTag.ISPERSISTED) != 0;
        boolean counted = (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
        long sentTime = System.currentTimeMillis();
        Entry sent = entry(senderUserId, type, targetId, senderUserId, Message.MessageDirection.SEND,
                objectName, content, sentTime, counted);
        if (persisted) {
            sEntries.add(sent);
            if (!targetId.equals(senderUserId)) {
                Entry received = entry(targetId, type, senderUserId, senderUserId, Message.MessageDirection.RECEIVE,
                        objectName, content, sentTime, counted);
                sEntries.add(received);
                if (targetId.equals(sConnectedUserId)) {
                    sReceiver.onReceived(received);
                }
            }
        }
        return sent;
    }

    /** The owner's messages of every conversation, oldest first. */
    static synchronized List<Entry> entriesOf(String ownerId) {
        List<Entry> result = new ArrayList<>();
        for (Entry entry : sEntries) {
            if (entry.ownerId.equals(ownerId)) {
                result.add(entry);
            }
        }
        return result;
    }

    static synchronized void markRead(String ownerId, Conversation.ConversationType type, String targetId) {
        for (Entry entry : sEntries) {
            if (entry.ownerId.equals(ownerId) && entry.type == type && entry.targetId.equals(targetId)) {
                entry.read = true;
            }
        }
    }

    private static Entry entry(String ownerId, Conversation.ConversationType type, String targetId,
                               String senderUserId, Message.MessageDirection direction, String objectName,
                               byte[] content, long sentTime, boolean counted) {
        Entry entry = new Entry();
        entry.messageId = ++sLastMessageId;
        entry.ownerId = ownerId;
        entry.type = type;
        entry.targetId = targetId;
        entry.senderUserId = senderUserId;
        entry.direction = direction;
        entry.objectName = objectName;
        entry.content = content;
        entry.sentTime = sentTime;
        entry.counted = counted;
        entry.read = direction == Message.MessageDirection.SEND;
        return entry;
    }
}
