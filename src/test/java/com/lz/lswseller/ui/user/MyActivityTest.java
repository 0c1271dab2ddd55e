/*
 * Walks one logged-in personal account through the whole seller setup: the my screen offers an
 * upgrade, the upgrade form turns the account into a company account, the company-info form takes
 * two picker choices and an uploaded licence and opens a shop, and the profile form saves a new
 * contact name. After each submit it checks the backend's own rows through OldSeed.row, so the
 * test shows both that the screens move on and that the data changed. The helpers open, pickFirst
 * and type wrap building a screen, choosing from a picker dialog and filling a text field.
 */
package com.lz.lswseller.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import backend.OldSeed;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
  /**
   * The rule provides running.backend, the server whose rows the asserts read.
   */
  @Rule public Running running = new Running();

  /**
   * setup() runs the screen through its start-up lifecycle. A null intent is accepted, as the
   * calls for MyActivity and UserInfoActivity show. The method returns only once the given text
   * appears somewhere in the view tree, so callers never assert against a screen that is not yet
   * filled in.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent intent, final String shown) throws Exception {
    final T activity = Robolectric.buildActivity(screen, intent).setup().get();
    Running.until(() -> Running.texts(activity.getWindow().getDecorView()).contains(shown));
    return activity;
  }

  /** Taps a picker field until its dialog of the stand-in's options opens, takes the first one and confirms. */
  private static void pickFirst(final Activity screen, final int field) throws Exception {
    // The dialog seen before tapping lets the wait tell a new dialog from one left over by an
    // earlier pickFirst call. Without it, the second pick would accept the first pick's dialog.
    final Dialog before = ShadowDialog.getLatestDialog();
    Running.until(() -> {
      // The tap sits inside the condition, so each check taps again until an AlertDialog appears.
      screen.findViewById(field).performClick();
      return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog;
    });
    AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
    // Passing a null view, position 0 and id 0 selects the first row of the list.
    options.getListView().performItemClick(null, 0, 0);
    options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The pick is done only when the chosen option has been written back into the field.
    Running.until(() -> ((TextView) screen.findViewById(field)).length() > 0);
  }

  private static void type(Activity screen, int field, String text) {
    ((EditText) screen.findViewById(field)).setText(text);
  }

  @Test public void aPersonalAccountUpgradesSendsItsCertificatesOpensAShopAndEditsItsProfile() throws Exception {
    Running.logIn("13800000002", "abc123");
    MyActivity my = open(MyActivity.class, null, "个人账户");
    // Both the account's mobile number and the upgrade button's label must be shown.
    assertTrue(Running.texts(my.getWindow().getDecorView()).containsAll(Arrays.asList("13800000002", "升级账号并提交开店")));
    my.findViewById(R.id.btn_commit).performClick();

    // The intent started by the my screen's button is used to build the upgrade screen. The screen
    // counts as ready once it shows the mobile number.
    AccountUpgradeActivity upgrade = open(AccountUpgradeActivity.class, shadowOf(my).getNextStartedActivity(), "13800000002");
    int[] fields = {R.id.et_companyName, R.id.et_registerDate, R.id.et_location, R.id.et_detailedAddress, R.id.et_mainBusiness,
        R.id.et_contactName, R.id.et_contactEmail};
    String[] values = {"杭州新开布业有限公司", "2015-6-1", "浙江 杭州 西湖区", "文三路 1 号", "面料", "李娜", "lina@example.com"};
    // fields and values are paired by index, so the two arrays must keep the same length and
    // order.
    for (int i = 0; i < fields.length; i++) type(upgrade, fields[i], values[i]);
    upgrade.findViewById(R.id.btn_commit).performClick();
    Intent perfectIntent = Running.nextStarted(upgrade);
    assertEquals("您的账户已\n升级为企业账户", ShadowToast.getTextOfLatestToast());

    PerfectCompanyInfoActivity perfect = Robolectric.buildActivity(PerfectCompanyInfoActivity.class, perfectIntent).setup().get();
    // The class picker is filled before the nature picker. Each pick waits for its own field to
    // fill before the next one starts.
    pickFirst(perfect, R.id.et_companyClass);
    pickFirst(perfect, R.id.et_companyNature);
    // The first option of the class picker comes from the backend's data, so this value follows
    // that seed.
    assertEquals("梭织面料", ((TextView) perfect.findViewById(R.id.et_companyClass)).getText().toString());

    // the licence: a picture taken goes up to the stand-in, its address comes back to the form
    perfect.findViewById(R.id.et_companyCertificate).performClick();
    Intent certificatesIntent = shadowOf(perfect).getNextStartedActivity();
    UploadCompanyCertificateActivity certificates =
        Robolectric.buildActivity(UploadCompanyCertificateActivity.class, certificatesIntent).setup().get();
    // A real 4x4 RGB PNG is written to the temp file so that decoding the picked photo succeeds.
    File photo = File.createTempFile("licence", ".png");
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
    // Setting localImgFile directly stands for a camera having saved the photo at that path.
    certificates.localImgFile = photo;
    // getDeclaredMethod only finds onActivityResult if UploadCompanyCertificateActivity declares
    // it itself. setAccessible lets the test call it even when it is not public.
    Method result = UploadCompanyCertificateActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
    result.setAccessible(true);
    // It is called with request code 100 and a null intent, so the picture can only come from
    // localImgFile.
    result.invoke(certificates, 100, Activity.RESULT_OK, null);
    // This wait needs a dialog to have been shown during the upload. It continues once that dialog
    // has closed.
    Running.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    certificates.findViewById(R.id.btn_commit).performClick();
    Intent paths = shadowOf(certificates).getResultIntent();
    assertNotNull(paths.getStringExtra(com.lz.lswseller.common.Constants.LICENCE_PATH));
    // The result is delivered against the same intent the company form started, so the form sees
    // it as the reply to its own request.
    shadowOf(perfect).receiveResult(certificatesIntent, Activity.RESULT_OK, paths);
    assertEquals("已上传1张", ((TextView) perfect.findViewById(R.id.et_companyCertificate)).getText().toString());

    perfect.findViewById(R.id.btn_commit).performClick();
    Running.until(perfect::isFinishing);
    // userId 1002 is the seeded account used here. Its new shop row must carry the company name
    // typed on the upgrade screen.
    assertEquals("杭州新开布业有限公司", OldSeed.row(running.backend, "shops", "userId", 1002).get("name").getAsString());

    // the profile, now of a company with a shop
    final UserInfoActivity profile = open(UserInfoActivity.class, null, "杭州新开布业有限公司");
    type(profile, R.id.et_contact_name, "周明");
    profile.findViewById(R.id.btn_right).performClick();
    // Saving the profile closes the screen; only after that is the realname in userProfiles
    // checked.
    Running.until(profile::isFinishing);
    assertEquals("周明", OldSeed.row(running.backend, "userProfiles", "userId", 1002).get("realname").getAsString());
    // With a shop now on the account, the my screen must show this label when it is reopened.
    open(MyActivity.class, null, "完善店铺信息");
  }
}
