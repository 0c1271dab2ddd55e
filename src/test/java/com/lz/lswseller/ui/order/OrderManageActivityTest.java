/*
 * Walks the order-management screens end to end and checks both the UI and the stored rows of the
 * backend. The path runs through the seven-order list and confirming an off-line payment, after
 * which 7003 has status 2. It then shows a shipped order's details and its parcel track, and ships
 * 7001 with the first company and a waybill, after which 7001 has status 3. Last, it replies to
 * the buyer's comment on 7006. open() waits for a given text anywhere in the window, so each step
 * begins only after its data has loaded.
 */
package com.lz.lswseller.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import backend.OldSeed;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderManageActivityTest {
  @Rule public Running running = new Running();

  /**
   * Returns the first child whose texts contain the text. Only rows already laid out as children
   * are searched, and a miss fails the test with an AssertionError.
   */
  private static View row(ViewGroup list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (Running.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    throw new AssertionError(text + " not listed");
  }

  /**
   * The shown text is matched against every text in the decor view, so it may sit in any part of
   * the screen.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent intent, final String shown) throws Exception {
    final T activity = Robolectric.buildActivity(screen, intent).setup().get();
    Running.until(() -> Running.texts(activity.getWindow().getDecorView()).contains(shown));
    return activity;
  }

  private static void toast(final String text) throws Exception {
    Running.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  /**
   * Reads an order's stored status straight from the backend, so the checks cover the server side
   * and not just the toast.
   */
  private int status(long order) {
    return OldSeed.row(running.backend, "orders", "id", order).get("status").getAsInt();
  }

  @Test public void listsOrdersConfirmsPaymentShipsShowsLogisticsAndAnswersComments() throws Exception {
    Running.logIn("13800000001", "abc123");
    OrderManageActivity manage = open(OrderManageActivity.class, null, "7003");
    ExpandableListView list = manage.findViewById(R.id.orderManageListView);
    // Each group of the ExpandableListView is one order; 7 groups are expected.
    assertEquals(7, list.getExpandableListAdapter().getGroupCount());
    // 7003 is paid off-line: the seller confirms the payment
    row(list, "7003").findViewById(R.id.btnOrderRight).performClick();
    // btn_pos is the dialog's confirming button; the toast and a stored status of 2 follow.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    toast("确认收款成功");
    assertEquals(2, status(7003));

    // a shipped order (the message centre opens it by "extra_data"), and where its parcel is
    OrderDetailsActivity shipped = open(OrderDetailsActivity.class,
        new Intent().putExtra("extra_data", "7004"), "运单号码：SF1234567890");
    assertTrue(Running.texts(shipped.getWindow().getDecorView()).containsAll(Arrays.asList("订单状态：待收货", "收货人", "王丽")));
    shipped.findViewById(R.id.btnAffirm).performClick();
    // On a shipped order, btnAffirm starts LogisticsActivity; that intent opens the track screen,
    // which must show the newest entry.
    open(LogisticsActivity.class, shadowOf(shipped).getNextStartedActivity(), "到达杭州西湖营业点，快递员正在派件");

    // an order waiting to ship: pick an express company, give the waybill, ship
    OrderDetailsActivity waiting = open(OrderDetailsActivity.class,
        new Intent().putExtra("extra_data", "7001"), "订单状态：待发货");
    waiting.findViewById(R.id.btnAffirm).performClick();
    LogisticsTypeOrNameActivity send = open(LogisticsTypeOrNameActivity.class, shadowOf(waiting).getNextStartedActivity(), "快递");
    // The click is repeated inside the wait because the company list may not have loaded yet. The
    // wait ends once a dialog holding a listview is showing.
    Running.until(() -> {
      send.findViewById(R.id.llLogisticsCompnay).performClick();
      return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null;
    });
    ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
    // Position 0 picks the first company, and its name must then appear in tvLogisticsCompnay.
    companies.performItemClick(null, 0, 0);
    assertEquals("顺丰速运", ((android.widget.TextView) send.findViewById(R.id.tvLogisticsCompnay)).getText().toString());
    ((EditText) send.findViewById(R.id.etLogisticsNum)).setText("SF2024000001");
    send.findViewById(R.id.btn_right).performClick();
    toast("发货成功");
    // After the toast, order 7001 must be stored with status 3.
    assertEquals(3, status(7001));

    // the buyer's comment on a finished order, and the seller's answer
    OrderSellerCommentActivity comments = open(OrderSellerCommentActivity.class,
        new Intent().putExtra("extra_data", "7006"), "颜色正，做工好，发货快");
    ((EditText) comments.findViewById(R.id.et_seller_comment)).setText("谢谢惠顾");
    comments.findViewById(R.id.btn_commit_comment).performClick();
    toast("回复成功");
    // The reply is checked on stored comment row 801, whose reply field must hold the text typed
    // above.
    assertEquals("谢谢惠顾", OldSeed.row(running.backend, "orderComments", "id", 801).get("reply").getAsString());
  }
}
