/*
 * Robolectric tests of the demand details screen. The static helper details logs in and starts
 * GradDemandDetailsActivity with the demand's id under the "id" extra. text reads a TextView's
 * content. grab taps the grab button, clicks one entry of the popup menu's ListView and returns
 * the intent that click started. The first test covers the shown fields, the chat tip for a seller
 * who has not grabbed, the share sheet's copy-link entry and the new-item path. The second covers
 * the server's message for an unknown id, and other tests in this package reuse details, text and
 * grab.
 */
package com.ls.lswseller.grad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradDemandDetailsActivityTest {
  @Rule public Running running = new Running();

  /** Logs in and opens the details of a demand as the lists do (extra "id"). */
  static GradDemandDetailsActivity details(long id) throws Exception {
    // Logging in comes first so the screen opens for a signed-in seller; the intent logIn returns
    // is ignored because the details are started directly below.
    Running.logIn("13800000001", "abc123");
    Intent it = new Intent(RuntimeEnvironment.getApplication(), GradDemandDetailsActivity.class).putExtra("id", id);
    // setup() takes the activity through create, start and resume, so its views exist on return,
    // but the demand itself loads later, which is why callers wait before reading fields.
    return Robolectric.buildActivity(GradDemandDetailsActivity.class, it).setup().get();
  }

  static String text(android.app.Activity a, int id) {
    // A ClassCastException follows if the id names a view that is not a TextView.
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Taps the grab button and picks an entry of its menu (0 existing goods, 1 a new item); returns the started intent. */
  static Intent grab(GradDemandDetailsActivity details, int entry) throws Exception {
    details.findViewById(R.id.GrabASingle).performClick();
    // The popup's content view is searched depth-first for its first ListView, so the menu may sit
    // inside any nesting of ViewGroups.
    final ListView menu = (ListView) find(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView());
    // Waiting for exactly two children means both entries are laid out; before that
    // getChildAt(entry) could return null.
    Running.until(() -> menu.getChildCount() == 2);
    // Position and id are both the entry index, so 0 picks existing goods and 1 a new item.
    menu.performItemClick(menu.getChildAt(entry), entry, entry);
    // Returns null if the click started nothing, and callers then fail on getComponent.
    return shadowOf(details).getNextStartedActivity();
  }

  private static View find(View v) {
    // Pre-order search: a ViewGroup's children are tried in index order and the first ListView
    // found wins; null if there is none.
    if (v instanceof ListView) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test public void detailsShowTheDemandShareItAndOfferBothWaysToGrab() throws Exception {
    final GradDemandDetailsActivity details = details(3002);
    // The title is loaded asynchronously, so it is waited for before the status and browse count
    // are asserted.
    Running.until(() -> "求购真丝双绉".equals(text(details, R.id.needTitle)));
    assertEquals("求购中", text(details, R.id.needZt));
    assertEquals("19", text(details, R.id.tv_demand_browse_number));
    List<String> texts = Running.texts(details.getWindow().getDecorView());
    // Each label and its value are separate TextViews, so both must appear as entries of the
    // collected texts.
    assertTrue(texts.contains("品种：") && texts.contains("双绉"));
    assertEquals("立即抢单", text(details, R.id.GrabASingle));

    // the buyer talks to those who grabbed
    details.findViewById(R.id.GrabIm).performClick();
    // The tip is read straight after the click with no wait, so it must be shown synchronously.
    Dialog tip = ShadowDialog.getLatestDialog();
    assertEquals("抢单后才可以和买家沟通哦~", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
    // Dismissing the tip matters because the next wait tells the share sheet apart from it by
    // identity and by isShowing.
    tip.dismiss();

    details.findViewById(R.id.img_share).performClick();
    Running.until(() -> ShadowDialog.getLatestDialog() != tip && ShadowDialog.getLatestDialog().isShowing()
        && Running.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("复制链接"));
    // The sheet is the first child of the dialog's content frame; in this layout its child at
    // index 2 is the copy-link entry.
    ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    sheet.getChildAt(2).performClick();
    assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copied link must end with the same demand id, 3002, that opened the screen.
    assertEquals("http://m.shop.example/demand-detail?id=3002", clip.getPrimaryClip().getItemAt(0).getText().toString());

    // Entry 1 is the new-item path, so the started intent must carry demandId 3002 and
    // rootCategoryId 1.
    Intent next = grab(details, 1);
    assertEquals(GradDemandImmediatelyActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(3002L, next.getLongExtra("demandId", 0));
    assertEquals(1, next.getIntExtra("rootCategoryId", 0));
  }

  @Test public void anUnknownDemandShowsTheServersMessage() throws Exception {
    details(9999);
    // There is no assertion after this: the wait itself is the check that the server's message
    // reached a toast.
    Running.until(() -> "需求不存在".equals(ShadowToast.getTextOfLatestToast()));
  }
}
