/*
 * Checks that the home screen's grid cells and advert each lead where their links say. Some taps
 * start a screen with the extras it reads. Others produce an intent that, fed back into
 * MainActivity through newIntent, switches its ViewPager tab. A cell without a link starts
 * nothing. tap climbs from a cell's text to its grid item and clicks it, and find locates that
 * text.
 */
package com.norbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenbelix.base.R;
import com.ls.lswseller.wallet.SupplementAssetsActivity;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.my.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier makes the screen tall enough for the home list to lay out a view holder at
 * adapter position 4, which findViewHolderForAdapterPosition needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ParserUrlTest {
  @Rule public Running running = new Running();

  @Test public void homeTapsReachTheirScreensWithTheExtrasTheyRead() throws Exception {
    // The intent returned by logIn is used to build MainActivity.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup();
    final MainActivity main = controller.get();
    final RecyclerView home = (RecyclerView) main.findViewById(R.id.home_rv);
    Running.until(() -> Running.texts(home).contains("抢单攻略"));
    // Draining the started-activity queue leaves only the starts caused by the taps below.
    while (shadowOf(main).getNextStartedActivity() != null) { }
    ViewPager tabs = (ViewPager) main.findViewById(com.lz.lswseller.R.id.mViewPager);

    // 待发货: lsseller://app/orderList?tab=2
    Intent next = tap(main, home, "待发货");
    assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(2, next.getIntExtra("tab", -1));
    // 发布商品: shopItemList, the shop tab
    controller.newIntent(tap(main, home, "发布商品"));
    assertEquals(3, tabs.getCurrentItem());
    // 可抢需求: grabOrder, the demand tab
    controller.newIntent(tap(main, home, "可抢需求"));
    assertEquals(1, tabs.getCurrentItem());
    // the advert: supplementAssets?tab=0
    home.findViewHolderForAdapterPosition(4).itemView.performClick();
    next = shadowOf(main).getNextStartedActivity();
    assertEquals(SupplementAssetsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(0, next.getIntExtra("tab", -1));
    // 未读消息 carries no link: nothing opens
    assertNull(tap(main, home, "未读消息"));
  }

  /** Taps the grid cell that shows the text; returns the screen it started. */
  private static Intent tap(Activity main, View root, String text) {
    // This throws if no view shows the text, because find returns null.
    View cell = find(root, text);
    while (!(cell.getParent() instanceof AdapterView)) cell = (View) cell.getParent();
    AdapterView<?> grid = (AdapterView<?>) cell.getParent();
    int position = grid.getPositionForView(cell);
    // Clicking with the item's real position and id goes through the grid's item-click listener,
    // as a user's tap would.
    grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    return shadowOf(main).getNextStartedActivity();
  }

  /**
   * A depth-first search in child order that returns the first TextView whose text matches
   * exactly, or null if none does.
   */
  private static View find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
