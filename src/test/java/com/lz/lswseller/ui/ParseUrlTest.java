package com.lz.lswseller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.ls.lswseller.grad.GradDemandDetailsActivity;
import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.my.MyMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParseUrlTest {
  @Rule public Running running = new Running();

  /**
   * A bare VIEW intent carrying the link as its data, as one from outside the app would look.
   */
  private static Intent link(String url) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
  }

  @Test public void linksGivenToMainReachTheirScreensWithTheIdsTheyRead() throws Exception {
    Intent login = Running.logIn("13800000001", "abc123");
    // Copies the intent that the login started, whose component is MainActivity, and adds the link
    // as its data.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
        new Intent(login).setData(Uri.parse("lsseller://app/demandDetail?id=3001&tab=0"))).setup();
    MainActivity main = controller.get();
    Intent next = Running.nextStarted(main);
    assertEquals(GradDemandDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(3001, next.getLongExtra("id", -1));
    // Building the detail screen from the intent main started checks that the screen accepts the
    // extras it was given.
    Robolectric.buildActivity(GradDemandDetailsActivity.class, next).setup();

    // a running main gets further links through onNewIntent (it is singleTask)
    controller.newIntent(link("lsseller://app/orderDetail?id=7001"));
    next = Running.nextStarted(main);
    assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(7001, next.getLongExtra("id", -1));
    Robolectric.buildActivity(OrderDetailsActivity.class, next).setup();

    controller.newIntent(link("lsseller://app/item-detail?id=9001"));
    next = Running.nextStarted(main);
    assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
    // The item-detail link passes its id under "demandId", the key that ShopDetailActivity reads.
    assertEquals(9001, next.getLongExtra("demandId", -1));

    controller.newIntent(link("lsseller://app/message"));
    assertEquals(MyMessageActivity.class.getName(), Running.nextStarted(main).getComponent().getClassName());
    // Besides starting the message screen, the message link moves main's pager to page 2.
    assertEquals(2, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
  }

  @Test public void anUnknownLinkOrAnotherSchemeOpensNothing() throws Exception {
    Intent login = Running.logIn("13800000001", "abc123");
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
        new Intent(login).setData(Uri.parse("lsseller://app/nowhere?id=1"))).setup();
    MainActivity main = controller.get();
    // An http link also reaches main, but it is not in the lsseller scheme and is ignored.
    controller.newIntent(link("http://m.seller.example/faq/how-to-grab.html"));
    // A condition that is always true runs the main looper once, so any queued start would happen
    // before the check that none did.
    Running.until(() -> true);
    assertNull(shadowOf(main).getNextStartedActivity());
    assertEquals(0, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
  }
}
