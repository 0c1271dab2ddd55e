/*
 * Tests the subscriptions page of the opportunity tab. After login it finds
 * GradDemandSubscribeFragment through the market test's page helper and selects the subscribe
 * radio button. The single subscription shows its category and a count of 1; tapping it starts
 * GradDemandSubscribeListActivity with id 1, which the test launches to see one demand, and a tap
 * there carries that demand's id. A long press and confirming the dialog delete the subscription
 * and leave the empty view.
 */
package com.ls.lswseller.grad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GradDemandSubscribeFragmentTest {
  @Rule public Running running = new Running();

  @Test public void subscriptionsCountTheirNewDemandsListThemAndDelete() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    final View view = GradDemandFragmentTest.page(main, GradDemandSubscribeFragment.class).getView();
    // The radio button is outside the fragment's own view, so it is looked up from the window's
    // root view.
    view.getRootView().findViewById(R.id.radioBtnSubscribe).performClick();
    final ViewGroup rows = (ViewGroup) view.findViewById(R.id.grab_lsRecyclerView);
    // Exact equality means one row holding only two texts: the category title and its new-demand
    // count.
    Running.until(() -> Running.texts(rows).equals(Arrays.asList("梭织 / 棉", "1")));

    rows.getChildAt(0).performClick();
    Intent it = shadowOf(main).getNextStartedActivity();
    assertEquals(1, it.getIntExtra("id", 0));
    final Activity list = Robolectric.buildActivity(GradDemandSubscribeListActivity.class, it).setup().get();
    final ViewGroup demands = (ViewGroup) list.findViewById(R.id.sub_lsRecyclerView);
    Running.until(() -> demands.getChildCount() == 1);
    // This title view's id comes from the io.rong.imkit resources, not the app's own R.
    assertEquals("梭织 / 棉", GradDemandDetailsActivityTest.text(list, io.rong.imkit.R.id.title));
    assertTrue(Running.texts(demands).containsAll(Arrays.asList("36", "2024-05-10")));
    demands.getChildAt(0).performClick();
    assertEquals(3001L, shadowOf(list).getNextStartedActivity().getLongExtra("id", 0));

    // The long press is on the subscription row in MainActivity's list, which the list activity
    // started above leaves in place.
    rows.getChildAt(0).performLongClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The empty view shows only after the deletion reloads, so it is waited for before the row
    // count is checked.
    Running.until(() -> view.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    assertEquals(0, rows.getChildCount());
  }
}
