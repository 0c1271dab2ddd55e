/*
 * Checks the seller's goods list against the backend's data. It lists three goods, takes one off
 * the shelf through a row's popup menu and reads the stored status back from the backend. It then
 * opens another item's details and its comments. A second test logs in as a seller without a shop
 * and expects the toast that says so. Rows are found by their texts rather than by position.
 */
package com.lz.lswseller.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.OldSeed;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagerActivityTest {
  @Rule public Running running = new Running();

  /**
   * Searches only the children the ListView has laid out, so a row that is scrolled off screen is
   * reported as not listed.
   */
  private static View row(ListView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (Running.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
    }
    throw new AssertionError(name + " not listed");
  }

  @Test public void listsTheGoodsTakesOneOffShelfAndOpensDetailsAndComments() throws Exception {
    Running.logIn("13800000001", "abc123");
    final GoodsManagerActivity manager = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
    final ListView list = manager.findViewById(R.id.goodsListView);
    // Waits until an item name is shown, which means the server's list has been bound.
    Running.until(() -> Running.texts(list).contains("树脂四眼纽扣"));
    // newest first: the three goods of the shop, on and off the shelf
    assertEquals(3, list.getAdapter().getCount());
    assertTrue(Running.texts(list).containsAll(java.util.Arrays.asList("全棉府绸 40S", "已上架", "总销量：12", "库存：1400")));

    // the row's menu takes it off the shelf on the server
    row(list, "全棉府绸 40S").findViewById(R.id.ivPopwindow).performClick();
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    menu.getContentView().findViewById(R.id.tvManager).performClick();
    Running.until(() -> "商品已改为下架".equals(ShadowToast.getTextOfLatestToast()));
    // Reads the item's row straight from the backend table; its status must now be the value the
    // off-shelf request stored.
    assertEquals(2, OldSeed.row(running.backend, "items", "id", 9001).get("status").getAsInt());

    // details of the accessory, its latest comment, then all its comments
    View button = row(list, "树脂四眼纽扣");
    // performItemClick needs the adapter position, which is the child's index plus the first
    // visible position; for example, child 1 with first visible position 0 gives position 1.
    list.performItemClick(button, list.indexOfChild(button) + list.getFirstVisiblePosition(), 0);
    Intent open = shadowOf(manager).getNextStartedActivity();
    // The item id reaches the details screen as the String extra "extra_data".
    assertEquals("9002", open.getStringExtra("extra_data"));
    final GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, open).setup().get();
    Running.until(() -> Running.texts(details.getWindow().getDecorView()).contains("颜色正，做工好，发货快"));
    assertTrue(Running.texts(details.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("商品评价(1)", "样品", "可购范围：1~80000(粒)", "大货")));

    details.findViewById(R.id.btnMoreComment).performClick();
    final GoodsCommnetActivity comments = Robolectric.buildActivity(GoodsCommnetActivity.class,
        shadowOf(details).getNextStartedActivity()).setup().get();
    // The comment screen's tab counts appear only after it has loaded, so the test waits on them.
    Running.until(() -> Running.texts(comments.getWindow().getDecorView()).contains("所有(1)"));
    assertTrue(Running.texts(comments.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("样品(1)", "颜色正，做工好，发货快")));
  }

  @Test public void aSellerWithoutAShopIsToldSo() throws Exception {
    Running.logIn("13800000002", "abc123");
    // This login has no shop, so the list screen reports that with a toast instead of showing
    // rows.
    Robolectric.buildActivity(GoodsManagerActivity.class).setup();
    Running.until(() -> "您还没有开通店铺".equals(ShadowToast.getTextOfLatestToast()));
  }
}
