/*
 * Tests OpenShopActivity, the form that a seller without a shop lands on after login. open logs in
 * the second seeded account, checks that login routes to the form and waits for the contact field
 * to be prefilled. withText finds a TextView by exact text, and picture writes a small PNG and
 * returns its path as the picker would. confirmFirstChoice presses a dialog's positive button and
 * waits for the dialog to close. tap sends a real touch through the window. The first test fills
 * every field, including the business chooser, the area picker and the logo upload, then submits
 * and sees MainActivity and a later login going there too. The second checks that missing fields
 * are named in order with nothing started; the third checks that the form takes touches again
 * after the chooser's back arrow hides it.
 */
package com.ls.lswseller.open_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelix.base.area.AreaListActivity;
import com.fenbelix.base.area.AreaListActivityTest;
import com.ls.lswseller.open_shop.business.BusinessMLFragment;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenShopActivityTest {
  @Rule public Running running = new Running();

  /** A seller without a shop logs in and lands on the form, its contact prefilled by the server. */
  static OpenShopActivity open() throws Exception {
    Intent next = Running.logIn("13800000002", "abc123");
    // Login decides the next screen: an account without a shop must be routed to the form.
    assertEquals(OpenShopActivity.class.getName(), next.getComponent().getClassName());
    final OpenShopActivity shop = Robolectric.buildActivity(OpenShopActivity.class, next).setup().get();
    // The contact is filled from the server asynchronously, so the form is returned only after the
    // loaded value shows.
    Running.until(() -> "13800000002".equals(((TextView) shop.findViewById(R.id.shop_contact_information)).getText().toString()));
    return shop;
  }

  /** The first view under root that shows the text. */
  public static View withText(View root, String text) {
    // Text must match exactly; the search is pre-order and returns the first hit, or null if none.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View v = withText(((ViewGroup) root).getChildAt(i), text);
        if (v != null) return v;
      }
    }
    return null;
  }

  /** A small picture on the device, as the image picker returns it. */
  public static ArrayList<String> picture() throws Exception {
    // Written to the system temp directory, not the app's cache, so the path does not depend on an
    // activity.
    File file = File.createTempFile("logo", ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // A 16 by 16 PNG; the quality argument has no effect on PNG output.
      Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ArrayList<String> paths = new ArrayList<>();
    paths.add(file.getPath());
    return paths;
  }

  /** Confirms the dialog's preselected first option (the button's click goes through the main looper). */
  private static void confirmFirstChoice() throws Exception {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The button's click is handled through the main looper, so the dialog is still showing right
    // after performClick.
    Running.until(() -> !ShadowDialog.getLatestDialog().isShowing());
  }

  @Test public void fillingTheFormOpensTheShopAndMain() throws Exception {
    final OpenShopActivity shop = open();
    final View root = shop.getWindow().getDecorView();
    shop.findViewById(R.id.type).performClick();
    // The first option is preselected, so confirming picks it without touching the list.
    confirmFirstChoice();
    ((TextView) shop.findViewById(R.id.shop_name)).setText("新开布庄");
    shop.findViewById(R.id.model).performClick();
    confirmFirstChoice();

    // business categories: a tag of the first sub-category, then OK
    shop.findViewById(R.id.business).performClick();
    // The chooser loads its tags asynchronously, so the tag 全棉 is waited for before it is tapped.
    Running.until(() -> withText(root, "全棉") != null);
    withText(root, "全棉").performClick();
    // Index 0 takes the form as the activity's first fragment and the chooser as the form's first
    // child, which is how the test reaches BusinessMLFragment inside it.
    Fragment form = shop.getSupportFragmentManager().getFragments().get(0);
    Fragment chooser = form.getChildFragmentManager().getFragments().get(0);
    for (Fragment f : chooser.getChildFragmentManager().getFragments()) {
      // OK is pressed on each BusinessMLFragment found among the chooser's children.
      if (f instanceof BusinessMLFragment) f.getView().findViewById(R.id.btn_ok).performClick();
    }
    // The chosen tag is written to shop_business once the chooser closes.
    Running.until(() -> "全棉".equals(((TextView) shop.findViewById(R.id.shop_business)).getText().toString()));

    // area: province, city, district in the picker, its result back to the form
    shop.findViewById(R.id.location).performClick();
    // The request intent is used both to build the picker and to hand its result back.
    IntentForResult areaRequest = shadowOf(shop).getNextStartedActivityForResult();
    AreaListActivity area = Robolectric.buildActivity(AreaListActivity.class, areaRequest.intent).setup().get();
    // Three levels picked in order: province, city, district.
    AreaListActivityTest.pick(area, 1, "浙江");
    AreaListActivityTest.pick(area, 2, "杭州");
    AreaListActivityTest.pick(area, 3, "西湖区");
    // The picker finishes itself after the third level; only then is its result intent read and
    // delivered.
    Running.until(area::isFinishing);
    shadowOf(shop).receiveResult(areaRequest.intent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
    // The form joins the three names with single spaces.
    assertEquals("浙江 杭州 西湖区", ((TextView) shop.findViewById(R.id.shop_location)).getText().toString());
    ((TextView) shop.findViewById(R.id.shop_detailed_address)).setText("文三路 90 号");

    // logo: picked, then uploaded
    shop.findViewById(R.id.chooseLogo).performClick();
    IntentForResult pick = shadowOf(shop).getNextStartedActivityForResult();
    shadowOf(shop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picture()));
    // The logo image becomes visible only after the upload completes, so the form is not submitted
    // earlier.
    Running.until(() -> shop.findViewById(R.id.shop_signs_img).getVisibility() == View.VISIBLE);

    // Empties the queue of started activities so the next intent read is the one the submit
    // starts.
    while (shadowOf(shop).getNextStartedActivity() != null) { }
    shop.findViewById(R.id.shop_set_up_shop).performClick();
    assertEquals(MainActivity.class.getName(), Running.nextStarted(shop).getComponent().getClassName());
    // the shop is open now: the next login goes straight to MainActivity
    assertEquals(MainActivity.class.getName(), Running.logIn("13800000002", "abc123").getComponent().getClassName());
  }

  @Test public void aRequiredFieldLeftEmptyIsNamedAndNothingIsSent() throws Exception {
    final OpenShopActivity shop = open();
    // With nothing filled in, the first missing field named is the shop type.
    shop.findViewById(R.id.shop_set_up_shop).performClick();
    assertEquals("请选择店铺类型", ShadowToast.getTextOfLatestToast());
    shop.findViewById(R.id.type).performClick();
    confirmFirstChoice();
    // Once the type is set, the next missing field named is the shop name.
    shop.findViewById(R.id.shop_set_up_shop).performClick();
    assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
    // Null means validation stopped the submit before any screen was started.
    assertNull(shadowOf(shop).getNextStartedActivity());
  }

  /** A finger's tap on the view, sent through the window as the screen gets it. */
  private static void tap(View root, View view) throws Exception {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    // Centre of the view in window coordinates: a view at (100, 200) that is 80 wide and 40 tall
    // gives (140, 220).
    float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
    // Dispatching from the root lets the window's hit-testing pick the topmost view at that point,
    // unlike performClick, which calls the view directly.
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    // An always-true condition, so the call returns at its first check.
    Running.until(() -> true);
  }

  @Test public void afterTheChoosersBackArrowTheFormTakesTapsAgain() throws Exception {
    final OpenShopActivity shop = open();
    final View root = shop.getWindow().getDecorView();
    tap(root, shop.findViewById(R.id.business));
    Running.until(() -> withText(root, "全棉") != null);
    // The chooser is reached through the same index-0 path as in the first test.
    final Fragment chooser = shop.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    // The back arrow is pressed with a real touch, so that the whole path a finger takes is
    // checked.
    tap(root, chooser.getView().findViewById(R.id.btnBack));
    // The back arrow hides the chooser, so the test waits on isHidden.
    Running.until(chooser::isHidden);

    // the form under the hidden chooser takes its taps: 店铺类型 opens its choice, 主营类目 the chooser again
    tap(root, shop.findViewById(R.id.type));
    // A dialog appears only if the touch reached the type row under the hidden chooser.
    Running.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    confirmFirstChoice();
    tap(root, shop.findViewById(R.id.business));
    tap(root, shop.findViewById(R.id.business));
    // isShown also requires every ancestor to be visible, so the chooser must really be on screen
    // again.
    Running.until(() -> !chooser.isHidden() && chooser.getView().isShown());
  }
}
