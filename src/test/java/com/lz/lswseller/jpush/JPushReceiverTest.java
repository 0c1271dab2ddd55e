/*
 * Checks what the push receiver does when a notification is opened. A payload with a url makes the
 * app start a VIEW intent that resolves to MainActivity, and that activity then opens the linked
 * screen. A payload without a url, or one that is not JSON, starts nothing. The first test logs in
 * through Running before anything else, because the push alias check reads what the password login
 * stored.
 */
package com.lz.lswseller.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
  @Rule public Running running = new Running();

  /**
   * Builds the broadcast the push library sends when a notification is tapped, with the given JSON
   * as its extra payload.
   */
  private static Intent opened(String extra) {
    return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
  }

  @Test public void anOpenedNotificationOpensItsLinkThroughMain() throws Exception {
    Running.logIn("13800000001", "abc123");
    final Application app = RuntimeEnvironment.getApplication();
    // the password login registered the seller's mobile as this device's push alias
    assertEquals("13800000001", app.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).getString("alias", null));

    app.sendBroadcast(opened("{\"url\":\"lsseller://app/orderDetail?id=7001\"}"));
    final Intent[] view = new Intent[1];
    // The receiver's start may only happen once the looper runs, so the application's queue of
    // started activities is polled rather than read once.
    Running.until(() -> (view[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(Intent.ACTION_VIEW, view[0].getAction());
    // The start comes from a broadcast, not from an activity, so the intent must carry NEW_TASK.
    assertTrue((view[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    // resolveActivity matches the intent's data against the manifest filters, which proves that an
    // lsseller link is claimed by MainActivity.
    assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(view[0], 0).activityInfo.name);

    // Gives the same intent to a newly built MainActivity, as the system would, so the link is
    // followed on to its screen.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, view[0]).setup().get();
    Intent next = Running.nextStarted(main);
    assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(7001, next.getLongExtra("id", -1));
  }

  @Test public void aNotificationWithoutALinkOpensNothing() {
    Application app = RuntimeEnvironment.getApplication();
    app.sendBroadcast(opened("{\"title\":\"新订单\"}"));
    // Neither payload has a url, and this one is not valid JSON at all; the receiver must pass
    // over both without starting anything.
    app.sendBroadcast(opened("not json"));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
