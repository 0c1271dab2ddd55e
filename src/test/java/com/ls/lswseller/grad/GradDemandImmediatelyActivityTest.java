/*
 * Drives GradDemandImmediatelyActivity, the form for grabbing a demand with a new item, opened
 * with demandId and rootCategoryId as the details screen passes them. The test submits three times
 * to hit each check in turn: first with no main photo, then with no prices, then with a full form
 * that finishes the activity with RESULT_OK. Photos reach the form as an image-picker result, a
 * list of paths under "select_result", and the price unit comes from a list dialog.
 * MyGradDemandOrdersActivity is then opened to check that the new reply leads its list with the
 * entered prices and units.
 */
package com.ls.lswseller.grad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.ls.lswseller.user.MyGradDemandOrdersActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradDemandImmediatelyActivityTest {
  @Rule public Running running = new Running();

  @Test public void grabWithANewItemNeedsPhotosAndPricesThenShowsInMyGrabs() throws Exception {
    // Logging in makes the grab go out as this seller; the intent logIn returns is not needed
    // here.
    Running.logIn("13800000001", "abc123");
    Intent it = new Intent(RuntimeEnvironment.getApplication(), GradDemandImmediatelyActivity.class)
        .putExtra("demandId", 3002L).putExtra("rootCategoryId", 1);
    final GradDemandImmediatelyActivity grab = Robolectric.buildActivity(GradDemandImmediatelyActivity.class, it).setup().get();
    // The large-goods unit label fills in once the demand's data loads, so the test waits for it
    // before any input.
    Running.until(() -> "元/米".equals(GradDemandDetailsActivityTest.text(grab, R.id.tv_demand_large_unit)));
    // the goods type starts as 现货, and shows so
    assertTrue(((android.widget.RadioButton) grab.findViewById(R.id.item_stock)).isChecked());

    grab.findViewById(R.id.btnCommentTime).performClick();
    // The toast is read with no wait, so the missing-photo check runs inside the click.
    assertEquals("请上传商品主图", ShadowToast.getTextOfLatestToast());

    // The click starts the picker; its intent is taken by getNextStartedActivity below and
    // answered through receiveResult.
    grab.findViewById(R.id.add_img).performClick();
    ArrayList<String> photos = new ArrayList<>();
    for (String name : new String[]{"front.png", "back.png"}) {
      // Two real 40 by 40 PNG files are written to the cache directory so the paths handed back
      // point at readable images.
      File f = new File(grab.getCacheDir(), name);
      try (FileOutputStream out = new FileOutputStream(f)) {
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      photos.add(f.getPath());
    }
    // Delivers RESULT_OK with the paths to the request add_img started, as the picker would.
    shadowOf(grab).receiveResult(shadowOf(grab).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", photos));
    grab.findViewById(R.id.btnCommentTime).performClick();
    assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

    ((EditText) grab.findViewById(R.id.demand_sample)).setText("30");
    ((EditText) grab.findViewById(R.id.demand_large)).setText("22.5");
    // Tapping the unit label opens a list dialog of units.
    grab.findViewById(R.id.tv_demand_large_unit).performClick();
    AlertDialog units = (AlertDialog) ShadowDialog.getLatestDialog();
    // Position 1 switches the unit from 元/米 to 元/码; a null view is passed because the list click
    // only needs the position.
    units.getListView().performItemClick(null, 1, 1);
    // The unit is applied through the positive button, and the label changes afterwards, hence the
    // wait that follows.
    units.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Running.until(() -> "元/码".equals(GradDemandDetailsActivityTest.text(grab, R.id.tv_demand_large_unit)));
    ((EditText) grab.findViewById(R.id.item_message)).setText("16姆米真丝双绉现货");
    grab.findViewById(R.id.btnCommentTime).performClick();
    // Submission is asynchronous; the activity finishing is the sign that the server accepted it.
    Running.until(grab::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(grab).getResultCode());

    // the reply leads My grabs, with the new item at its prices
    final Activity mine = Robolectric.buildActivity(MyGradDemandOrdersActivity.class).setup().get();
    Running.until(() -> Running.texts(mine.getWindow().getDecorView()).contains("16姆米真丝双绉现货"));
    // The first fourteen texts are the top row in order: the sample price keeps the demand's 元/米
    // unit (30 shows as ¥30.00/米), while the large price takes the chosen unit (22.5 shows as
    // ¥22.50/码).
    assertEquals(Arrays.asList("需求编号：", "3002", "求购中", "2024-05-12", "16姆米真丝双绉现货", "状态:", "现货",
        "样布价：", "¥30.00/米", "大货价：", "¥22.50/码", "抢单时间：", "刚刚", "联系买家"),
        Running.texts(mine.findViewById(R.id.grab_lsRecyclerView)).subList(0, 14));
  }
}
