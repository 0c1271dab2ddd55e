/*
 * Covers the store screens for the first seller. A myShop data URI handed to MainActivity starts
 * StoreActivity, whose settings screen uploads a new logo and renames the shop; the resumed store
 * then shows both. Opening a new store from a filled StoreInfoBean ends on the success page and
 * then main. A blank contact phone is refused. setting() waits until the phone has loaded, so the
 * tests that use it start from a filled form.
 */
package com.lz.lswseller.ui.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ls.lswseller.open_shop.OpenShopActivityTest;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.bean.StoreInfoBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.ui.main.MainActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
  @Rule public Running running = new Running();

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * The seller's phone appearing in tvNumber is the sign that the settings data has arrived.
   */
  private static StoreSettingActivity setting(Intent intent) throws Exception {
    final StoreSettingActivity setting = Robolectric.buildActivity(StoreSettingActivity.class, intent).setup().get();
    Running.until(() -> "13800000001".equals(text(setting, R.id.tvNumber)));
    return setting;
  }

  @Test public void theMyShopLinkShowsTheStoreAndItsSettingsChangeIt() throws Exception {
    // logIn returns the intent for main; the data URI added to it makes main go on to start
    // StoreActivity.
    Intent next = Running.logIn("13800000001", "abc123").setData(Uri.parse("lsseller://app/myShop"));
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    Intent storeIntent = Running.nextStarted(main);
    assertEquals(StoreActivity.class.getName(), storeIntent.getComponent().getClassName());
    // The controller is kept so the store can be paused and resumed after its settings close.
    ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, storeIntent).setup();
    final StoreActivity store = controller.get();
    Running.until(() -> "绍兴布行".equals(text(store, R.id.tvShopName)));
    assertEquals("生产商", text(store, R.id.tvCompany_nature));

    store.findViewById(R.id.ivShopFace).performClick();
    StoreSettingActivity setting = setting(shadowOf(store).getNextStartedActivity());
    assertEquals("专营全棉面料", text(setting, R.id.tvShopInfo));
    // a new logo: the cropped picture comes back from the crop screen, then it is uploaded
    File logo = new File(OpenShopActivityTest.picture().get(0));
    setting.localImgFile = logo;
    // Request 3000 with RESULT_OK and null data delivers the cropped picture. The screen then
    // uploads localImgFile and toasts on success.
    setting.onActivityResult(3000, Activity.RESULT_OK, null);
    Running.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    ((TextView) setting.findViewById(R.id.etShopName)).setText("绍兴布行旗舰店");
    setting.findViewById(R.id.tvCommit).performClick();
    Running.until(setting::isFinishing);

    // Resuming the store must bring in both the new name and the new logo address.
    controller.pause().resume();
    Running.until(() -> "绍兴布行旗舰店".equals(text(store, R.id.tvShopName)));
    // The image view's controller, turned into a string, must contain the upload path for business
    // logos.
    Running.until(() -> String.valueOf(((com.lz.lswseller.widget.NetImageView) store.findViewById(R.id.ivShopFace)).getController())
        .contains("img.seller.example/upload/business_logo/"));
    // the store shows the picture that was uploaded
    assertArrayEquals(java.nio.file.Files.readAllBytes(logo.toPath()), Running.picture(Running.imageUrl(store.findViewById(R.id.ivShopFace))));
  }

  @Test public void openingANewStoreEndsOnTheSuccessPageAndThenMain() throws Exception {
    Running.logIn("13800000001", "abc123");
    // The bean is passed as the obj extra together with the new-store flag. The name check below
    // runs at once without waiting, because the form is filled from the extra.
    StoreInfoBean filled = new StoreInfoBean();
    filled.setShop_name("绍兴新店");
    filled.setShop_tel("13800000001");
    filled.setShop_introduction("新店开张");
    StoreSettingActivity setting = Robolectric.buildActivity(StoreSettingActivity.class,
        new Intent().putExtra("obj", filled).putExtra(Constants.IS_OPEN_NEW_STORE, true)).setup().get();
    assertEquals("绍兴新店", text(setting, R.id.etShopName));
    setting.findViewById(R.id.tvCommit).performClick();
    // In new-store mode, committing must start StoreOpenSuccessActivity.
    Intent success = Running.nextStarted(setting);
    assertEquals(StoreOpenSuccessActivity.class.getName(), success.getComponent().getClassName());

    final StoreOpenSuccessActivity done = Robolectric.buildActivity(StoreOpenSuccessActivity.class, success).setup().get();
    Running.until(() -> "绍兴新店".equals(text(done, R.id.tvShopName)));
    // btn_commit on the success page must start MainActivity.
    done.findViewById(R.id.btn_commit).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void settingsWithoutAPhoneAreRefused() throws Exception {
    Running.logIn("13800000001", "abc123");
    StoreSettingActivity setting = setting(new Intent());
    ((TextView) setting.findViewById(R.id.tvNumber)).setText("");
    setting.findViewById(R.id.tvCommit).performClick();
    assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
    assertFalse(setting.isFinishing());
  }
}
