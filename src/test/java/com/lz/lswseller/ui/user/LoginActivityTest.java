/*
 * Exercises password login through LoginActivity with three seeded accounts. A normal seller
 * reaches MainActivity, with five tabs and the home counts. A wrong password shows the server's
 * message and the screen stays. A seller without a shop goes to OpenShopActivity with its
 * UserInfoBean while the token, IM user and push alias are stored, and Back there logs out. A
 * sealed shop gets a dialog that cannot be cancelled, whose button dials customer service. An
 * empty password is refused before any request. logIn() builds a fresh screen, types both fields
 * and presses the button, then returns the screen for the later checks.
 */
package com.lz.lswseller.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.fenbelix.im.IMManager;
import com.fenbelix.model.common.UserInfoBean;
import com.ls.lswseller.open_shop.OpenShopActivity;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  @Rule public Running running = new Running();

  /**
   * The screen is returned right after the click; the response may come later, so callers wait on
   * its effects.
   */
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
    // The main screen's TabLayout must hold 5 tabs.
    assertEquals(5, ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabCount());
    // the home tab shows the shop's figures that the server counted: one order waiting to ship
    Running.until(() -> Running.texts(main.getWindow().getDecorView()).contains("待发货"));
    java.util.List<String> texts = Running.texts(main.getWindow().getDecorView());
    // Relies on the order of texts in the view tree, where a figure stands right before its label,
    // so indexOf(...) - 1 gives the count, here 1. If the label were missing, indexOf gives -1,
    // the index becomes -2 and get throws.
    assertEquals("1", texts.get(texts.indexOf("待发货") - 1));
  }

  @Test public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
    final LoginActivity login = logIn("13800000001", "wrong1");
    Running.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(login).getNextStartedActivity());
    assertTrue(!login.isFinishing());
  }

  @Test public void sellerWithoutShopGoesToShopOpeningWithTheSessionAndBackLogsOut() throws Exception {
    Intent next = Running.nextStarted(logIn("13800000002", "abc123"));
    assertEquals(OpenShopActivity.class.getName(), next.getComponent().getClassName());
    // The user arrives as the Parcelable user_info extra; id 1002 belongs to this account.
    UserInfoBean user = next.getExtras().getParcelable("user_info");
    assertEquals(1002, user.id);
    // the session is stored, IM connected as this user, the mobile is the push alias
    String token = SharedPreferencesUtil.getString("token");
    assertFalse(token.isEmpty());
    assertEquals(token, LsApp.token);
    assertEquals("1002", IMManager.getCurrentUserId());
    // The alias is read from the push library's own preferences file, and it must equal the mobile
    // used to log in.
    assertEquals("13800000002", RuntimeEnvironment.getApplication()
        .getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).getString("alias", null));

    // Back on shop opening logs out and returns to the login
    OpenShopActivity openShop = Robolectric.buildActivity(OpenShopActivity.class, next).setup().get();
    openShop.onBackPressed();
    assertEquals(LoginActivity.class.getName(), Running.nextStarted(openShop).getComponent().getClassName());
    assertNull(LsApp.token);
    assertNull(SharedPreferencesUtil.getString("token"));
    assertNull(IMManager.getCurrentUserId());
  }

  @Test public void sealedShopShowsTheDialogThatDialsCustomerService() throws Exception {
    final LoginActivity login = logIn("13800000003", "abc123");
    Running.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(Running.texts(dialog.getWindow().getDecorView()).contains("您的店已被查封"));
    // The dialog is not cancelable, so Back cannot dismiss it.
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent dial = Running.nextStarted(login);
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // The dial intent carries the service number as a tel: URI.
    assertEquals("tel:4000000000", dial.getDataString());
    // Once the dial intent is taken, no further activity may have been started from the login
    // screen.
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  @Test public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
    LoginActivity login = logIn("13800000001", "");
    // The empty field is caught locally: the toast, the app's own string, is checked at once
    // without waiting, and no activity is started.
    assertEquals(login.getString(R.string.hint_user_name_or_pwd_not_null), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(login).getNextStartedActivity());
  }
}
