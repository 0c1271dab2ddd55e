/*
 * Checks the settings screen's logout button. With a logged-in session and the main screen open,
 * one click must start the login screen and finish the main screen. It must also clear the token
 * from memory, from shared preferences and from the IM session.
 */
package com.lz.lswseller.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenbelix.im.IMManager;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.user.LoginActivity;
import com.lz.lswseller.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {
  @Rule public Running running = new Running();

  @Test public void logoutClearsTheSessionClosesMainAndOpensTheLogin() throws Exception {
    // Main is built first from the intent logIn returns, so the test can later see that logout
    // finishes it too, not just the settings screen.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
    settings.findViewById(R.id.btnEsc).performClick();
    assertEquals(LoginActivity.class.getName(), Running.nextStarted(settings).getComponent().getClassName());
    assertTrue(main.isFinishing());
    assertNull(LsApp.token);
    assertNull(SharedPreferencesUtil.getString("token"));
    assertNull(IMManager.getCurrentUserId());
  }
}
