/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the IM client. It
 * connects the current user with the token the app's backend issued (see IMServer), sends
 * messages through the in-process IMServer, and reads the user's conversations back from it,
 * decoding each message with the registered type of its object name (constructor taking the
 * encoded bytes). Callbacks run on the calling thread; each message the service delivers to the
 * connected user reaches the OnReceiveMessageListeners at once, on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient sInstance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<>();
    private static final List<OnReceiveMessageListener> sReceiveMessageListeners = new CopyOnWriteArrayList<>();
    private static final IMServer.Receiver sReceiver = new IMServer.Receiver() {
        @Override
        public void onReceived(IMServer.Entry entry) {
            final Message message = toMessage(entry);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (OnReceiveMessageListener listener : sReceiveMessageListeners) {
                        // The count of messages still to come is always 0 in this stub, unlike the
                        // RongCloud SDK, which passes how many more messages of the same batch
                        // (such as those stored while offline) are still to be delivered.
                        listener.onReceived(message, 0);
                    }
                }
            });
        }
    };

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
    }

    private String mCurrentUserId;
    private boolean mConnected;

    public enum ErrorCode {
        IPC_DISCONNECT(-2, "IPC is not connected"),
        PARAMETER_ERROR(33003, "Parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Told of each message received; left is how many more are on their way. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /** Connects the user the token was issued to; an unknown token gets onTokenIncorrect. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        String userId = IMServer.userIdOf(token);
        if (userId == null) {
            callback.onTokenIncorrect();
        } else {
            sInstance.mCurrentUserId = userId;
            sInstance.mConnected = true;
            IMServer.connect(userId, sReceiver);
            callback.onSuccess(userId);
        }
        return sInstance;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListeners.remove(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        sMessageTypes.put(tag.value(), type);
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    /** Ends the connection; the user's conversations stay readable. */
    public void disconnect() {
        mConnected = false;
        IMServer.connect(null, null);
    }

    public void logout() {
        disconnect();
        mCurrentUserId = null;
    }

    public void sendMessage(Message message, ResultCallback<Message> callback) {
        if (!mConnected) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
            return;
        }
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        IMServer.Entry entry = IMServer.deliver(mCurrentUserId, message.getConversationType(),
                message.getTargetId(), tag.value(), content.encode(), tag.flag());
        message.setMessageId(entry.messageId);
        message.setSenderUserId(entry.senderUserId);
        message.setMessageDirection(entry.direction);
        message.setObjectName(entry.objectName);
        message.setSentTime(entry.sentTime);
        callback.onSuccess(message);
    }

    /**
     * Up to count messages of the conversation, newest first, older than oldestMessageId (-1: from
     * the newest), only of the given object name unless it is null.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        if (mCurrentUserId == null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
            return;
        }
        List<Message> messages = new ArrayList<>();
        List<IMServer.Entry> entries = IMServer.entriesOf(mCurrentUserId);
        for (int i = entries.size() - 1; i >= 0 && messages.size() < count; i--) {
            IMServer.Entry entry = entries.get(i);
            if (entry.type == type && entry.targetId.equals(targetId)
                    && (objectName == null || objectName.equals(entry.objectName))
                    && (oldestMessageId <= 0 || entry.messageId < oldestMessageId)) {
                messages.add(toMessage(entry));
            }
        }
        callback.onSuccess(messages);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, -1, count, callback);
    }

    /** The user's conversations, the one with the newest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (mCurrentUserId == null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
            return;
        }
        Map<String, Message> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        List<IMServer.Entry> entries = IMServer.entriesOf(mCurrentUserId);
        for (int i = entries.size() - 1; i >= 0; i--) {
            IMServer.Entry entry = entries.get(i);
            String key = entry.type.getName() + "/" + entry.targetId;
            if (!latest.containsKey(key)) {
                latest.put(key, toMessage(entry));
                unread.put(key, 0);
            }
            if (entry.counted && !entry.read) {
                unread.put(key, unread.get(key) + 1);
            }
        }
        List<Conversation> conversations = new ArrayList<>();
        for (Map.Entry<String, Message> item : latest.entrySet()) {
            Message message = item.getValue();
            conversations.add(new Conversation(message.getConversationType(), message.getTargetId(), message,
                    unread.get(item.getKey())));
        }
        callback.onSuccess(conversations);
    }

    public int getTotalUnreadCount() {
        return getUnreadCount(Conversation.ConversationType.values());
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        if (mCurrentUserId == null) {
            return 0;
        }
        List<Conversation.ConversationType> typeList = Arrays.asList(types);
        int count = 0;
        for (IMServer.Entry entry : IMServer.entriesOf(mCurrentUserId)) {
            if (entry.counted && !entry.read && typeList.contains(entry.type)) {
                count++;
            }
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (mCurrentUserId != null) {
            IMServer.markRead(mCurrentUserId, type, targetId);
        }
    }

    private static Message toMessage(IMServer.Entry entry) {
        Message message = Message.obtain(entry.targetId, entry.type, decode(entry.objectName, entry.content));
        message.setMessageId(entry.messageId);
        message.setSenderUserId(entry.senderUserId);
        message.setMessageDirection(entry.direction);
        message.setObjectName(entry.objectName);
        message.setSentTime(entry.sentTime);
        return message;
    }

    /** Decodes with the type registered for the object name; null for an unregistered one. */
    private static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = sMessageTypes.get(objectName);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            Log.e(TAG, "cannot decode " + objectName, e);
            return null;
        }
    }
}
