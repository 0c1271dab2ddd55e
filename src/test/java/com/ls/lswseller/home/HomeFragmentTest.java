/*
 * Tests the home tab of MainActivity on a screen 2000dp tall, so the home RecyclerView binds all
 * of its sections at once. openHome logs in, waits until the seller's shop name appears, and
 * empties the queue of activities started during startup so later checks see only intents the test
 * causes. The first test covers the sections' view types in order, the banner's two pages, the
 * recommended demands against the open-demand figure, and what taps on a demand and on the shop
 * row start. The second ends the server sessions and refreshes, expecting the session-expired
 * toast, the spinner stopped and the earlier content kept.
 */
package com.ls.lswseller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import backend.HomeSeed;

import com.fenbelix.base.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.my.MyStoreSettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFragmentTest {
  @Rule public Running running = new Running();

  private MainActivity openHome() throws Exception {
    final MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    // The shop name comes from the server, so its appearance marks the home data as loaded.
    Running.until(() -> Running.texts(main.findViewById(R.id.home_rv)).contains("绍兴布行"));
    // The empty body is intended: each call removes one started intent, so the loop ends once the
    // queue is empty.
    while (shadowOf(main).getNextStartedActivity() != null) { }
    return main;
  }

  @Test public void homeShowsTheServersSectionsAndTheShopRowOpensItsSettings() throws Exception {
    MainActivity main = openHome();
    RecyclerView home = (RecyclerView) main.findViewById(R.id.home_rv);
    // banner, the shop's figures, recommended demands, merchant guide, advert, the seller's shop
    List<Integer> types = new ArrayList<>();
    for (int i = 0; i < home.getAdapter().getItemCount(); i++) types.add(home.getAdapter().getItemViewType(i));
    // Section view types in adapter order; the merchant guide (5) comes before the advert (4), and
    // the seller's shop (9) comes last.
    assertEquals(Arrays.asList(1, 2, 3, 5, 4, 9), types);
    ViewGroup banner = (ViewGroup) home.findViewById(R.id.convenient_banner);
    // The banner's first child is its ViewPager, which must hold two pages.
    assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    List<String> texts = Running.texts(home);
    assertTrue(texts.containsAll(Arrays.asList("推荐需求", "发布商品", "抢单攻略", "店铺设置", "生产商")));
    // the recommended demands are the open ones that the figures count
    int open = ((GridView) home.findViewById(R.id.recommend)).getAdapter().getCount();
    assertTrue(open > 0);
    // The figure's number sits in the text just before its 可抢需求 label and must equal the grid's
    // item count; if the label were missing, indexOf would return -1 and get(-2) would throw.
    assertEquals(String.valueOf(open), texts.get(texts.indexOf("可抢需求") - 1));
    assertEquals(2, ((ViewGroup) home.findViewById(R.id.levelLayout)).getChildCount());

    // a recommended demand opens its details page
    GridView recommend = (GridView) home.findViewById(R.id.recommend);
    // Grid item 1 is demand 3002, which opens in LsHtml5Activity with the demand page under the
    // "uri" extra.
    recommend.performItemClick(recommend.getChildAt(1), 1, 0);
    Intent demand = Running.nextStarted(main);
    assertEquals(com.fenbelix.base.ui.LsHtml5Activity.class.getName(), demand.getComponent().getClassName());
    assertEquals("http://m.shop.example/demand-detail?id=3002", demand.getStringExtra("uri"));

    home.findViewById(R.id.store).performClick();
    assertEquals(MyStoreSettingActivity.class.getName(), Running.nextStarted(main).getComponent().getClassName());
  }

  @Test public void aFailedRefreshShowsTheServersMessageAndKeepsTheList() throws Exception {
    MainActivity main = openHome();
    // Ending the backend's sessions makes the next request fail with the session-expired message.
    HomeSeed.endSessions(running.backend);
    final SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.home_pull);
    // The spinner is set by hand, as a pull would set it, so the test can check that the failure
    // handler clears it.
    pull.setRefreshing(true);
    // onRefresh is called on each HomeFragment directly instead of simulating a swipe.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof HomeFragment) ((HomeFragment) f).onRefresh();
    }
    // showedToast matches any toast shown so far, not only the latest one.
    Running.until(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
    assertFalse(pull.isRefreshing());
    // 待发货 came from the first load, so its presence shows that the failed refresh left the list
    // alone.
    assertTrue(Running.texts(main.findViewById(R.id.home_rv)).contains("待发货"));
  }
}
