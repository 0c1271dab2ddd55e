/*
 * Edits item 9001 on its edit page. One test checks the guards against submitting an unchanged
 * item and against having fewer than three pictures. The other adds a picked picture, edits one
 * SKU's bulk price, saves, and then reads the details screen to see the change. The @Before method
 * logs in, opens the page and waits for 4 picture slots and 2 SKUs, and both tests rely on that
 * layout.
 */
package com.lz.lswseller.ui.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.goods.ShopDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditItemActivityTest {
  @Rule public Running running = new Running();
  private EditItemActivity edit;
  private RecyclerView pics;

  /** The edit page of item 9001 as the list and the details open it, once its pictures and SKUs came. */
  @Before public void open() throws Exception {
    Running.logIn("13800000001", "abc123");
    edit = Robolectric.buildActivity(EditItemActivity.class, new Intent().putExtra("id", 9001L)).setup().get();
    pics = edit.findViewById(R.id.recyclerItemPic);
    // Three pictures make four adapter items: the extra item is the add slot, which is clicked
    // later as child 3.
    Running.until(() -> pics.getAdapter().getItemCount() == 4 && ((ListView) edit.findViewById(R.id.listSku)).getCount() == 2);
  }

  /**
   * Tapping OK opens a confirmation dialog, and its positive button submits; one looper run then
   * lets the resulting toast post.
   */
  private void submit() {
    edit.findViewById(R.id.tvOk).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void refusesAnUnchangedItemAndFewerThanThreePictures() throws Exception {
    // With nothing changed, OK refuses straight away with a toast and opens no dialog.
    edit.findViewById(R.id.tvOk).performClick();
    assertEquals("当前商品无改变,无法提交修改编辑操作", ShadowToast.getTextOfLatestToast());
    // Deleting one picture leaves two, which is below the minimum of three.
    pics.getChildAt(0).findViewById(R.id.btnDelete).performClick();
    submit();
    assertEquals("商品图片至少上传3张", ShadowToast.getTextOfLatestToast());
  }

  @Test public void uploadsAPickedPictureAndSavesItWithAnEditedSku() throws Exception {
    pics.getChildAt(3).performClick();
    Intent pick = shadowOf(edit).getNextStartedActivity();
    assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
    assertEquals(5, pick.getIntExtra("max_select_count", 0));
    File photo = new File(edit.getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // Writes a real 200x100 PNG to disk, because the page uploads the file at the picked path.
      Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ArrayList<String> picked = new ArrayList<>();
    picked.add(photo.getPath());
    // Returns the path as the image selector would, under "select_result".
    shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    // Four pictures plus the add slot make five items.
    assertEquals(5, pics.getAdapter().getItemCount());

    // the first SKU's bulk price, on its own page
    ListView skus = edit.findViewById(R.id.listSku);
    // Position 0 is the first SKU.
    skus.performItemClick(null, 0, 0);
    Intent skuIntent = shadowOf(edit).getNextStartedActivity();
    EditItemSkuActivity sku = Robolectric.buildActivity(EditItemSkuActivity.class, skuIntent).setup().get();
    ((EditText) sku.findViewById(R.id.etLargePrice)).setText("20");
    sku.findViewById(R.id.tvOk).performClick();
    // Gives the SKU page's result back to the edit page, as the system would.
    shadowOf(edit).receiveResult(skuIntent, Activity.RESULT_OK, shadowOf(sku).getResultIntent());

    submit();
    // A saved edit finishes the page.
    Running.until(edit::isFinishing);

    // the details now show four pictures and the new price
    final ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("demandId", 9001L)).setup().get();
    // The bulk range was ¥18.5 to ¥19.5; raising the first SKU's price to 20 makes the other SKU's
    // 19.5 the low end, so the range reads ¥19.5 to ¥20.0.
    Running.until(() -> Running.texts(detail.getWindow().getDecorView()).contains("¥19.5/米 - ¥20.0/米"));
    assertEquals(4, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
  }
}
