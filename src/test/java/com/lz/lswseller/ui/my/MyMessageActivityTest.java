/*
 * Opens the seller's messages from MainActivity, waits for two order messages and opens the order
 * of the second one. Rows are read by asking the adapter for views directly, so they need not be
 * laid out. The click must start the trade module's OrderDetailsActivity with order id 7002. That
 * screen must show the awaiting-payment state once it has loaded.
 */
package com.lz.lswseller.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
  @Rule public Running running = new Running();

  @Test public void listsTheOrderMessagesAndOpensTheOrder() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    main.findViewById(R.id.myMsg).performClick();
    MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, Running.nextStarted(main)).setup().get();
    final ListView list = messages.findViewById(R.id.messageListView);
    // The wait ends when the adapter holds exactly 2 messages.
    Running.until(() -> list.getAdapter().getCount() == 2);
    assertTrue(Running.texts(list.getAdapter().getView(0, null, list)).contains("买家已付款，订单7001等待发货"));
    assertTrue(Running.texts(list.getAdapter().getView(1, null, list)).contains("您有新的订单7002，金额980.00元，等待买家付款"));

    // Position 1 is the second message, the one about order 7002.
    list.performItemClick(null, 1, 1);
    Intent next = Running.nextStarted(messages);
    assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
    // The id is a long extra; if it were missing, the default 0 would fail the check.
    assertEquals(7002L, next.getLongExtra("id", 0));
    final OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
    // The details screen counts as loaded once its status text appears.
    Running.until(() -> Running.texts(details.getWindow().getDecorView()).contains("待买家付款"));
  }
}
