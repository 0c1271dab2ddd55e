package com.lz.lswseller.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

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
public class LoginActivityTest {
  @Rule public Running running = new Running();

  private LoginActivity logIn(String user, String password) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.et_userName)).setText(user);
    ((EditText) login.findViewById(R.id.et_userPwd)).setText(password);
    login.findViewById(R.id.btn_login).performClick();
    return login;
  }

  @Test public void passwordLoginOpensMainWithItsTabsAndTheHomeData() throws Exception {
    Intent next = Running.nextStarted(logIn("13800000001", "abc123"));
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    assertEquals(5, ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabCount());
    // the home tab shows the shop's figures that the server counted: one order waiting to ship
    Running.until(() -> Running.texts(main.getWindow().getDecorView()).contains("待发货"));
    java.util.List<String> texts = Running.texts(main.getWindow().getDecorView());
    assertEquals("1", texts.get(texts.indexOf("待发货") - 1));
  }

  @Test public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
    final LoginActivity login = logIn("13800000001", "wrong1");
    Running.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(login).getNextStartedActivity());
    assertTrue(!login.isFinishing());
  }
}
