/*
 * Checks the shop's list of grabbed demands. It waits for two rows, compares the first row's full
 * text in order and checks the second row's status. Tapping a row's demand area opens that
 * demand's details; tapping its item area opens the offered item.
 */
package com.ls.lswseller.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ls.lswseller.grad.GradDemandDetailsActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.goods.ShopDetailActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGradDemandOrdersActivityTest {
  @Rule public Running running = new Running();

  @Test public void myGrabsListTheShopsRepliesNewestFirstAndOpenTheirDemandAndItem() throws Exception {
    Running.logIn("13800000001", "abc123");
    final Activity mine = Robolectric.buildActivity(MyGradDemandOrdersActivity.class).setup().get();
    final ViewGroup rows = (ViewGroup) mine.findViewById(R.id.grab_lsRecyclerView);
    // Rows come from the server, so the test waits until both are attached.
    Running.until(() -> rows.getChildCount() == 2);
    // Every text is compared in layout order, labels followed by their values, so an added,
    // dropped or moved view fails this check.
    assertEquals(Arrays.asList("需求编号：", "3001", "求购中", "2024-05-10", "全棉府绸 40S", "状态:", "现货",
        "样布价：", "¥25.00/米", "大货价：", "¥18.50~19.50/米", "抢单时间：", "2024-05-10", "联系买家"),
        Running.texts(rows.getChildAt(0)));
    // Index 2 is the status, after the label and the demand number.
    assertEquals("已成交", Running.texts(rows.getChildAt(1)).get(2));

    rows.getChildAt(1).findViewById(R.id.rl_demand).performClick();
    Intent demand = shadowOf(mine).getNextStartedActivity();
    assertEquals(GradDemandDetailsActivity.class.getName(), demand.getComponent().getClassName());
    // rl_demand on the second row opens demand 3005, passed as a long id.
    assertEquals(3005L, demand.getLongExtra("id", 0));
    rows.getChildAt(0).findViewById(R.id.rl).performClick();
    Intent item = shadowOf(mine).getNextStartedActivity();
    assertEquals(ShopDetailActivity.class.getName(), item.getComponent().getClassName());
    // The item area rl on the first row opens item 9001 under demandId, as a long.
    assertEquals(9001L, item.getLongExtra("demandId", 0));
  }
}
