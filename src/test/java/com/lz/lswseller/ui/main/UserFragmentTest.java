/*
 * Checks the Me tab of MainActivity: the seller's number, reputation and level icons, and where
 * each entry leads. meTab logs in and waits until the UserFragment exists and has a view. opens
 * clicks an entry and returns the class name of the Intent that Running.nextStarted reports for
 * the activity. The settings and about screens are then built directly so their texts can be
 * checked.
 */
package com.lz.lswseller.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ls.lswseller.wallet.WalletActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.my.MySettingActivity;
import com.lz.lswseller.ui.my.MyStoreSettingActivity;
import com.lz.lswseller.ui.user.AboutLsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
  @Rule public Running running = new Running();

  /** Logs the seller in and returns MainActivity's Me tab. */
  public static UserFragment meTab(String user) throws Exception {
    final MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn(user, "abc123")).setup().get();
    Running.until(() -> me(main) != null && me(main).getView() != null);
    return me(main);
  }

  /**
   * Returns the first UserFragment among the activity's fragments, or null before one is added.
   */
  private static UserFragment me(MainActivity main) {
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof UserFragment) return (UserFragment) f;
    }
    return null;
  }

  /**
   * Returns only the target class name; extras are checked separately where they matter.
   */
  private static String opens(UserFragment me, int entry) throws Exception {
    me.getView().findViewById(entry).performClick();
    return Running.nextStarted(me.getActivity()).getComponent().getClassName();
  }

  @Test public void theMeTabShowsTheSellerAndLeadsToItsPages() throws Exception {
    UserFragment me = meTab("13800000001");
    View view = me.getView();
    assertTrue(Running.texts(view).contains("13800000001"));
    assertTrue(Running.texts(view).contains("卖家信誉:88"));
    // The level container must hold exactly 2 children for this seller.
    assertEquals(2, ((android.view.ViewGroup) view.findViewById(R.id.ivCompany_level)).getChildCount());

    assertEquals(WalletActivity.class.getName(), opens(me, R.id.myWallet));
    assertEquals(MyStoreSettingActivity.class.getName(), opens(me, R.id.myShopSetting));
    view.findViewById(R.id.myPublish).performClick();
    Intent faq = Running.nextStarted(me.getActivity());
    assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
    // The guide page's address is passed under the WebViewActivity.URI key.
    assertEquals("http://m.shop.example/faq/how-to-publish-demand.html", faq.getStringExtra(WebViewActivity.URI));

    // settings, then about
    Intent settingsIntent = new Intent(me.getActivity(), MySettingActivity.class);
    assertEquals(MySettingActivity.class.getName(), opens(me, R.id.mySetting));
    // The settings screen is built from the hand-made Intent rather than the one the click
    // started, so it carries no extras from the Me tab.
    MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class, settingsIntent).setup().get();
    assertTrue(Running.texts(settings.getWindow().getDecorView()).contains("当前版本为1.8.4"));
    settings.findViewById(R.id.about_ls).performClick();
    Intent about = shadowOf(settings).getNextStartedActivity();
    assertEquals(AboutLsActivity.class.getName(), about.getComponent().getClassName());
    AboutLsActivity aboutLs = Robolectric.buildActivity(AboutLsActivity.class, about).setup().get();
    assertTrue(Running.texts(aboutLs.getWindow().getDecorView()).contains("联系我们"));
  }
}
