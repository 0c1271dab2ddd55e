/*
 * Checks editing the user's name and avatar. The me tab starts the edit screen for a result. A
 * faked picker result makes the screen upload a picture. Saving returns the new name and uploaded
 * address, and the me tab shows them. A fresh login then returns the same values from the server.
 * A blank name is refused with a toast while the screen stays open.
 */
package com.ls.lswseller.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenbelix.base.R;
import com.fenbelix.widget.LsImageView;
import com.ls.lswseller.open_shop.OpenShopActivityTest;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.UserFragment;
import com.lz.lswseller.ui.main.UserFragmentTest;
import com.lz.lswseller.utils.CacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {
  @Rule public Running running = new Running();

  @Test public void aNewNameAndAvatarAreSavedAndShownOnTheMeTab() throws Exception {
    UserFragment me = UserFragmentTest.meTab("13800000001");
    // userFc is named through the app's full R, because the imported R is the base library's,
    // which holds the edit screen's ids.
    me.getView().findViewById(com.lz.lswseller.R.id.userFc).performClick();
    IntentForResult edit = shadowOf(me.getActivity()).getNextStartedActivityForResult();
    final UpdateUserInfoActivity update = Robolectric.buildActivity(UpdateUserInfoActivity.class, edit.intent).setup().get();
    TextView name = update.findViewById(R.id.nickName);
    // The name field starts with the phone number, passed in from the me tab.
    assertEquals("13800000001", name.getText().toString());
    name.setText("布行老板");

    // a new avatar: picked, then uploaded (the picture view gets the uploaded address)
    final LsImageView head = update.findViewById(R.id.headIcon);
    head.performClick();
    IntentForResult pick = shadowOf(update).getNextStartedActivityForResult();
    // The picker's reply is faked with select_result holding the list OpenShopActivityTest.picture
    // gives; the upload starts from that reply.
    shadowOf(update).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", OpenShopActivityTest.picture()));
    // The image controller's string form includes the address it loads, so the wait ends once the
    // uploaded address is set.
    Running.until(() -> String.valueOf(head.getController()).contains("img.seller.example/upload/"));

    update.findViewById(R.id.saveUserInfo).performClick();
    Running.until(update::isFinishing);
    // The result carries user_name and user_avatar for the me tab.
    Intent result = shadowOf(update).getResultIntent();
    assertEquals("布行老板", result.getStringExtra("user_name"));
    assertTrue(result.getStringExtra("user_avatar").startsWith("http://img.seller.example/upload/"));

    // The result is handed back with the edit screen's own result code and the intent the me tab
    // started, so the tab pairs it with its request.
    shadowOf(me.getActivity()).receiveResult(edit.intent, shadowOf(update).getResultCode(), result);
    assertTrue(Running.texts(me.getView()).contains("布行老板"));
    // the server kept them: the next login hands them back
    Running.logIn("13800000001", "abc123");
    assertEquals("布行老板", CacheUtil.getUserName());
    assertEquals(result.getStringExtra("user_avatar"), CacheUtil.getUserAvatar());
  }

  @Test public void anEmptyNameIsRefused() throws Exception {
    Running.logIn("13800000001", "abc123");
    UpdateUserInfoActivity update = Robolectric.buildActivity(UpdateUserInfoActivity.class,
        new Intent().putExtra("nick_name", "13800000001")).setup().get();
    ((TextView) update.findViewById(R.id.nickName)).setText("  ");
    update.findViewById(R.id.saveUserInfo).performClick();
    // The toast is checked right after the click without waiting, so the refusal comes at once.
    assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
    assertFalse(update.isFinishing());
  }
}
