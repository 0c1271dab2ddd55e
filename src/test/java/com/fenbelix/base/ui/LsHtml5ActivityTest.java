/*
 * Checks that a tap on the first home banner page starts the web page screen, and that this screen
 * takes its title and the address it loads from that intent. The test runs with a very tall screen
 * qualifier.
 */
package com.fenbelix.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenbelix.base.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LsHtml5ActivityTest {
  @Rule public Running running = new Running();

  @Test public void aHomeBannerOpensItsPageWithItsTitle() throws Exception {
    final MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    final ViewGroup banner = (ViewGroup) main.findViewById(R.id.convenient_banner);
    // Waits until the banner's first child has children, i.e. its pages are built.
    Running.until(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
    // Drains activities started while loading, so the next read sees only the one the tap starts.
    while (shadowOf(main).getNextStartedActivity() != null) { }
    // the first page: a web address
    ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
    Intent next = Running.nextStarted(main);
    assertEquals(LsHtml5Activity.class.getName(), next.getComponent().getClassName());

    // The page screen is built from the very intent the tap produced.
    LsHtml5Activity page = Robolectric.buildActivity(LsHtml5Activity.class, next).setup().get();
    assertEquals("如何发布需求", page.getSupportActionBar().getTitle().toString());
    // The WebView is found by walking the decor view, and its shadow reports the last URL loaded.
    assertEquals("http://m.seller.example/faq/how-to-publish-demand.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
  }

  /**
   * Depth-first search that returns the first WebView found, or null.
   */
  private static WebView webView(View view) {
    if (view instanceof WebView) return (WebView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        WebView found = webView(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
