/*
 * Checks the logistics screen in two ways. Reached from the first page of the order list for
 * shipped order 7004, it shows the carrier, the waybill, the status and a three-entry track,
 * newest first. Opened directly for order 7006, it only toasts that the order has no logistics
 * info and leaves the carrier empty.
 */
package com.lz.lswseller.ui.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.my.MyOrderActivity;
import com.lz.lswseller.ui.my.MyOrderActivityTest;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckLogisticsActivityTest {
  @Rule public Running running = new Running();

  @Test public void tracksAShippedOrderOfTheList() throws Exception {
    MyOrderActivity orders = MyOrderActivityTest.openOrders();
    // On the row of a shipped order, tv_left is the button that opens the track; the row and page
    // helpers come from MyOrderActivityTest.
    MyOrderActivityTest.row(MyOrderActivityTest.page(orders, 0), 7004).findViewById(R.id.tv_left).performClick();
    Intent next = Running.nextStarted(orders);
    // The order id travels as a long extra; if it were missing, the default 0 would come back and
    // fail the check.
    assertEquals(7004L, next.getLongExtra(CheckLogisticsActivity.ORDER_ID, 0));
    final CheckLogisticsActivity track = Robolectric.buildActivity(CheckLogisticsActivity.class, next).setup().get();
    // A non-empty carrier text marks the end of the load, so every field below can be read at
    // once.
    Running.until(() -> ((TextView) track.findViewById(R.id.tv_cn)).getText().length() > 0);
    assertEquals("顺丰速运", ((TextView) track.findViewById(R.id.tv_cn)).getText().toString());
    assertEquals("SF1234567890", ((TextView) track.findViewById(R.id.tv_sn)).getText().toString());
    assertEquals("运输中", ((TextView) track.findViewById(R.id.tv_status)).getText().toString());
    // the track, newest first
    ListView list = track.findViewById(R.id.rvList);
    assertEquals(3, list.getAdapter().getCount());
    // getView with a null convertView builds a row afresh. Position 0 must be the newest entry and
    // position 2 the oldest, and each row's texts are the description followed by the time.
    assertEquals(Arrays.asList("到达杭州西湖营业点，快递员正在派件", "2024-05-10 09:30"), Running.texts(list.getAdapter().getView(0, null, list)));
    assertEquals(Arrays.asList("卖家已发货，顺丰速运已揽件", "2024-05-09 16:20"), Running.texts(list.getAdapter().getView(2, null, list)));
  }

  @Test public void anOrderTakenAtTheShopHasNoTrack() throws Exception {
    Running.logIn("13800000001", "abc123");
    // The intent is built by hand with ORDER_ID 7006, so this screen opens without going through
    // the order list.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckLogisticsActivity.class).putExtra(CheckLogisticsActivity.ORDER_ID, 7006L);
    final CheckLogisticsActivity track = Robolectric.buildActivity(CheckLogisticsActivity.class, intent).setup().get();
    Running.until(() -> "该订单暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
    // A length of 0 shows that the no-logistics reply filled in nothing.
    assertEquals(0, ((TextView) track.findViewById(R.id.tv_cn)).getText().length());
  }
}
