/*
 * Checks the update offer shown when the main screen opens. Before main is built, offer edits the
 * backend's version record, then waits for the alert. With minVersionCode 100 the dialog lists
 * version, size and notes and can be put off. With 185 it cannot be cancelled, has no negative
 * button, and its positive button opens the download link and closes main.
 */
package com.ls.lswseller.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import backend.HomeSeed;

import com.google.gson.JsonObject;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
  @Rule public Running running = new Running();

  private MainActivity main;

  /** Opens MainActivity (versionCode 184) while the server offers 185, required from minVersionCode on. */
  private AlertDialog offer(int minVersionCode) throws Exception {
    Intent intent = Running.logIn("13800000001", "abc123");
    // The record is edited before main is built, so main's first version check already sees these
    // values.
    JsonObject version = HomeSeed.version(running.backend);
    version.addProperty("versionCode", 185);
    version.addProperty("versionName", "1.8.5");
    version.addProperty("minVersionCode", minVersionCode);
    main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // A one-slot array is used because the lambda can capture only effectively final locals; the
    // last AlertDialog among those shown is kept.
    final AlertDialog[] dialog = new AlertDialog[1];
    Running.until(() -> {
      for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) dialog[0] = (AlertDialog) d;
      return dialog[0] != null;
    });
    // Drains every activity started during startup, so a later nextStarted sees only what the
    // dialog starts.
    while (shadowOf(main).getNextStartedActivity() != null) { }
    return dialog[0];
  }

  @Test public void anOfferedUpdateShowsItsDialogAndCanWait() throws Exception {
    final AlertDialog dialog = offer(100);
    assertTrue(Running.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList(
        "发现新版本", "最新版本：1.8.5", "新版本大小：12.6", "更新内容", "● 修复已知问题", "以后再说", "立即更新")));
    // The negative button closes the dialog and leaves main running.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Running.until(() -> !dialog.isShowing());
    assertFalse(main.isFinishing());
  }

  @Test public void aForcedUpdateCannotBeDismissedAndClosesMain() throws Exception {
    AlertDialog dialog = offer(185);
    // A forced offer ignores back and outside taps.
    assertFalse(shadowOf(dialog).isCancelable());
    assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    // The positive button starts an ACTION_VIEW on the download address and then finishes main.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent download = Running.nextStarted(main);
    assertEquals(Intent.ACTION_VIEW, download.getAction());
    assertEquals("http://mapi.seller.example/download/lsseller-1.8.4.apk", download.getDataString());
    assertTrue(main.isFinishing());
  }
}
