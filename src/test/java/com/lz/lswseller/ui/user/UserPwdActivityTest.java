/*
 * Checks the forgotten-password screen. Reached from the login screen, it resets the password with
 * an SMS code obtained after an image captcha, and the new password then logs in. A bad mobile
 * number or a short password is refused on the screen itself, and the screen stays open.
 */
package com.lz.lswseller.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserPwdActivityTest {
  @Rule public Running running = new Running();

  @Test public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // The forgot-password link on the login screen starts UserPwdActivity, which is built from
    // that intent.
    login.findViewById(R.id.tv_forgetPwd).performClick();
    final UserPwdActivity pwd = Robolectric.buildActivity(UserPwdActivity.class, Running.nextStarted(login)).setup().get();
    UserRegisterActivityTest.type(pwd, R.id.et_mobile, "13800000001");
    pwd.findViewById(R.id.tv_getYZM).performClick();
    // The captcha and the SMS code are both looked up for this mobile with type 1, the type this
    // screen uses.
    String code = UserRegisterActivityTest.smsCodeAfterCaptcha(running, "13800000001", 1, pwd.findViewById(R.id.tv_getYZM));
    UserRegisterActivityTest.type(pwd, R.id.et_YZM, code);
    UserRegisterActivityTest.type(pwd, R.id.et_pwd, "newpw1");
    UserRegisterActivityTest.type(pwd, R.id.et_checkPwd, "newpw1");
    pwd.findViewById(R.id.btn_commit).performClick();
    // The screen finishes once the reset succeeds.
    Running.until(pwd::isFinishing);

    assertEquals(MainActivity.class.getName(), Running.logIn("13800000001", "newpw1").getComponent().getClassName());
  }

  @Test public void invalidPhoneOrPasswordIsRefusedBeforeAnyRequest() throws Exception {
    // The screen is built directly with the pwd_type extra set to 1, without going through the
    // login screen.
    UserPwdActivity pwd = Robolectric.buildActivity(UserPwdActivity.class,
        new android.content.Intent().putExtra("pwd_type", 1)).setup().get();
    // This number starts with 2, so it fails the mobile check. A code is filled in so that an
    // empty code is not what gets reported.
    UserRegisterActivityTest.type(pwd, R.id.et_mobile, "23800000001");
    UserRegisterActivityTest.type(pwd, R.id.et_YZM, "123456");
    UserRegisterActivityTest.type(pwd, R.id.et_pwd, "newpw1");
    UserRegisterActivityTest.type(pwd, R.id.et_checkPwd, "newpw1");
    pwd.findViewById(R.id.btn_commit).performClick();
    assertEquals(pwd.getString(R.string.hint_input_correct_mobile), ShadowToast.getTextOfLatestToast());

    UserRegisterActivityTest.type(pwd, R.id.et_mobile, "13800000001");
    // Three characters are too short. The toast must switch to the six-to-twenty hint once the
    // mobile number is valid.
    UserRegisterActivityTest.type(pwd, R.id.et_pwd, "new");
    UserRegisterActivityTest.type(pwd, R.id.et_checkPwd, "new");
    pwd.findViewById(R.id.btn_commit).performClick();
    assertEquals(pwd.getString(R.string.hint_input_pwd_six_twenty), ShadowToast.getTextOfLatestToast());
    // Both refusals leave the screen open.
    assertFalse(pwd.isFinishing());
  }
}
