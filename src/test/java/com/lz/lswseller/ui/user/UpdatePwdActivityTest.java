/*
 * Checks changing the password while logged in. The settings screen opens the change screen, which
 * asks for an SMS code without an image captcha. The right code logs the user out and makes the
 * new password the one that logs in. A wrong code is refused, and no screen is started.
 */
package com.lz.lswseller.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.UserSeed;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.my.MySettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {
  @Rule public Running running = new Running();

  /** Logged in, from the settings: the change-password screen, its code asked for. */
  private UpdatePwdActivity askCode() throws Exception {
    // Each test begins by logging in the seeded account.
    Running.logIn("13800000001", "abc123");
    MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
    settings.findViewById(R.id.update_pwd).performClick();
    // The change screen is built from the intent the settings screen started when its entry was
    // tapped.
    final UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, Running.nextStarted(settings)).setup().get();
    update.findViewById(R.id.btn_getYZM).performClick();
    // a logged-in user gets no image captcha; the code goes to the user's own mobile
    Running.until(() -> !update.findViewById(R.id.btn_getYZM).isEnabled());
    return update;
  }

  /**
   * The same new password goes into both fields, so the only variable is the code.
   */
  private void submit(UpdatePwdActivity update, String code) {
    UserRegisterActivityTest.type(update, R.id.et_newPwd, "newpw2");
    UserRegisterActivityTest.type(update, R.id.et_againPwd, "newpw2");
    UserRegisterActivityTest.type(update, R.id.et_YZM, code);
    update.findViewById(R.id.btn_submit).performClick();
  }

  @Test public void changedPasswordLogsOutAndIsTheOneThatLogsIn() throws Exception {
    UpdatePwdActivity update = askCode();
    // The code passed in is the one the backend issued for this mobile with type 2, the type this
    // screen requests.
    submit(update, UserSeed.smsCode(running.backend, "13800000001", 2));
    // A successful change starts LoginActivity from the change screen.
    assertEquals(LoginActivity.class.getName(), Running.nextStarted(update).getComponent().getClassName());

    // Logging in with the new password must lead to MainActivity.
    assertEquals(MainActivity.class.getName(), Running.logIn("13800000001", "newpw2").getComponent().getClassName());
  }

  @Test public void wrongSmsCodeIsRefused() throws Exception {
    final UpdatePwdActivity update = askCode();
    // A five-digit code that does not match the one issued.
    submit(update, "12345");
    // The refusal arrives as a toast after the server replies, so the test waits for it rather
    // than asserting at once.
    Running.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(org.robolectric.Shadows.shadowOf(update).getNextStartedActivity());
  }
}
