/*
 * Follows the Me tab's publish-guide entry into WebViewActivity, then checks the page title and
 * the URL its WebView loaded. Intents started during login are drained first, so the next one
 * started is the guide's.
 */
package com.lz.lswseller.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
  @Rule public Running running = new Running();

  @Test public void theMeTabsPublishGuideOpensItsPageWithItsTitle() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    // Drains every Intent already recorded, so Running.nextStarted below returns only the one the
    // click started.
    while (shadowOf(main).getNextStartedActivity() != null) { }
    main.findViewById(R.id.myPublish).performClick();
    Intent next = Running.nextStarted(main);
    assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
    assertEquals("如何发布采购需求", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    // Robolectric's WebView shadow records the last URL given to loadUrl.
    assertEquals("http://m.shop.example/faq/how-to-publish-demand.html",
        shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
  }
}
