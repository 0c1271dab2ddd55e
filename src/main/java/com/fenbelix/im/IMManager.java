/*
 * Wraps the RongIM SDK behind static calls for connecting, opening chats, tracking unread counts
 * and queueing custom cards. A static block registers five custom message types with their display
 * templates. It also forwards the SDK's unread-count callback for private and system conversations
 * to every listener added here. Demand and order cards go into a map keyed by target id.
 * sendCacheMessage takes one target's list out and sends it, while clearCacheMessage and logout
 * empty the map for all targets.
 */
package com.fenbelix.im;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenbelix.im.custom_msg.IM_ContentObj;
import com.fenbelix.im.custom_msg.demand.IM_DemandMsgContent;
import com.fenbelix.im.custom_msg.demand.IM_DemandMsgItemProvider;
import com.fenbelix.im.custom_msg.item.IM_ItemMsgInfoContent;
import com.fenbelix.im.custom_msg.item.IM_ItemMsgItemProvider;
import com.fenbelix.im.custom_msg.order.IM_OrderMsgContent;
import com.fenbelix.im.custom_msg.order.IM_OrderMsgItemProvider;
import com.fenbelix.im.custom_msg.shop.IM_ShopMsgContent;
import com.fenbelix.im.custom_msg.shop.IM_ShopMsgContentProvider;
import com.fenbelix.im.custom_msg.system.IM_SystemMsgTextContent;
import com.fenbelix.im.custom_msg.system.IM_SystemMsgTextContentProvider;
import com.fenbelix.network.HeadData;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 入口：连接、会话、自定义消息与未读数。
 * The custom message types and their providers are registered when the class is first used.
 * The demand and order cards are not sent at once: they wait for their target until the user
 * sends the first message of the conversation (sendCacheMessage), and are dropped when the
 * conversation screen closes (clearCacheMessage).
 */
public class IMManager {
    private static final String TAG = "IMManager";

    /**
     * A plain list: adding the same listener twice makes it fire twice per change, and remove
     * drops only one copy.
     */
    private static final List<OnReceiveUnreadCountChangedListener> sUnreadCountListeners = new ArrayList<>();
    /**
     * Each target's list keeps its cards in the order they were cached.
     */
    private static final Map<String, List<MessageContent>> sCacheMessages = new HashMap<>();

    static {
        RongIM.registerMessageType(IM_DemandMsgContent.class);
        RongIM.registerMessageType(IM_OrderMsgContent.class);
        RongIM.registerMessageType(IM_ItemMsgInfoContent.class);
        RongIM.registerMessageType(IM_ShopMsgContent.class);
        RongIM.registerMessageType(IM_SystemMsgTextContent.class);
        RongIM.registerMessageTemplate(new IM_DemandMsgItemProvider());
        RongIM.registerMessageTemplate(new IM_OrderMsgItemProvider());
        RongIM.registerMessageTemplate(new IM_ItemMsgItemProvider());
        RongIM.registerMessageTemplate(new IM_ShopMsgContentProvider());
        RongIM.registerMessageTemplate(new IM_SystemMsgTextContentProvider());
        // Only private and system conversations feed this count. Other conversation types never
        // reach the listeners.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                // Iterates over a copy, so a listener that adds or removes itself inside the
                // callback does not disturb the loop.
                for (OnReceiveUnreadCountChangedListener listener : new ArrayList<>(sUnreadCountListeners)) {
                    listener.onMessageIncreased(count);
                }
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    /**
     * 未读消息数变化
     */
    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    /**
     * 用服务器给的 IM token 连接
     */
    public static void connect(String token) {
        // The outcome is only logged, so callers learn of neither success nor failure.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "connect: token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "connect: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "connect: " + e.getMessage());
            }
        });
    }

    public static void disconnect() {
        RongIM.getInstance().disconnect();
    }

    public static void logout() {
        // Pending cards are dropped before logging out, so a later sendCacheMessage cannot send
        // them under the next signed-in user.
        sCacheMessages.clear();
        RongIM.getInstance().logout();
    }

    /**
     * 0 买家，1 卖家
     */
    public static int getAppType() {
        // Read from the shared request header data, not from the IM SDK.
        return HeadData.getInstance().appType;
    }

    public static String getCurrentUserId() {
        return RongIM.getInstance().getRongIMClient().getCurrentUserId();
    }

    public static UserInfo getCurrentUserInfo() {
        return RongIM.getInstance().getCurrentUserInfo();
    }

    public static void setCurrentUserInfo(UserInfo userInfo) {
        RongIM.getInstance().setCurrentUserInfo(userInfo);
    }

    public static int getTotalUnreadCount() {
        return RongIM.getInstance().getTotalUnreadCount();
    }

    public static void addOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener) {
        sUnreadCountListeners.add(listener);
    }

    public static void removeOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener) {
        sUnreadCountListeners.remove(listener);
    }

    /**
     * 打开消息中心（主界面的消息页）
     */
    public static void openMessageCenter(Activity activity) {
        Uri uri = Uri.parse("lsw://" + activity.getApplicationInfo().packageName).buildUpon()
                .appendPath("main")
                .appendPath("message")
                .build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // With no handler the failure is only logged along with the link, and the current
            // screen stays.
            Log.e(TAG, "openMessageCenter: " + uri);
        }
    }

    /**
     * 打开与 targetId 的单聊
     */
    public static void startPrivateChat(Context context, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    public static void setSendMessageListener(RongIM.OnSendMessageListener listener) {
        RongIM.getInstance().setSendMessageListener(listener);
    }

    /**
     * 需求卡片，等待发送
     */
    public static void sendDemandMsg(String targetId, String demandId, String thumbnail, String title, String des) {
        // The caller supplies the card's title and description here. The order card builds its own
        // instead.
        IM_ContentObj content = new IM_ContentObj();
        content.id = demandId;
        content.thumbnail = thumbnail;
        content.title = title;
        content.des = des;
        IM_DemandMsgContent msgContent = new IM_DemandMsgContent();
        msgContent.setContent(content);
        cacheMessage(targetId, msgContent);
    }

    /**
     * 订单卡片，等待发送
     */
    public static void sendOrderMsg(String targetId, String orderId, String thumbnail, String totalFee) {
        IM_ContentObj content = new IM_ContentObj();
        content.id = orderId;
        content.thumbnail = thumbnail;
        // For order 1001 with fee 25.00 this gives the title "订单号：1001" and the description
        // "订单金额：¥25.00".
        content.title = "订单号：" + orderId;
        content.des = "订单金额：¥" + totalFee;
        IM_OrderMsgContent msgContent = new IM_OrderMsgContent();
        msgContent.setContent(content);
        cacheMessage(targetId, msgContent);
    }

    /**
     * Appends, so calling sendDemandMsg twice for one target queues two cards.
     */
    private static void cacheMessage(String targetId, MessageContent content) {
        List<MessageContent> messages = sCacheMessages.get(targetId);
        if (messages == null) {
            messages = new ArrayList<>();
            sCacheMessages.put(targetId, messages);
        }
        messages.add(content);
    }

    /**
     * 发送等待 targetId 的卡片
     */
    public static void sendCacheMessage(String targetId) {
        // remove takes the list out of the map, so each cached card is sent at most once even if
        // this is called again for the same target.
        List<MessageContent> messages = sCacheMessages.remove(targetId);
        if (messages == null) {
            return;
        }
        // Sends the cards in cache order as private messages. A failed send is only logged, and
        // the card is not cached again.
        for (MessageContent content : messages) {
            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
            RongIM.getInstance().sendMessage(message, new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.e(TAG, "sendCacheMessage: " + e.getMessage());
                }
            });
        }
    }

    /**
     * Drops the pending cards for every target, not only the conversation being closed.
     */
    public static void clearCacheMessage() {
        sCacheMessages.clear();
    }
}
