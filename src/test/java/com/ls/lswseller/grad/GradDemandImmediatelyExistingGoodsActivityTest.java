/*
 * Tests grabbing a demand with goods the shop already sells. The details test's helpers open
 * demand 3003 and choose menu entry 0, and the intent they return starts
 * GradDemandImmediatelyExistingGoodsActivity. Its store-items fragment lists two goods: committing
 * with nothing chosen is refused, a row tap opens the item's page, and switching one row on and
 * then committing finishes the activity with RESULT_OK. Handing that result back to the details
 * activity must change its button to 继续抢单.
 */
package com.ls.lswseller.grad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradDemandImmediatelyExistingGoodsActivityTest {
  @Rule public Running running = new Running();

  @Test public void grabWithTheShopsGoodsOnSale() throws Exception {
    final GradDemandDetailsActivity details = GradDemandDetailsActivityTest.details(3003);
    // The grab button shows 立即抢单 only after the details have loaded, so this wait gates the menu
    // tap.
    Running.until(() -> "立即抢单".equals(GradDemandDetailsActivityTest.text(details, R.id.GrabASingle)));
    Intent it = GradDemandDetailsActivityTest.grab(details, 0);
    // The intent from the details is used unchanged, so the goods screen gets exactly the extras
    // the details passed.
    final GradDemandImmediatelyExistingGoodsActivity goods = Robolectric.buildActivity(GradDemandImmediatelyExistingGoodsActivity.class, it).setup().get();

    // the store's goods on sale, newest first
    final View store = GradDemandFragmentTest.child(goods.getSupportFragmentManager().getFragments(), GardDemandImmediatelyStoreItemFragment.class).getView();
    final ViewGroup rows = (ViewGroup) store.findViewById(R.id.goods_lsRecyclerView);
    // The wait for two rows ensures both goods are laid out before texts and children are read.
    Running.until(() -> rows.getChildCount() == 2);
    assertTrue(Running.texts(rows).containsAll(Arrays.asList("全棉府绸 40S", "树脂四眼纽扣", "货号:LS-9001")));

    store.findViewById(R.id.btn_commit).performClick();
    assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

    // a row tap opens the item's page
    int row = Running.texts(rows.getChildAt(0)).contains("全棉府绸 40S") ? 0 : 1;
    rows.getChildAt(row).findViewById(R.id.ll).performClick();
    Intent item = shadowOf(goods).getNextStartedActivity();
    assertEquals(com.lz.lswseller.ui.goods.ShopDetailActivity.class.getName(), item.getComponent().getClassName());
    // The item page receives the goods id, 9001, under the "demandId" key.
    assertEquals(9001L, item.getLongExtra("demandId", 0));

    // Row 1's switcher is toggled whichever item it holds, since one selected item is enough to
    // commit.
    rows.getChildAt(1).findViewById(R.id.img_switcher).performClick();
    store.findViewById(R.id.btn_commit).performClick();
    Running.until(goods::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());

    // back on the details, the demand now counts the shop's reply
    shadowOf(details).receiveResult(it, Activity.RESULT_OK, null);
    Running.until(() -> "继续抢单".equals(GradDemandDetailsActivityTest.text(details, R.id.GrabASingle)));
  }
}
