/*
 * Robolectric tests of the chat screen. Demand and order cards sent from their detail screens, and
 * item and shop cards arriving in the chat, render as rows, and a tap on a card starts the
 * matching screen through an app link. A chat opened from a push shows the demand it concerns and
 * is logged; unknown message types show their type name; an image opens the photo screen; and
 * after leaving the app a send fails. Helpers at the end find views by type or exact text, type
 * and send a message, and read the rows after scrolling to the newest one.
 */
package com.fenbelix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.MessageSeed;

import com.fenbelix.im.custom_msg.demand.IM_DemandMsgContent;
import com.fenbelix.im.custom_msg.item.IM_ItemMsgInfoContent;
import com.fenbelix.im.custom_msg.shop.IM_ShopMsgContent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ls.lswseller.grad.GradDemandDetailsActivity;
import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.lz.lswseller.ImBuyer;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.ui.main.MainActivity;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
  @Rule public Running running = new Running();

  /**
   * Chat link to one buyer; each test appends the title, encoded or plain.
   */
  private static final String CHAT = "rong://com.lz.lswseller/conversation/private?targetId=buyer2001&title=";

  @Test public void aDemandCardSentFromTheDemandDetailsArrivesAndATapOpensTheDemand() throws Exception {
    Running.logIn("13800000001", "abc123");
    Bundle extras = new Bundle();
    extras.putLong("id", 3001);
    final Activity details = Robolectric.buildActivity(GradDemandDetailsActivity.class,
        new Intent().putExtras(extras)).setup().get();
    // The demand must be loaded before the chat button is tapped.
    Running.until(() -> Running.texts(details.getWindow().getDecorView()).contains("求购全棉府绸"));
    details.findViewById(R.id.GrabIm).performClick();
    Intent chat = shadowOf(details).getNextStartedActivity();
    // Decoded so the encoded title compares as plain text.
    assertEquals(CHAT + "王丽", Uri.decode(chat.getDataString()));

    // the card goes out with the seller's first message of the chat
    final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
    send(conversation, "您好，府绸有现货");
    final View list = conversation.findViewById(R.id.conversation);
    // The card only goes out with the first message, so the test waits for that message's row.
    Running.until(() -> newest(list).contains("您好，府绸有现货"));
    List<String> texts = newest(list);
    // The line after the card's title is its fixed text, and the card row comes before the typed
    // message.
    int card = texts.indexOf("求购全棉府绸");
    assertEquals("我已抢单，快去看看~", texts.get(card + 1));
    assertTrue(card < texts.indexOf("您好，府绸有现货"));
    List<Message> received = ImBuyer.received();
    // The second message received carries the card, with the demand id as a string and the custom
    // object name.
    assertEquals("3001", ((IM_DemandMsgContent) received.get(1).getContent()).getContent().id);
    assertEquals("LS:DemandMsg", received.get(1).getObjectName());

    // a tap on the card opens the demand
    ((View) withText(list, "求购全棉府绸").getParent()).performClick();
    Intent demand = shadowOf(conversation).getNextStartedActivity();
    assertEquals("lsw://com.lz.lswseller/demand_details?id=3001", demand.getDataString());
    // Resolving the link through the package manager checks that the manifest maps it to the
    // details screen.
    assertEquals(GradDemandDetailsActivity.class.getName(),
        conversation.getPackageManager().resolveActivity(demand, 0).activityInfo.name);
    // The details screen is opened from the link alone, and must load the same demand from its id.
    final Activity opened = Robolectric.buildActivity(GradDemandDetailsActivity.class, demand).setup().get();
    Running.until(() -> Running.texts(opened.getWindow().getDecorView()).contains("求购全棉府绸"));
  }

  @Test public void anOrderCardSentFromTheOrderDetailsArrivesAndATapOpensTheOrder() throws Exception {
    Running.logIn("13800000001", "abc123");
    Bundle extras = new Bundle();
    extras.putLong("id", 7002);
    final Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtras(extras)).setup().get();
    // the layout's button already reads 联系买家: wait for the order itself
    Running.until(() -> Running.texts(details.getWindow().getDecorView()).toString().contains("13900000001"));
    assertEquals("联系买家", ((TextView) details.findViewById(R.id.btnChat)).getText().toString());
    details.findViewById(R.id.btnChat).performClick();
    Intent chat = shadowOf(details).getNextStartedActivity();
    assertEquals(CHAT + "王丽", Uri.decode(chat.getDataString()));

    ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
    send(conversation, "已为您改价");
    final View list = conversation.findViewById(R.id.conversation);
    Running.until(() -> newest(list).contains("已为您改价"));
    List<String> texts = newest(list);
    // lastIndexOf picks the newest card, since older chat rows above may repeat its text; the row
    // text after the order number is the amount.
    assertEquals("订单金额：¥980.0", texts.get(texts.lastIndexOf("订单号：7002") + 1));

    ((View) withText(list, "订单号：7002").getParent()).performClick();
    Intent order = shadowOf(conversation).getNextStartedActivity();
    assertEquals("lsw://com.lz.lswseller/order_details?id=7002", order.getDataString());
    assertEquals(OrderDetailsActivity.class.getName(),
        conversation.getPackageManager().resolveActivity(order, 0).activityInfo.name);
  }

  @Test public void theItemAndShopCardsABuyerSendsRenderAndTheItemsDemandShowsAbove() throws Exception {
    Running.logIn("13800000001", "abc123");
    // Both cards are delivered before the chat opens; the item's extra field names the demand it
    // was sent about.
    ImBuyer.send(new IM_ItemMsgInfoContent(("{\"content\":{\"id\":\"9001\",\"title\":\"40S全棉府绸\",\"des\":\"¥12.50/米\","
            + "\"thumbnail\":\"http://mapi.example/img/item-9001.jpg\",\"extra\":\"3001\"}}").getBytes("UTF-8")),
        new IM_ShopMsgContent("{\"content\":{\"id\":\"501\",\"title\":\"绍兴布行\",\"des\":\"常年供应全棉面料\"}}".getBytes("UTF-8")));
    final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT + "%E7%8E%8B%E4%B8%BD"))).setup().get();
    final View list = conversation.findViewById(R.id.conversation);
    Running.until(() -> newest(list).contains("绍兴布行"));
    List<String> texts = newest(list);
    // On each card, the line after the title is its description.
    assertEquals("¥12.50/米", texts.get(texts.lastIndexOf("40S全棉府绸") + 1));
    assertEquals("常年供应全棉面料", texts.get(texts.lastIndexOf("绍兴布行") + 1));
    // the item was sent about a demand: the chat shows that demand above
    final View footer = conversation.findViewById(R.id.title_bar_foot);
    // The footer only becomes visible once the demand has loaded.
    Running.until(() -> footer.getVisibility() == View.VISIBLE);
    assertTrue(Running.texts(footer).contains("求购全棉府绸"));

    ((View) withText(list, "40S全棉府绸").getParent()).performClick();
    Intent item = shadowOf(conversation).getNextStartedActivity();
    assertEquals("lsw://com.lz.lswseller/item_details?id=9001", item.getDataString());
    assertEquals(ShopDetailActivity.class.getName(),
        conversation.getPackageManager().resolveActivity(item, 0).activityInfo.name);
  }

  @Test public void aChatOpenedFromAPushShowsTheDemandItIsAboutAndLogsTheOpening() throws Exception {
    Running.logIn("13800000001", "abc123");
    final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT + "%E7%8E%8B%E4%B8%BD%263001&push=true"))).setup().get();
    final View footer = conversation.findViewById(R.id.title_bar_foot);
    Running.until(() -> footer.getVisibility() == View.VISIBLE);
    List<String> texts = Running.texts(footer);
    // On failure the message shows every text the footer holds.
    assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("求购全棉府绸", "3001", "求购中")));
    // The action bar shows the name without the demand id.
    assertEquals("王丽", conversation.getSupportActionBar().getTitle());
    // Waits until the backend has a log entry with event 3007 whose message names this chat's
    // target and title.
    Running.until(() -> {
      for (JsonElement e : MessageSeed.logs(running.backend)) {
        JsonObject log = e.getAsJsonObject();
        if (log.get("eventID").getAsInt() == 3007 && "target_buyer2001_title_王丽".equals(log.get("message").getAsString())) return true;
      }
      return false;
    });

    footer.performClick();
    assertEquals("lsw://com.lz.lswseller/demand_details?id=3001", shadowOf(conversation).getNextStartedActivity().getDataString());
  }

  @Test public void aMessageOfAnUnknownTypeShowsItsNameAndAnImageOpensInThePhotoScreen() throws Exception {
    Running.logIn("13800000001", "abc123");
    final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT + "%E7%8E%8B%E4%B8%BD"))).setup().get();
    // the buyer writes while the chat is open: the messages show at once
    ImBuyer.send(new ImageMessage("{\"imageUri\":\"http://mapi.example/img/chat-1.jpg\",\"thumUri\":\"http://mapi.example/img/chat-1-s.jpg\"}".getBytes("UTF-8")),
        new NewerMessage());
    final View list = conversation.findViewById(R.id.conversation);
    // A type the app does not know is shown as its tag name in brackets.
    Running.until(() -> newest(list).contains("[LS:NewerMsg]"));

    // The image row also shows its tag name, which is what is clicked here.
    withText(list, "[RC:ImgMsg]").performClick();
    Intent photo = shadowOf(conversation).getNextStartedActivity();
    assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
    // Full image and thumbnail URIs come straight from the message's JSON.
    assertEquals(Uri.parse("http://mapi.example/img/chat-1.jpg"), photo.getParcelableExtra("photo"));
    assertEquals(Uri.parse("http://mapi.example/img/chat-1-s.jpg"), photo.getParcelableExtra("thumbnail"));
    Robolectric.buildActivity(PhotoActivity.class, photo).setup();
    // Once the photo screen has opened, nothing is left unread.
    assertEquals(0, IMManager.getTotalUnreadCount());
  }

  @Test public void leavingTheAppDisconnectsTheImAndAChatCannotSendThen() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    // The first back press only asks for a second one; the second leaves the app.
    main.onBackPressed();
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    main.onBackPressed();

    ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT + "%E7%8E%8B%E4%B8%BD"))).setup().get();
    send(conversation, "还在吗");
    // The send fails with this toast, and the text never reaches the list.
    assertEquals("IPC is not connected", ShadowToast.getTextOfLatestToast());
    assertTrue(!newest(conversation.findViewById(R.id.conversation)).contains("还在吗"));
  }

  /** A message type of a newer app version, which this app does not know. */
  @MessageTag(value = "LS:NewerMsg", flag = MessageTag.ISCOUNTED)
  public static class NewerMessage extends MessageContent {
    @Override public byte[] encode() {
      return "{}".getBytes();
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(android.os.Parcel dest, int flags) {
    }
  }

  /** The texts of the conversation's rows once scrolled down to the newest message (older chats' rows are above). */
  private static List<String> newest(View list) {
    // Selecting the last row and idling the main looper lets the list lay out rows around the
    // newest message before their texts are read.
    ListView rows = (ListView) find(list, ListView.class);
    rows.setSelection(rows.getCount() - 1);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    return Running.texts(rows);
  }

  /**
   * Uses the first EditText and first Button found depth-first inside the conversation view.
   */
  private static void send(Activity conversation, String text) {
    View list = conversation.findViewById(R.id.conversation);
    ((EditText) find(list, EditText.class)).setText(text);
    find(list, Button.class).performClick();
  }

  /**
   * Depth-first search that includes the root and returns the first view of that type, or null.
   */
  private static View find(View view, Class<?> type) {
    if (type.isInstance(view)) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Matches the whole text exactly, not a part of it; returns the first match depth-first, or
   * null.
   */
  private static TextView withText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = withText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
