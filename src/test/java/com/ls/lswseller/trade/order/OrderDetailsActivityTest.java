/*
 * Drives the order-details screen, opened from the order list or directly by a long "id" extra.
 * One test ships an unshipped order for self-fetch through the delivery screen, then reopens it to
 * see the shipped state. Others change the price of an unpaid order, check the refusals for a
 * non-numeric or empty price and for another shop's order, and follow a shipped order to its
 * tracking and its item. The shown helper scrolls every row into view, so rows that only bind when
 * visible are read too.
 */
package com.ls.lswseller.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.ui.my.MyOrderActivity;
import com.lz.lswseller.ui.my.MyOrderActivityTest;
import com.lz.lswseller.ui.order.CheckLogisticsActivity;
import com.lz.lswseller.ui.user.DeliverInfoActivity;
import com.lz.lswseller.ui.user.DeliverInfoActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
  @Rule public Running running = new Running();

  /** The details of an order, opened the way the order list opens them (long "id"). */
  static OrderDetailsActivity open(long tradeId) throws Exception {
    // The id goes in as a long, matching the list's own intent, which the first test checks
    // carries 7001 as a long.
    Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", tradeId);
    return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
  }

  /** What the details show, scrolled through from the top. */
  static List<String> shown(OrderDetailsActivity a) throws Exception {
    List<String> out = new ArrayList<>();
    RecyclerView list = a.findViewById(R.id.lsReView);
    // The adapter is rechecked on every pass, so before the reply sets it no rows are read and
    // only the window texts are returned.
    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      // Idling the main looper lets the scroll lay out and bind row i; a row still not attached
      // gives a null holder and is skipped.
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i);
      if (vh != null) out.addAll(Running.texts(vh.itemView));
    }
    // The window root adds texts outside the list, such as the bottom buttons; attached rows then
    // appear twice, which contains checks tolerate.
    out.addAll(Running.texts(a.findViewById(R.id.btnChat).getRootView()));
    return out;
  }

  @Test public void showsAnOrderFromTheListAndShipsItForSelfFetch() throws Exception {
    MyOrderActivity orders = MyOrderActivityTest.openOrders();
    MyOrderActivityTest.row(MyOrderActivityTest.page(orders, 0), 7001).findViewById(R.id.checkDetails).performClick();
    Intent next = Running.nextStarted(orders);
    assertEquals(7001L, next.getLongExtra("id", 0));
    final OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
    Running.until(() -> shown(details).contains("待卖家发货"));
    // turned or restored, the screen keeps its one details page
    OrderDetailsActivity turned = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().recreate().get();
    assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    assertTrue(shown(details).contains("联系买家"));
    Button ship = details.findViewById(R.id.btnRight);
    assertEquals("发货", ship.getText().toString());
    ship.performClick();
    ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
    // The ship button starts the delivery screen for a result, with the order keyed as orderId
    // rather than id.
    assertEquals(7001L, started.intent.getLongExtra("orderId", 0));
    // the buyer fetches it at the shop
    DeliverInfoActivity deliver = DeliverInfoActivityTest.open(started.intent);
    // Option index 2 of deliver_way is the self-fetch choice labelled 自提.
    DeliverInfoActivityTest.choose(deliver, R.id.deliver_way, 2, "自提");
    deliver.findViewById(R.id.deliver_ok).performClick();
    Running.until(deliver::isFinishing);
    // Feeding the delivery result back makes the details finish at once.
    shadowOf(details).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(deliver).getResultIntent());
    assertTrue(details.isFinishing());

    // A fresh open reads the order again, so the shipped state and the self-fetch method come from
    // what the delivery screen sent.
    final OrderDetailsActivity again = open(7001);
    Running.until(() -> shown(again).contains("卖家已发货"));
    assertTrue(shown(again).contains("发货方式：到店自取"));
    assertEquals(View.GONE, again.findViewById(R.id.btnRight).getVisibility());
  }

  @Test public void changesThePriceOfAnOrderWaitingForPayment() throws Exception {
    Running.logIn("13800000001", "abc123");
    final OrderDetailsActivity details = open(7002);
    // The price button becomes visible only after the order loads, so the test waits on its
    // visibility.
    Running.until(() -> details.findViewById(R.id.btnCenter).getVisibility() == View.VISIBLE);
    Button price = details.findViewById(R.id.btnCenter);
    assertEquals("修改价格", price.getText().toString());
    price.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The dialog starts with the current price as text, 980.0.
    assertEquals("980.0", ((EditText) dialog.findViewById(R.id.orderPrice)).getText().toString());
    ((EditText) dialog.findViewById(R.id.orderPrice)).setText("880");
    dialog.findViewById(R.id.btn_commit).performClick();
    Running.until(details::isFinishing);
    // the server keeps it: the order shows the new price when opened again
    final OrderDetailsActivity again = open(7002);
    // Rows are joined with newlines so ¥ 880.00 matches even when it is part of a longer text
    // element.
    Running.until(() -> String.join("\n", shown(again)).contains("¥ 880.00"));
  }

  @Test public void theServerRefusesAPriceThatIsNotANumberAndAnotherShopsOrder() throws Exception {
    Running.logIn("13800000001", "abc123");
    final OrderDetailsActivity details = open(7002);
    Running.until(() -> details.findViewById(R.id.btnCenter).getVisibility() == View.VISIBLE);
    // Both a non-numeric and an empty price get the same toast and leave the screen open.
    for (String price : new String[]{"abc", ""}) {
      details.findViewById(R.id.btnCenter).performClick();
      Dialog dialog = ShadowDialog.getLatestDialog();
      ((EditText) dialog.findViewById(R.id.orderPrice)).setText(price);
      dialog.findViewById(R.id.btn_commit).performClick();
      Running.until(() -> "请输入正确的价格".equals(ShadowToast.getTextOfLatestToast()));
      // Clearing toasts makes the next pass wait for a fresh toast instead of matching the
      // previous one.
      ShadowToast.reset();
      assertFalse(details.isFinishing());
    }
    // Order 7101 is another shop's, and opening it only shows the server's refusal as a toast.
    open(7101);
    Running.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test public void opensTheTrackAndTheItemOfAShippedOrder() throws Exception {
    Running.logIn("13800000001", "abc123");
    final OrderDetailsActivity details = open(7004);
    Running.until(() -> shown(details).contains("卖家已发货"));
    // Method, carrier and waybill number form one newline-separated text, so the whole string must
    // equal a single element.
    assertTrue(shown(details).contains("发货方式：快递\n物流公司：顺丰速运\n运单号码：SF1234567890"));
    Button track = details.findViewById(R.id.btnCenter);
    assertEquals("查看物流", track.getText().toString());
    track.performClick();
    Intent next = shadowOf(details).getNextStartedActivity();
    assertEquals(CheckLogisticsActivity.class.getName(), next.getComponent().getClassName());
    // The tracking screen receives the order id under its own ORDER_ID key.
    assertEquals(7004L, next.getLongExtra(CheckLogisticsActivity.ORDER_ID, 0));

    // the ordered item, last on the page
    RecyclerView list = details.findViewById(R.id.lsReView);
    // The ordered item sits in the last adapter position, which has to be scrolled to before its
    // holder exists.
    int last = list.getAdapter().getItemCount() - 1;
    list.scrollToPosition(last);
    Running.until(() -> list.findViewHolderForAdapterPosition(last) != null);
    // That row holds its own RecyclerView with the same lsReView id; searching within the row's
    // view avoids getting the outer list back.
    RecyclerView items = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.lsReView);
    Running.until(() -> items.getChildCount() == 1);
    assertTrue(Running.texts(items.getChildAt(0)).contains("全棉府绸 40S"));
    items.getChildAt(0).performClick();
    next = shadowOf(details).getNextStartedActivity();
    assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
    // Clicking the item opens its page with item id 9001 under demandId, as a long.
    assertEquals(9001L, next.getLongExtra("demandId", 0));
  }
}
