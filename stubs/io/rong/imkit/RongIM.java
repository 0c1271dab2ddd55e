/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the IM kit. It
 * connects through RongIMClient, keeps the registered message types' providers, opens the app's
 * conversation screen through its rong://<package>/conversation/<type>?targetId=&title= link,
 * sends messages (calling the OnSendMessageListener before and after), keeps user infos, and
 * reports the unread count to its listener whenever it may have changed (a message received too).
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> sProviders =
            new HashMap<>();
    private static ConversationBehaviorListener sConversationBehaviorListener;

    static {
        registerMessageTemplate(new TextMessageItemProvider());
        RongIMClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                sInstance.notifyUnreadCountChanged();
                return false;
            }
        });
    }

    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    private OnSendMessageListener mSendMessageListener;
    private OnReceiveUnreadCountChangedListener mUnreadCountListener;
    private Conversation.ConversationType[] mUnreadCountTypes;

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        /** Called before sending; the returned message is sent, null cancels the sending. */
        Message onSend(Message message);

        /** Called after sending; errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public enum SentMessageErrorCode {
        UNKNOWN(-1);

        private final int code;

        SentMessageErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    private RongIM() {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static RongIMClient connect(String token, final RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                callback.onTokenIncorrect();
            }

            @Override
            public void onSuccess(String userId) {
                UserInfo userInfo = IMServer.getUserInfo(userId);
                if (userInfo != null && !sInstance.mUserInfoCache.containsKey(userId)) {
                    sInstance.mUserInfoCache.put(userId, userInfo);
                }
                callback.onSuccess(userId);
                sInstance.notifyUnreadCountChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onError(e);
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        sProviders.put(tag.messageContent(), provider);
    }

    /** The provider registered for the message type, or null. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return sProviders.get(type);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    public void sendMessage(Message message, final RongIMClient.ResultCallback<Message> callback) {
        final OnSendMessageListener listener = mSendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        final Message sending = message;
        getRongIMClient().sendMessage(sending, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (listener != null) {
                    listener.onSent(sent, null);
                }
                if (callback != null) {
                    callback.onSuccess(sent);
                }
                notifyUnreadCountChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (listener != null) {
                    listener.onSent(sending, SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public int getTotalUnreadCount() {
        return getRongIMClient().getTotalUnreadCount();
    }

    /** The listener gets the unread count of the given conversation types each time it may change. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        mUnreadCountListener = listener;
        mUnreadCountTypes = types;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        getRongIMClient().clearMessagesUnreadStatus(type, targetId);
        notifyUnreadCountChanged();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        String userId = getRongIMClient().getCurrentUserId();
        return userId == null ? null : mUserInfoCache.get(userId);
    }

    /** The user's info as set here, else as the IM service knows it, or null. */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = mUserInfoCache.get(userId);
        return userInfo != null ? userInfo : IMServer.getUserInfo(userId);
    }

    public void disconnect() {
        getRongIMClient().disconnect();
    }

    public void logout() {
        getRongIMClient().logout();
        notifyUnreadCountChanged();
    }

    private void notifyUnreadCountChanged() {
        if (mUnreadCountListener != null) {
            mUnreadCountListener.onMessageIncreased(getRongIMClient().getUnreadCount(mUnreadCountTypes));
        }
    }
}
