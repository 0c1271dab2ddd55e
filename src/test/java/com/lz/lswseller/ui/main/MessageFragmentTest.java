/*
 * Tests the message tab of MainActivity and the unread indicators driven by chat. One test loads
 * the seller's five seeded messages, checks the category counts, opens a trade message and deletes
 * one through its swipe action, then confirms the server copy is gone. The other test sends buyer
 * chat messages through ImBuyer and follows the tab badge and the red point, until opening the
 * conversation clears them. It then checks that destroying the activity leaves the IM manager's
 * static listener list at its starting size. The badge is read by reflection from the fields of
 * the tab icon.
 */
package com.lz.lswseller.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import backend.MessageSeed;

import com.google.gson.JsonElement;
import com.lz.lswseller.ImBuyer;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.msg.JiaoYiMsgActivity;

import io.rong.message.TextMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
  @Rule public Running running = new Running();

  /**
   * Selecting the tab at index 2 switches to the message page; the callers wait for its data
   * themselves.
   */
  private MainActivity openMessageTab() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(2).select();
    return main;
  }

  @Test public void messageTabListsTheSellersMessagesOpensOneAndDeletesOne() throws Exception {
    final MainActivity main = openMessageTab();
    final RecyclerView list = (RecyclerView) main.findViewById(R.id.rvMsgList);
    // Both conditions are needed, because the adapter can hold all 5 items before any child row
    // has been laid out for reading.
    Running.until(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
    // The counts add up: 1 system, 3 trade and 1 supply-demand message make the 5 in the all tab.
    assertEquals("[全部(5), 系统(1), 交易(3), 供求(1)]", Running.texts(main.findViewById(R.id.rgSortTab)).toString());
    // newest first: the paid order
    assertEquals("[删除, 交易消息, 2024-05-05 08:30:00, 买家已付款，订单7001等待发货]", Running.texts(list.getChildAt(0)).toString());
    // the tab change was logged
    Running.until(() -> logged("BtnChat_Docker"));

    // a tap opens the trade message
    list.getChildAt(0).performClick();
    // Robolectric records the started Intent instead of launching it, so only the target class and
    // the extras are checked.
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(JiaoYiMsgActivity.class.getName(), opened.getComponent().getClassName());
    // The message id travels as a string extra.
    assertEquals("5", opened.getStringExtra("id"));

    // 删除 on a row (under its swipe) deletes the message on the server and from the list
    list.getChildAt(0).findViewById(R.id.tv_item_swipe_delete).performClick();
    // The count goes from 5 to 4 once the server delete returns and the list updates.
    Running.until(() -> list.getAdapter().getItemCount() == 4);
    assertFalse(Running.texts(list).contains("买家已付款，订单7001等待发货"));
    // Every remaining server message is checked, so message 5 must be gone from the backend and
    // not only from the view.
    for (JsonElement m : MessageSeed.messages(running.backend)) {
      assertTrue(m.getAsJsonObject().get("id").getAsInt() != 5);
    }
  }

  @Test public void theTabsRedDotFollowsTheUnreadChats() throws Exception {
    Intent start = Running.logIn("13800000001", "abc123");
    // The static listener list is read before the activity is built, so its size can be compared
    // after the activity is destroyed.
    java.util.List<?> unreadListeners = org.robolectric.util.ReflectionHelpers.getStaticField(com.fenbelix.im.IMManager.class, "sUnreadCountListeners");
    int before = unreadListeners.size();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
    final MainActivity main = controller.get();
    // No badge shows before any chat arrives.
    assertEquals(null, badge(main));
    final View grabRedPoint = main.findViewById(R.id.red_point);
    assertEquals(View.INVISIBLE, grabRedPoint.getVisibility());

    // the buyer's messages raise the dots at once, while the screen stays open
    ImBuyer.send(TextMessage.obtain("在吗？"), TextMessage.obtain("府绸还有货吗？"));
    // Two buyer messages raise the badge to 2 without the screen being reopened.
    Running.until(() -> "2".equals(badge(main)));
    assertEquals(View.VISIBLE, grabRedPoint.getVisibility());

    // the grab tab's message icon opens the message tab, whose conversation list shows the chat; opening it reads it
    main.findViewById(R.id.rl_msg).performClick();
    Intent center = shadowOf(main).getNextStartedActivity();
    // The message icon's Intent resolves back to MainActivity itself.
    assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(center, 0).activityInfo.name);
    // Passing the Intent through pause, newIntent and resume imitates the running activity
    // receiving it, after which the pager sits on item 2.
    controller.pause().newIntent(center).resume();
    assertEquals(2, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    final ListView chats = (ListView) main.findViewById(R.id.conversationList);
    final int[] row = {-1};
    Running.until(() -> {
      // Each adapter item is compared as one string of name, last message and unread count, and
      // the matching index is kept for the click.
      for (int i = 0; i < chats.getCount(); i++) if ("王丽\n府绸还有货吗？ (2)".equals(chats.getAdapter().getItem(i))) row[0] = i;
      return row[0] >= 0;
    });
    // the open list shows a new message at once
    ImBuyer.send(TextMessage.obtain("要500米"));
    Running.until(() -> {
      for (int i = 0; i < chats.getCount(); i++) if ("王丽\n要500米 (3)".equals(chats.getAdapter().getItem(i))) row[0] = i;
      // The row is looked for again because a new message can move it; the wait ends only when the
      // kept row holds the new text and count 3.
      return "王丽\n要500米 (3)".equals(chats.getAdapter().getItem(row[0]));
    });
    chats.performItemClick(null, row[0], 0);
    Intent chat = shadowOf(main).getNextStartedActivity();
    // Uri.decode turns the encoded title back into plain text so the conversation URI can be
    // compared as a whole.
    assertEquals("rong://com.lz.lswseller/conversation/private?targetId=buyer2001&title=王丽", Uri.decode(chat.getDataString()));
    // Setting up the conversation screen is what the next two checks expect to clear both
    // indicators.
    Robolectric.buildActivity(com.fenbelix.im.ConversationActivity.class, chat).setup();
    assertEquals(View.INVISIBLE, grabRedPoint.getVisibility());
    assertEquals(null, badge(main));

    // the closed screen leaves none of its listeners on the unread count
    controller.pause().stop().destroy();
    // If any listener added by the activity outlived destroy, the size would be larger than
    // before.
    assertEquals(before, unreadListeners.size());
  }

  private boolean logged(String message) {
    for (JsonElement e : MessageSeed.logs(running.backend)) {
      // Entries without a message field are skipped, so other log kinds cannot break the check.
      if (e.getAsJsonObject().has("message") && message.equals(e.getAsJsonObject().get("message").getAsString())) return true;
    }
    return false;
  }

  /** The text of the red badge on the message tab's icon, null when none shows. */
  private static String badge(MainActivity main) throws Exception {
    // The badge sits on the iv_ico view inside the custom view of tab 2.
    View icon = ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(2).getCustomView().findViewById(R.id.iv_ico);
    java.lang.reflect.Field show = icon.getClass().getDeclaredField("mShowBadge");
    java.lang.reflect.Field text = icon.getClass().getDeclaredField("mBadgeText");
    show.setAccessible(true);
    text.setAccessible(true);
    // When mShowBadge is false the result is null, whatever text mBadgeText still holds.
    return show.getBoolean(icon) ? (String) text.get(icon) : null;
  }
}
