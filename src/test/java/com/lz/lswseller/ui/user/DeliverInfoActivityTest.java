/*
 * Tests the shipping screen, DeliverInfoActivity. open() waits for the loading dialog shown during
 * setup to close, and choose() picks a row in one of the screen's AlertDialog lists and confirms.
 * Shipping order 7001 from the order list by express with a waybill ends with RESULT_OK, relabels
 * the row and moves the order to tab 3. A freight way with no waybill is refused. An order already
 * shipped, 7004, gets the server's refusal and no shipping ways.
 */
package com.lz.lswseller.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.my.MyOrderActivity;
import com.lz.lswseller.ui.my.MyOrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliverInfoActivityTest {
  @Rule public Running running = new Running();

  /** The shipping screen once its ways and companies have come in. */
  public static DeliverInfoActivity open(Intent intent) throws Exception {
    DeliverInfoActivity deliver = Robolectric.buildActivity(DeliverInfoActivity.class, intent).setup().get();
    // Precondition: setup shows a dialog, which is taken here as the loading one; the wait ends
    // once it is hidden.
    final android.app.Dialog loading = ShadowDialog.getLatestDialog();
    Running.until(() -> !loading.isShowing());
    return deliver;
  }

  /** Opens a choice of the screen, picks the row at position and confirms. */
  public static void choose(DeliverInfoActivity deliver, int field, int position, String expected) throws Exception {
    deliver.findViewById(field).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView list = dialog.getListView();
    // expected is checked against the adapter item before the pick, so a wrong list or a wrong
    // order fails here; the wait ends once the dialog has closed.
    assertEquals(expected, list.getAdapter().getItem(position));
    list.performItemClick(null, position, position);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Running.until(() -> !dialog.isShowing());
  }

  static Intent forOrder(long id) {
    // Puts the order id into the long extra orderId, so the screen can be opened without the order
    // list.
    return new Intent(RuntimeEnvironment.getApplication(), DeliverInfoActivity.class).putExtra("orderId", id);
  }

  @Test public void shipsAnOrderOfTheListByExpress() throws Exception {
    final MyOrderActivity orders = MyOrderActivityTest.openOrders();
    // tv_right on the 7001 row starts DeliverInfoActivity for a result, which is picked up on the
    // next line.
    MyOrderActivityTest.row(MyOrderActivityTest.page(orders, 0), 7001).findViewById(R.id.tv_right).performClick();
    ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
    DeliverInfoActivity deliver = open(started.intent);

    choose(deliver, R.id.deliver_way, 0, "快递");
    // Position 1 of the express list must be the expected company.
    choose(deliver, R.id.deliver_company, 1, "中通快递");
    ((EditText) deliver.findViewById(R.id.odd_number)).setText("ZT70010001");
    deliver.findViewById(R.id.deliver_ok).performClick();
    Running.until(deliver::isFinishing);
    assertEquals("恭喜您，发货成功", ShadowToast.getTextOfLatestToast());
    assertEquals(Activity.RESULT_OK, shadowOf(deliver).getResultCode());

    // The result and its data are handed back to the list here; after that, the 7001 row's button
    // must offer to show logistics.
    shadowOf(orders).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(deliver).getResultIntent());
    assertTrue(Running.texts(MyOrderActivityTest.row(MyOrderActivityTest.page(orders, 0), 7001)).contains("查看物流"));
    // the server moved it: the "wait confirm" tab lists it
    ((TabLayout) orders.findViewById(R.id.mTabLayout)).getTabAt(3).select();
    Running.until(() -> MyOrderActivityTest.page(orders, 3) != null);
    MyOrderActivityTest.row(MyOrderActivityTest.page(orders, 3), 7001);
  }

  @Test public void aCarrierNeedsAWaybillNumber() throws Exception {
    Running.logIn("13800000001", "abc123");
    DeliverInfoActivity deliver = open(forOrder(7001));
    choose(deliver, R.id.deliver_way, 0, "快递");
    choose(deliver, R.id.deliver_company, 1, "中通快递");
    // the other way drops the company of the first way's list
    choose(deliver, R.id.deliver_way, 1, "货运");
    assertFalse(Running.texts(deliver.findViewById(R.id.deliver_company)).contains("中通快递"));
    choose(deliver, R.id.deliver_company, 0, "德邦物流");
    deliver.findViewById(R.id.deliver_ok).performClick();
    assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
    Running.until(() -> true);
    assertFalse(deliver.isFinishing());
  }

  @Test public void theServerRefusesAnOrderAlreadyShipped() throws Exception {
    Running.logIn("13800000001", "abc123");
    DeliverInfoActivity deliver = open(forOrder(7004));
    // The refusal for 7004 arrives as a toast while the screen opens. The way picker then offers
    // nothing and toasts that shipping is not available.
    assertEquals("订单不是待发货状态", ShadowToast.getTextOfLatestToast());
    deliver.findViewById(R.id.deliver_way).performClick();
    assertEquals("暂时不提供发货", ShadowToast.getTextOfLatestToast());
  }
}
