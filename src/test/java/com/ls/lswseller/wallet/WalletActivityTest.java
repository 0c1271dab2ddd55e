/*
 * Checks the wallet and its asset details. The wallet shows usable, locked and total amounts and
 * three rows; the second row opens the details on their second tab. The third tab loads its own
 * entries with outgoing money in minus. A refresh of the second tab, answered after the third tab
 * is shown, must still leave each tab with its own entries.
 */
package com.ls.lswseller.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
  @Rule public Running running = new Running();

  @Test public void theWalletSumsTheAccountsAndATabOpensItsAssetDetails() throws Exception {
    Running.logIn("13800000001", "abc123");
    final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
    final TextView usable = wallet.findViewById(R.id.usableTotal);
    // Usable 1200.5 plus locked 1000.0 gives the total 2200.5, which, unlike the other two, is
    // shown without the ￥ sign.
    Running.until(() -> "￥1200.5".equals(usable.getText().toString()));
    assertEquals("￥1000.0", ((TextView) wallet.findViewById(R.id.lockTotal)).getText().toString());
    assertEquals("2200.5", ((TextView) wallet.findViewById(R.id.moneyTotal)).getText().toString());

    // the second tab links to the asset details on their second tab (保证金)
    ListView tabs = wallet.findViewById(R.id.list);
    assertEquals(3, tabs.getAdapter().getCount());
    // Position 1 is the second row; its click starts the asset details with tab extra 1.
    tabs.performItemClick(null, 1, 1);
    Intent details = shadowOf(wallet).getNextStartedActivity();
    assertEquals(1, details.getIntExtra("tab", -1));

    final SupplementAssetsActivity assets = Robolectric.buildActivity(SupplementAssetsActivity.class, details).setup().get();
    final View root = assets.getWindow().getDecorView();
    // The details open on the tab from the extra, so the second tab's 缴纳保证金 and + 1000.00 are
    // shown.
    Running.until(() -> Running.texts(root).contains("缴纳保证金"));
    final TabLayout tabLayout = assets.findViewById(R.id.assetsTabView);
    assertEquals(3, tabLayout.getTabCount());
    assertEquals("保证金", tabLayout.getTabAt(1).getText().toString());
    assertTrue(Running.texts(root).contains(" + 1000.00"));

    // the third tab loads its own page: newest first, money out in minus
    Running.until(() -> running.backend.served("pay/account/detail") >= 2);
    Thread.sleep(300);
    Running.until(() -> true);
    tabLayout.getTabAt(2).select();
    Running.until(() -> Running.texts(root).contains("推广扣费"));
    // Money out is shown with a minus sign and two decimals.
    assertTrue(Running.texts(root).contains(" - 50.00"));

    // a refresh of the second tab whose reply comes once the third tab shows goes to the second
    tabLayout.getTabAt(1).select();
    // The page fragments are read by reflection from the private mFragments list of the first
    // fragment; index 1 is the second tab's page.
    java.util.List<SupplementAssetsChildFragment> pages = org.robolectric.util.ReflectionHelpers.getField(
        assets.getSupportFragmentManager().getFragments().get(0), "mFragments");
    pages.get(1).onRefresh();
    // The third tab is chosen before the refresh reply comes. After four serves, both the minus
    // entry and the second tab's plus entry are still shown, so the late reply went to its own
    // page.
    tabLayout.getTabAt(2).select();
    Running.until(() -> running.backend.served("pay/account/detail") >= 4);
    Thread.sleep(300);
    Running.until(() -> true);
    assertTrue(Running.texts(root).contains(" - 50.00"));
    assertTrue(Running.texts(root).contains(" + 1000.00"));
  }
}
