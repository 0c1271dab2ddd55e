package com.lz.lswseller.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.OrderListAdapter;
import com.lz.lswseller.bean.order.OrderListNewBean;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
  @Rule public Running running = new Running();

  /** Logs in, opens "my orders" from the Me tab. */
  public static MyOrderActivity openOrders() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    main.findViewById(R.id.myOrder).performClick();
    Intent next = Running.nextStarted(main);
    assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
  }

  /** The page of the tab at position (the pager keeps it and its neighbours). */
  public static View page(MyOrderActivity a, int position) {
    return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position).getView();
  }

  /** The orders a page lists, in order. */
  public static List<Long> ids(View page) {
    List<Long> ids = new ArrayList<>();
    for (OrderListNewBean o : ((OrderListAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
      ids.add(o.tradeInfo.tradeId);
    }
    return ids;
  }

  /** The row of an order on a page, scrolled to once the page lists it. */
  public static View row(final View page, final long tradeId) throws Exception {
    final RecyclerView list = page.findViewById(R.id.recyclerView);
    final View[] found = new View[1];
    Running.until(() -> {
      int position = ids(page).indexOf(tradeId);
      if (position < 0) return false;
      list.scrollToPosition(position);
      RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(position);
      found[0] = vh == null ? null : vh.itemView;
      return found[0] != null;
    });
    return found[0];
  }

  @Test public void listsTheShopsOrdersByStateAndChangesAPrice() throws Exception {
    final MyOrderActivity orders = openOrders();
    View order = row(page(orders, 0), 7002);
    assertTrue(Running.texts(order).containsAll(Arrays.asList("7002", "王丽", "待买家付款", "涤纶雪纺", "¥980.0")));
    assertEquals(Arrays.asList(7002L, 7003L, 7001L, 7004L, 7005L, 7006L, 7007L), ids(page(orders, 0)));
    // the "wait pay" tab holds only the orders waiting for payment
    final View waitPay = page(orders, 1);
    row(waitPay, 7003);
    assertEquals(Arrays.asList(7002L, 7003L), ids(waitPay));
    // loading the lists pops no message: the last one is still the login's
    assertEquals("登录成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

    order.findViewById(R.id.tv_right).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("980.0", ((EditText) dialog.findViewById(R.id.orderPrice)).getText().toString());
    ((EditText) dialog.findViewById(R.id.orderPrice)).setText("880");
    dialog.findViewById(R.id.btn_commit).performClick();
    Running.until(() -> Running.texts(row(page(orders, 0), 7002)).contains("¥880.0"));
    // the server keeps the new price: the other tab reloads and shows it
    Running.until(() -> Running.texts(row(waitPay, 7002)).contains("¥880.0"));
  }

  @Test public void aPriceThatIsNotANumberSendsNothing() throws Exception {
    final MyOrderActivity orders = openOrders();
    View order = row(page(orders, 0), 7002);
    for (String price : new String[]{"abc", ""}) {
      order.findViewById(R.id.tv_right).performClick();
      Dialog dialog = ShadowDialog.getLatestDialog();
      ((EditText) dialog.findViewById(R.id.orderPrice)).setText(price);
      dialog.findViewById(R.id.btn_commit).performClick();
      assertFalse(dialog.isShowing());
    }
    Running.until(() -> true);
    assertEquals(0, running.backend.served("trade/s/update-price"));
    assertTrue(Running.texts(row(page(orders, 0), 7002)).contains("¥980.0"));
  }

  @Test public void confirmsThePaymentOfAnOrderPaidOffLine() throws Exception {
    final MyOrderActivity orders = openOrders();
    final View waitPay = page(orders, 1);
    row(waitPay, 7003);
    TextView confirm = row(page(orders, 0), 7003).findViewById(R.id.tv_right);
    // the row names the action but keeps its button hidden (OrderListAdapter); its handler is what runs
    assertEquals("确认收款", confirm.getText().toString());
    assertEquals(View.GONE, confirm.getVisibility());
    confirm.performClick();
    Running.until(() -> "发货".equals(((TextView) row(page(orders, 0), 7003).findViewById(R.id.tv_right)).getText().toString()));
    // the server took it: the "wait pay" tab reloads without it
    Running.until(() -> ids(waitPay).equals(Arrays.asList(7002L)));
  }
}
