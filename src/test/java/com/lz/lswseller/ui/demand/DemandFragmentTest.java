/*
 * Hosts DemandFragment in a bare FragmentActivity, with no backend or login. It checks that
 * tapping the title opens the type filter popup and selects the arrow icon, and that dismissing
 * the popup clears that selection.
 */
package com.lz.lswseller.ui.demand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lz.lswseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemandFragmentTest {
  @Test public void theTitleOpensAndClosesTheTypeFilter() {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    DemandFragment demands = new DemandFragment();
    // commitNow attaches the fragment synchronously, so getView has a value on the next line.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, demands).commitNow();
    View root = demands.getView();
    assertTrue(((RadioButton) root.findViewById(R.id.rbAll)).isChecked());

    root.findViewById(R.id.title).performClick();
    assertTrue(root.findViewById(R.id.ivJT).isSelected());
    // The popup is taken from the application shadow, which records the popup window shown last.
    PopupWindow filter = org.robolectric.Shadows.shadowOf(host.getApplication()).getLatestPopupWindow();
    assertTrue(filter.isShowing());
    filter.dismiss();
    // The popup is dismissed from outside the fragment, so the arrow must follow the popup's
    // dismissal and not only a second tap on the title.
    assertFalse(root.findViewById(R.id.ivJT).isSelected());
  }
}
