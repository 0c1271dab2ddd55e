/*
 * Robolectric tests of the area picker: taps walk province, city and district lists and check the
 * result the screen returns. The pick helper waits until the fragment for the given level exists
 * with a view, then clicks every row whose name matches, so calls must follow level order. A full
 * chain finishes the screen with a ChooseAreaBean result; a province with no cities leaves it open
 * with only the first list.
 */
package com.fenbelix.base.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.fenbelix.base.R;
import com.fenbelix.base.area.mvp.AreaBean;
import com.lz.lswseller.Running;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaListActivityTest {
  @Rule public Running running = new Running();

  /** Waits for the list of the given level (1 = provinces) and taps the area of that name on it. */
  public static void pick(final AreaListActivity area, final int level, String name) throws Exception {
    // One fragment is added per level, so waiting for exactly that count plus a view means the
    // list read below belongs to that level.
    Running.until(() -> area.getSupportFragmentManager().getFragments().size() == level
        && area.getSupportFragmentManager().getFragments().get(level - 1).getView() != null);
    List<Fragment> fragments = area.getSupportFragmentManager().getFragments();
    ListView list = fragments.get(level - 1).getView().findViewById(R.id.lv_areaList);
    // If no row matches, nothing is clicked.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // A null row view is passed; position and id are both the row index.
      if (name.equals(((AreaBean) list.getAdapter().getItem(i)).name)) list.performItemClick(null, i, i);
    }
  }

  @Test public void provinceCityDistrictEndsTheChainAndReturnsTheChoice() throws Exception {
    final AreaListActivity area = Robolectric.buildActivity(AreaListActivity.class).setup().get();
    pick(area, 1, "浙江");
    pick(area, 2, "绍兴");
    pick(area, 3, "柯桥区");
    // The result is only read once the screen has finished.
    Running.until(area::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
    ChooseAreaBean chosen = shadowOf(area).getResultIntent().getParcelableExtra("ChooseAreaBean");
    // The three names joined by spaces, so one assertion checks all of them.
    assertEquals("浙江 绍兴 柯桥区", chosen.provinceName + " " + chosen.cityName + " " + chosen.areaName);
    assertEquals(330603, chosen.areaId);
  }

  @Test public void aProvinceWithoutCitiesEndsTooEarlyAndTheScreenStays() throws Exception {
    final AreaListActivity area = Robolectric.buildActivity(AreaListActivity.class).setup().get();
    // the activity catches the short chain and prints it; that print marks the reply as handled
    final ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream oldErr = System.err;
    // System.err is swapped for a buffer so the printed exception can be waited for.
    System.setErr(new PrintStream(err, true));
    try {
      pick(area, 1, "台湾");
      Running.until(() -> err.toString().contains("IndexOutOfBoundsException"));
    } finally {
      // Restored in finally, so later tests print normally even if the wait throws.
      System.setErr(oldErr);
    }
    assertFalse(area.isFinishing());
    // Still only the province list, and no result was set.
    assertEquals(1, area.getSupportFragmentManager().getFragments().size());
    assertNull(shadowOf(area).getResultIntent());
  }
}
