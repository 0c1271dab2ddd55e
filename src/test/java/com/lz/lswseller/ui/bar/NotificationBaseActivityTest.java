/*
 * Checks the notification bar on the message page. After login the bar gets its text from the
 * backend and becomes visible. A tap starts the order list on tab 2, and the close icon hides the
 * bar again.
 */
package com.lz.lswseller.ui.bar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.my.MyMessageActivity;
import com.lz.lswseller.ui.my.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationBaseActivityTest {
  @Rule public Running running = new Running();

  @Test public void theMessagePagesBarShowsItsNotificationFollowsItsLinkAndCloses() throws Exception {
    Running.logIn("13800000001", "abc123");
    final MyMessageActivity page = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
    final View bar = page.findViewById(R.id.notificationView);
    // The bar stays hidden until the server's notification arrives, so the test waits for it to
    // become visible.
    Running.until(() -> bar.getVisibility() == View.VISIBLE);
    assertEquals("有买家已付款，请尽快发货", ((TextView) page.findViewById(R.id.tvNotification)).getText().toString());

    // a tap follows its link: the orders waiting to ship
    bar.performClick();
    // The started intent is read at once, with no looper run between the click and the read.
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(2, next.getIntExtra("tab", -1));

    page.findViewById(R.id.ivUniversalBarClose).performClick();
    // The close is checked by waiting for GONE; INVISIBLE would not end the wait.
    Running.until(() -> bar.getVisibility() == View.GONE);
  }
}
