package com.lz.lswseller;

import com.fenbelix.im.IMManager;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A buyer on the IM service writing to the logged-in seller from the buyer's own device, and reading
 * what the seller wrote (the buyer's app connects here, then the seller's app connects again).
 */
public class ImBuyer {
  public static final String ID = "buyer2001";
  public static final String NAME = "王丽";

  public static void send(MessageContent... contents) {
    IMServer.getToken(ID, NAME, "http://mapi.example/img/buyer-2001.png");
    for (MessageContent content : contents) {
      IMServer.publish(ID, IMManager.getCurrentUserId(), content);
    }
  }

  /** The buyer's messages with the logged-in seller, newest first, as the buyer's app reads them. */
  public static List<Message> received() {
    String seller = IMManager.getCurrentUserId();
    connectBuyer();
    final List<Message> out = new ArrayList<>();
    RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, seller, 50,
        new RongIMClient.ResultCallback<List<Message>>() {
          @Override public void onSuccess(List<Message> messages) {
            out.addAll(messages);
          }

          @Override public void onError(RongIMClient.ErrorCode e) {
            throw new AssertionError(e.getMessage());
          }
        });
    reconnect(seller);
    return out;
  }

  private static void connectBuyer() {
    RongIMClient.connect(IMServer.getToken(ID, NAME, "http://mapi.example/img/buyer-2001.png"), new RongIMClient.ConnectCallback() {
      @Override public void onTokenIncorrect() {
        throw new AssertionError("buyer's token refused");
      }

      @Override public void onSuccess(String userId) {
      }

      @Override public void onError(RongIMClient.ErrorCode e) {
        throw new AssertionError(e.getMessage());
      }
    });
  }

  private static void reconnect(String seller) {
    UserInfo me = IMServer.getUserInfo(seller);
    IMManager.connect(IMServer.getToken(seller, me.getName(), me.getPortraitUri() == null ? null : me.getPortraitUri().toString()));
  }
}
