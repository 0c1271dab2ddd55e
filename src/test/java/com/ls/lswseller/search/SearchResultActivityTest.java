/*
 * Checks demand search from the logged-in main screen. The search icon on the demand page opens
 * the search screen, which first lists all four open demands. A matching keyword narrows the list
 * to one title. A keyword no demand has leaves no rows and shows the empty view.
 */
package com.ls.lswseller.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ls.lswseller.grad.GradDemandFragment;
import com.ls.lswseller.grad.GradDemandFragmentTest;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
  @Rule public Running running = new Running();

  @Test public void searchFindsOpenDemandsByKeywordOrSaysNone() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    GradDemandFragmentTest.page(main, GradDemandFragment.class).getParentFragment().getView().findViewById(R.id.img_search).performClick();
    // The search screen is built from the intent the icon click started, so it gets the same
    // extras the app passes.
    final SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    final View results = search.findViewById(R.id.search_lsRecyclerView);
    Running.until(() -> GradDemandFragmentTest.titles(results).size() == 4);

    EditText box = (EditText) search.findViewById(R.id.et_search);
    box.setText("真丝");
    // The keyword is submitted through the keyboard's search action, as a user pressing search
    // would do; setText alone is not the trigger checked here.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    Running.until(() -> GradDemandFragmentTest.titles(results).equals(Arrays.asList("求购真丝双绉")));

    box.setText("羊绒");
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // With no match the screen shows a separate empty view, so the test waits on that view before
    // counting zero rows.
    Running.until(() -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    assertEquals(0, GradDemandFragmentTest.titles(results).size());
  }
}
