/*
 * Tests the demand market on the opportunity tab of MainActivity. market logs in and starts
 * MainActivity, then page switches the ViewPager to tab 1. It finds GradFragment among the
 * activity's fragments, then the requested page among GradFragment's child fragments, waiting at
 * each step until the fragment and its view exist. titles turns a view's texts into the demand
 * titles it shows, and child returns the first fragment of a type. The first test covers the
 * default sort, a chosen sort, a category filter narrowing the list to one demand and a tap
 * opening its details. The second covers the filter's refusals when nothing is chosen; page,
 * titles and child are reused by other test classes.
 */
package com.ls.lswseller.grad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ls.lswseller.category.DemandScreenFLFragment;
import com.ls.lswseller.category.DemandScreenFragment;
import com.ls.lswseller.category.DemandScreenMLFragment;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradDemandFragmentTest {
  @Rule public Running running = new Running();

  /**
   * Set by market and read by filter, so a test must call market before filter.
   */
  private MainActivity main;

  /** Logs in and opens the opportunity tab; returns the market's view once it shows the demands. */
  private View market(int rows) throws Exception {
    main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    final View view = page(main, GradDemandFragment.class).getView();
    // The list fills asynchronously, so market(4) returns only once exactly four titles show.
    Running.until(() -> titles(view).size() == rows);
    return view;
  }

  /** The category filter MainActivity shows over the market, once it is there. */
  private Fragment filter() throws Exception {
    // A one-element array lets the lambda, which may only capture effectively final locals, store
    // the fragment it finds.
    final Fragment[] screen = new Fragment[1];
    // Both conditions matter: the fragment can be findable before its view exists, and callers use
    // getView at once.
    Running.until(() -> (screen[0] = main.getSupportFragmentManager().findFragmentByTag(DemandScreenFragment.TAG)) != null
        && screen[0].getView() != null);
    return screen[0];
  }

  /** A page of the opportunity tab (tab 1) of MainActivity, once it is there. */
  public static Fragment page(MainActivity main, Class<?> type) throws Exception {
    ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
    // Same one-element-array trick as in filter, reused for both lookups below.
    final Fragment[] found = new Fragment[1];
    // The lookup runs on every poll because the activity's fragment list grows while the pager
    // attaches pages.
    Running.until(() -> (found[0] = child(main.getSupportFragmentManager().getFragments(), GradFragment.class)) != null);
    final Fragment grad = found[0];
    // The market pages are nested inside GradFragment, so its child fragment manager is searched
    // rather than the activity's.
    Running.until(() -> (found[0] = child(grad.getChildFragmentManager().getFragments(), type)) != null && found[0].getView() != null);
    return found[0];
  }

  @Test public void marketListsOpenDemandsSortsThemAndFiltersByCategory() throws Exception {
    final View view = market(4);
    // 综合排序: the subscribed demand first, then the newest
    assertEquals(Arrays.asList("求购全棉府绸", "求购树脂四眼纽扣", "求购真丝双绉", "求购涤纶网眼布"), titles(view));

    // The sort control opens a popup whose list of options is read from the latest popup window.
    view.findViewById(R.id.sort).performClick();
    PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
    final ViewGroup sorts = (ViewGroup) popup.getContentView().findViewById(R.id.screenLsRecyclerView);
    // The wait for three options guarantees that getChildAt(2) below is not null.
    Running.until(() -> sorts.getChildCount() == 3);
    // The third option puts 求购涤纶网眼布 first; the wait keys on that title because the row count stays
    // at four.
    sorts.getChildAt(2).performClick();
    Running.until(() -> titles(view).get(0).equals("求购涤纶网眼布"));
    assertEquals(Arrays.asList("求购涤纶网眼布", "求购全棉府绸", "求购真丝双绉", "求购树脂四眼纽扣"), titles(view));

    // filter: the flat categories (辅料), 纽扣
    view.findViewById(com.fenbelix.base.R.id.screen).performClick();
    // filter waits until MainActivity has shown the screen fragment and its view exists.
    final Fragment screen = filter();
    // Switches the screen to its flat-category tab, whose fragment is DemandScreenFLFragment.
    screen.getView().findViewById(R.id.radioBtnFL).performClick();
    View fl = child(screen.getChildFragmentManager().getFragments(), DemandScreenFLFragment.class).getView();
    final ListView categories = (ListView) fl.findViewById(R.id.listView);
    // The wait for three categories comes first; clicking position 0 then OK narrows the list to
    // the button demand.
    Running.until(() -> categories.getChildCount() == 3);
    categories.performItemClick(categories.getChildAt(0), 0, 0);
    fl.findViewById(R.id.btn_ok).performClick();
    // The filtered reload replaces the four rows, so the wait is on a count of one.
    Running.until(() -> titles(view).size() == 1);
    assertEquals("求购树脂四眼纽扣", titles(view).get(0));
    // Submitting the filter hides the screen fragment.
    assertTrue(screen.isHidden());

    // a tap opens the demand's details with its id
    ((ViewGroup) view.findViewById(R.id.grab_lsRecyclerView)).getChildAt(0).performClick();
    // The only remaining row is the button demand, so its id, 3004, must travel under "id".
    Intent details = shadowOf(main).getNextStartedActivity();
    assertEquals(GradDemandDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertEquals(3004L, details.getLongExtra("id", 0));
  }

  @Test public void filterWithNothingChosenIsRefused() throws Exception {
    View view = market(4);
    view.findViewById(com.fenbelix.base.R.id.screen).performClick();
    final Fragment screen = filter();
    // The default tree tab, DemandScreenMLFragment, can be added after the screen's view exists,
    // so it gets its own wait.
    Running.until(() -> child(screen.getChildFragmentManager().getFragments(), DemandScreenMLFragment.class) != null);
    final View ml = child(screen.getChildFragmentManager().getFragments(), DemandScreenMLFragment.class).getView();
    // Waiting for the adapter means the category tree has loaded, so the refusal below comes from
    // nothing being chosen and not from an empty list.
    Running.until(() -> ((ExpandableListView) ml.findViewById(R.id.expandLV)).getAdapter() != null);
    ml.findViewById(R.id.btn_ok).performClick();
    // The refusal toast is checked without a wait, so validation happens inside the click.
    assertEquals("\"品种\"为必选项,请选择至少一个", ShadowToast.getTextOfLatestToast());

    // nothing submitted, nothing to clear
    screen.getView().findViewById(R.id.tv_cancel).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Confirming the clear dialog with no filter submitted only shows a toast, and the list keeps
    // its four rows.
    Running.until(() -> "没有选择筛选类目".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(4, titles(view).size());
  }

  /** The demand titles a view shows, in order. */
  public static List<String> titles(View view) {
    // Titles keep the order in which Running.texts returns the view's texts.
    List<String> out = new ArrayList<>();
    for (String t : Running.texts(view)) {
      // Only texts that begin with "求购" after trimming are kept, so labels, prices and counts drop
      // out.
      if (t.trim().startsWith("求购")) out.add(t.trim());
    }
    return out;
  }

  public static Fragment child(List<Fragment> fragments, Class<?> type) {
    // Returns the first match in list order, or null if none matches, which callers use as a wait
    // condition.
    for (Fragment f : fragments) if (type.isInstance(f)) return f;
    return null;
  }
}
