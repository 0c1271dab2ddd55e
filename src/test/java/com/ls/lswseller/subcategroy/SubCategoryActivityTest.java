/*
 * Checks subscribing to a fabric category. The subscribe link on the market page opens the
 * category picker. Its first menu item refuses to submit while nothing is chosen. Once a top tag,
 * a second-level tag and a variety are picked, the picker finishes with RESULT_OK. Handing that
 * result back to the main screen and opening the subscription list then shows the new subscription
 * after the existing one.
 */
package com.ls.lswseller.subcategroy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ls.lswseller.grad.GradDemandFragmentTest;
import com.ls.lswseller.grad.GradDemandSubscribeFragment;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryActivityTest {
  @Rule public Running running = new Running();

  /** The tag of a tag group (a RadioFlowLayout's child) with the given text. */
  private static View tag(View group, String text) {
    // Looks only at the direct children of the group's flowTag and returns the first whose texts
    // include the wanted one; when none does, the test fails naming the missing tag.
    ViewGroup flow = (ViewGroup) group.findViewById(R.id.flowTag);
    for (int i = 0; i < flow.getChildCount(); i++) {
      if (Running.texts(flow.getChildAt(i)).contains(text)) return flow.getChildAt(i);
    }
    throw new AssertionError("no tag " + text);
  }

  @Test public void subscribeToAFabricFromTheMarket() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    Fragment subscriptions = GradDemandFragmentTest.page(main, GradDemandSubscribeFragment.class);
    subscriptions.getParentFragment().getView().findViewById(R.id.tv_subscribe).performClick();
    Intent it = shadowOf(main).getNextStartedActivity();
    final SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class, it).setup().get();
    final View ml = GradDemandFragmentTest.child(sub.getSupportFragmentManager().getFragments(), SubCategoryMLFragment.class).getView();
    // The two top-level tags arrive from the server, so nothing is clicked until both are
    // attached.
    Running.until(() -> ((ViewGroup) ml.findViewById(R.id.flowTag)).getChildCount() == 2);

    shadowOf(sub).clickMenuItem(0);
    // Menu item 0 is the submit action; with no category chosen it only toasts and keeps the
    // screen open.
    Running.until(() -> "请选择一个类目订阅".equals(ShadowToast.getTextOfLatestToast()));

    tag(ml, "梭织").performClick();
    // Each choice adds tag groups under sub_other. After 真丝 is picked in the first group there are
    // four children, and the variety 双绉 is picked in the second.
    ViewGroup groups = (ViewGroup) ml.findViewById(R.id.sub_other);
    tag(groups.getChildAt(0), "真丝").performClick();
    assertEquals(4, groups.getChildCount());
    tag(groups.getChildAt(1), "双绉").performClick();
    shadowOf(sub).clickMenuItem(0);
    Running.until(sub::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());

    // back on the market, the list of subscriptions has it
    shadowOf(main).receiveResult(it, Activity.RESULT_OK, null);
    subscriptions.getView().getRootView().findViewById(R.id.radioBtnSubscribe).performClick();
    final View rows = subscriptions.getView().findViewById(R.id.grab_lsRecyclerView);
    // Texts come in row order, name then count, so the new subscription is listed after the
    // existing 梭织 / 棉 row.
    Running.until(() -> Running.texts(rows).equals(Arrays.asList("梭织 / 棉", "1", "梭织 / 真丝 品种:双绉", "1")));
  }
}
