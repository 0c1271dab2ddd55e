/*
 * Tests SMS-code login. askCode opens LoginActivity, follows its SMS link to
 * LsSmsCodeLoginActivity, types the number and taps the timer button to ask for a code. logIn
 * types a code and taps login. An image captcha must be answered before a code is sent, and
 * UserRegisterActivityTest's helpers handle that step. The tests cover a correct code reaching
 * MainActivity and saving the token and user id, a wrong captcha sending no code, a wrong code
 * refused, and an empty code refused before any request.
 */
package com.ls.lswseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.UserSeed;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.user.LoginActivity;
import com.lz.lswseller.ui.user.UserRegisterActivityTest;
import com.lz.lswseller.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LsSmsCodeLoginActivityTest {
  @Rule public Running running = new Running();

  /** From the password login's SMS link: the number typed and the code asked for. */
  private LsSmsCodeLoginActivity askCode(String mobile) throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.tv_smsCode).performClick();
    // The intent the link starts is reused, so the SMS screen gets whatever extras the password
    // screen passes.
    Intent next = Running.nextStarted(login);
    LsSmsCodeLoginActivity sms = Robolectric.buildActivity(LsSmsCodeLoginActivity.class, next).setup().get();
    ((EditText) sms.findViewById(R.id.et_userName)).setText(mobile);
    // The tap raises the captcha dialog that the tests answer next, rather than sending a code
    // directly.
    sms.findViewById(R.id.timebutton).performClick();
    return sms;
  }

  private void logIn(LsSmsCodeLoginActivity sms, String code) {
    ((EditText) sms.findViewById(R.id.et_code)).setText(code);
    sms.findViewById(R.id.btn_login).performClick();
  }

  @Test public void smsCodeLoginAfterTheImageCaptchaOpensMain() throws Exception {
    final LsSmsCodeLoginActivity sms = askCode("13800000001");
    // The same 3 is passed to UserSeed.smsCode in the wrong-captcha test to look up the code
    // stored for this number.
    String code = UserRegisterActivityTest.smsCodeAfterCaptcha(running, "13800000001", 3, sms.findViewById(R.id.timebutton));
    assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
    logIn(sms, code);
    // Login is checked synchronously with the click: MainActivity must already be the next started
    // activity.
    assertEquals(MainActivity.class.getName(), Running.nextStarted(sms).getComponent().getClassName());
    // The saved token must equal LsApp.token, so the session is both held in memory and persisted.
    assertEquals(LsApp.token, SharedPreferencesUtil.getString("token"));
    // The persisted user id must be the seeded account's, 1001.
    assertEquals(1001, SharedPreferencesUtil.getLong("user_id"));
  }

  @Test public void wrongCaptchaSendsNoCode() throws Exception {
    final LsSmsCodeLoginActivity sms = askCode("13800000001");
    // The captcha is answered with "abcd", which the backend does not accept.
    UserRegisterActivityTest.answer(UserRegisterActivityTest.captchaDialog(), "abcd");
    Running.until(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    // A null lookup means the backend stored no code for this number.
    assertNull(UserSeed.smsCode(running.backend, "13800000001", 3));
    // The timer button stays enabled, so no countdown began.
    assertTrue(sms.findViewById(R.id.timebutton).isEnabled());
  }

  @Test public void wrongSmsCodeIsRefused() throws Exception {
    final LsSmsCodeLoginActivity sms = askCode("13800000001");
    UserRegisterActivityTest.smsCodeAfterCaptcha(running, "13800000001", 3, sms.findViewById(R.id.timebutton));
    // "12345" differs from the code just issued, so the server rejects it.
    logIn(sms, "12345");
    Running.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
    // Null means no screen was started after the rejection.
    assertNull(shadowOf(sms).getNextStartedActivity());
  }

  @Test public void emptyCodeIsRefusedBeforeAnyRequest() throws Exception {
    // No login and no code request happen here: the empty-code check must fire before any network
    // call, so its toast is read at once.
    LsSmsCodeLoginActivity sms = Robolectric.buildActivity(LsSmsCodeLoginActivity.class).setup().get();
    ((EditText) sms.findViewById(R.id.et_userName)).setText("13800000001");
    logIn(sms, "");
    assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
  }
}
