/*
 * Checks sign-up and provides the captcha and SMS helpers that the password tests share.
 * captchaDialog waits for the image-captcha dialog and checks its picture, answer fills it in, and
 * smsCodeAfterCaptcha chains these with the backend's issued codes. The tests go from the login
 * link through the agreement and codes to the shop-opening screen. They also show the order in
 * which the screen's own checks fire, and that a wrong SMS code is refused.
 */
package com.lz.lswseller.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import backend.UserSeed;

import com.ls.lswseller.open_shop.OpenShopActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {
  @Rule public Running running = new Running();

  /** Waits for the image captcha dialog, which shows the 100x40 picture the server sent. */
  public static Dialog captchaDialog() throws Exception {
    // A dialog counts only if it is showing and holds the captcha image view; any other dialog
    // does not satisfy the wait.
    Running.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(com.fenbelix.base.R.id.yzm_img) != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // This cast needs the image view's drawable to be a BitmapDrawable.
    Bitmap img = ((BitmapDrawable) ((ImageView) dialog.findViewById(com.fenbelix.base.R.id.yzm_img)).getDrawable()).getBitmap();
    assertEquals(100, img.getWidth());
    assertEquals(40, img.getHeight());
    return dialog;
  }

  /** Types an answer into the captcha dialog and confirms it. */
  public static void answer(Dialog captcha, String code) {
    ((EditText) captcha.findViewById(com.fenbelix.base.R.id.yzm_code)).setText(code);
    // Pressing the dialog's confirm button is what sends the answer.
    captcha.findViewById(com.fenbelix.base.R.id.yzm_ok).performClick();
  }

  /**
   * Solves the captcha with the code the stand-in drew, waits for the screen to take the reply to
   * the SMS request (its get-code button disabled) and returns the code the stand-in sent.
   */
  public static String smsCodeAfterCaptcha(Running running, String mobile, int type, final View button) throws Exception {
    // The captcha answer is the code the backend recorded for this mobile and type, so the answer
    // is right by construction.
    answer(captchaDialog(), UserSeed.captchaCode(running.backend, mobile, type));
    // The get-code button being disabled marks that the screen has taken the reply to the SMS
    // request. The code is read only after that.
    Running.until(() -> !button.isEnabled());
    return UserSeed.smsCode(running.backend, mobile, type);
  }

  /**
   * This is package-private so the password tests in the same package can reuse it.
   */
  static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  @Test public void registerFromTheLoginWithTheCodesOpensShopOpeningAndThePasswordLogsIn() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // The fast-sign link on the login screen starts the registration screen.
    login.findViewById(R.id.tv_fastSign).performClick();
    UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, Running.nextStarted(login)).setup().get();

    // the agreement link
    register.findViewById(R.id.go_xy).performClick();
    // The agreement link must start a screen that shows the agreement title.
    Intent xy = Running.nextStarted(register);
    RegisterXYActivity agreement = Robolectric.buildActivity(RegisterXYActivity.class, xy).setup().get();
    assertTrue(Running.texts(agreement.getWindow().getDecorView()).contains("用户注册协议"));

    type(register, R.id.etPhone, "13900000009");
    register.findViewById(R.id.btn_getYZM).performClick();
    // Registration asks for codes with type 0.
    String code = smsCodeAfterCaptcha(running, "13900000009", 0, register.findViewById(R.id.btn_getYZM));
    type(register, R.id.et_YZM, code);
    type(register, R.id.et_pwd, "pass99");
    type(register, R.id.et_checkPwd, "pass99");
    register.findViewById(R.id.btn_signUp).performClick();
    // A successful sign-up goes straight to OpenShopActivity.
    assertEquals(OpenShopActivity.class.getName(), Running.nextStarted(register).getComponent().getClassName());

    // Logging in later with the new password also lands on OpenShopActivity, since this account
    // has no shop yet.
    assertEquals(OpenShopActivity.class.getName(), Running.logIn("13900000009", "pass99").getComponent().getClassName());
  }

  @Test public void invalidPhoneOrPasswordOrEmptyCodeIsRefusedBeforeAnyRequest() throws Exception {
    UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
    // Ten digits, one short. The code field is still empty, and the first toast shows that the
    // empty code is reported before the mobile number.
    type(register, R.id.etPhone, "1390000000");
    type(register, R.id.et_pwd, "pass99");
    type(register, R.id.et_checkPwd, "pass99");
    register.findViewById(R.id.btn_signUp).performClick();
    assertEquals(register.getString(R.string.hint_input_yzm), ShadowToast.getTextOfLatestToast());

    // With a code in place, the bad mobile number is what gets reported next.
    type(register, R.id.et_YZM, "123456");
    register.findViewById(R.id.btn_signUp).performClick();
    assertEquals(register.getString(R.string.hint_input_correct_mobile), ShadowToast.getTextOfLatestToast());

    type(register, R.id.etPhone, "13900000009");
    // Five characters trip the length check only once the mobile number is valid.
    type(register, R.id.et_pwd, "pass9");
    type(register, R.id.et_checkPwd, "pass9");
    register.findViewById(R.id.btn_signUp).performClick();
    assertEquals(register.getString(R.string.hint_input_pwd_six_twenty), ShadowToast.getTextOfLatestToast());

    // the agreement box shows ticked, as the screen starts; unticking it stops the sign-up
    android.widget.CheckBox deal = register.findViewById(R.id.register_deal);
    assertTrue(deal.isChecked());
    // Clicking toggles the box to unticked.
    deal.performClick();
    type(register, R.id.et_pwd, "pass99");
    type(register, R.id.et_checkPwd, "pass99");
    register.findViewById(R.id.btn_signUp).performClick();
    assertEquals(register.getString(R.string.hint_read_deal), ShadowToast.getTextOfLatestToast());
    // None of the four refusals started a screen.
    assertNull(shadowOf(register).getNextStartedActivity());
  }

  @Test public void wrongSmsCodeIsRefused() throws Exception {
    final UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
    type(register, R.id.etPhone, "13900000009");
    register.findViewById(R.id.btn_getYZM).performClick();
    // A code was issued, but a different one is typed below, so the refusal comes from the server
    // and not from the screen.
    assertNotNull(smsCodeAfterCaptcha(running, "13900000009", 0, register.findViewById(R.id.btn_getYZM)));
    type(register, R.id.et_YZM, "12345");
    type(register, R.id.et_pwd, "pass99");
    type(register, R.id.et_checkPwd, "pass99");
    register.findViewById(R.id.btn_signUp).performClick();
    Running.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(register).getNextStartedActivity());
  }
}
