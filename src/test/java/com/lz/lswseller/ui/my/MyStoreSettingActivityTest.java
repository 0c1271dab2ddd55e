/*
 * Drives the store-settings screen against the backend that the Running rule serves. settings()
 * logs in the first seller and waits for the shop name, and every test starts from there. The edit
 * flow starts MyStoreActivity for a result, saves a new name and hands that result back by hand so
 * settings shows the new name. The other tests cover saving the QR code and refusing a blank shop
 * name.
 */
package com.lz.lswseller.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ls.lswseller.open_shop.MyStoreActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyStoreSettingActivityTest {
  @Rule public Running running = new Running();

  /**
   * Reads a view's text as a String; the id must name a TextView or a subclass, otherwise the cast
   * throws ClassCastException.
   */
  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static MyStoreSettingActivity settings() throws Exception {
    Running.logIn("13800000001", "abc123");
    final MyStoreSettingActivity settings = Robolectric.buildActivity(MyStoreSettingActivity.class).setup().get();
    // The shop name arrives after setup, so the helper waits for it before any test reads the
    // other fields.
    Running.until(() -> "绍兴布行".equals(text(settings, R.id.tvShopName)));
    return settings;
  }

  @Test public void settingsShowTheShopAndMyStoreChangesIt() throws Exception {
    final MyStoreSettingActivity settings = settings();
    assertEquals("生产商", text(settings, R.id.shopJb));
    assertEquals("全棉", text(settings, R.id.shopBusiness));

    settings.findViewById(R.id.img_next).performClick();
    IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
    // The edit screen is built from the very intent settings started, so it gets whatever extras
    // settings put in.
    final MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class, edit.intent).setup().get();
    Running.until(() -> "浙江 绍兴 柯桥区".equals(text(store, R.id.shop_location)));
    assertEquals("批发商", text(store, R.id.tv_shop_type));
    ((TextView) store.findViewById(R.id.shop_name)).setText("绍兴布行二店");
    store.findViewById(R.id.shop_set_up_shop).performClick();
    Running.until(store::isFinishing);

    // Robolectric does not carry results between activities by itself, so the store's result code
    // is handed back here. The data is null, so the new name that settings then shows cannot come
    // from this result and has to be loaded again.
    shadowOf(settings).receiveResult(edit.intent, shadowOf(store).getResultCode(), null);
    Running.until(() -> "绍兴布行二店".equals(text(settings, R.id.tvShopName)));
  }

  @Test public void theQrCodeIsSavedOnRequest() throws Exception {
    MyStoreSettingActivity settings = settings();
    settings.findViewById(R.id.ivQRCode).performClick();
    // The QR click opens a dialog; its btn_pick_photo button is what triggers the save and its
    // toast.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
  }

  @Test public void myStoreRefusesAnEmptyName() throws Exception {
    settings().findViewById(R.id.img_next).performClick();
    // The intent started by the img_next click is not used; the edit screen is built with no
    // extras and must still load the shop name on its own.
    final MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
    Running.until(() -> "绍兴布行".equals(text(store, R.id.shop_name)));
    ((TextView) store.findViewById(R.id.shop_name)).setText(" ");
    store.findViewById(R.id.shop_set_up_shop).performClick();
    assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
    assertFalse(store.isFinishing());
  }
}
