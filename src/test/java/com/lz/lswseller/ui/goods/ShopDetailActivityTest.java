/*
 * Exercises the item detail screen that sellers reach from main's item tab or from a link. It
 * checks the texts, pictures and colour swatches shown for item 9001. It runs the
 * off-shelf-then-delete flow, where the second open must show the changed state. It also checks
 * the intents and clipboard content produced by the edit, QR code and share actions. Each detail
 * screen is opened with a long "demandId" extra and read only once a known text is on screen.
 */
package com.lz.lswseller.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ls.lswseller.qrcode.QRCodeActivity;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.ui.item.EditItemActivity;
import com.lz.lswseller.ui.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
  @Rule public Running running = new Running();

  /** The details of an item, opened with the extra its callers pass, once shown. */
  private static ShopDetailActivity open(long id, final String shows) throws Exception {
    // The id goes in as a long, matching what main's item list passes.
    Intent intent = new Intent().putExtra("demandId", id);
    final ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
    Running.until(() -> Running.texts(detail.getWindow().getDecorView()).contains(shows));
    return detail;
  }

  @Test public void aTappedRowShowsTheItemsPicturesSpecsPropertiesAndColours() throws Exception {
    // The intent that the login started is used as main's launching intent.
    final MainActivity main = Robolectric.buildActivity(MainActivity.class, Running.logIn("13800000001", "abc123")).setup().get();
    ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(3).select();
    final RecyclerView list = main.findViewById(R.id.itemList);
    // Both checks are needed: getChildAt(0) is null until the first row has been laid out.
    Running.until(() -> list.getChildCount() > 0 && Running.texts(list.getChildAt(0)).contains("全棉府绸 40S"));
    list.getChildAt(0).performClick();
    Intent next = Running.nextStarted(main);
    // The default of 0 makes a missing extra fail the assertion.
    assertEquals(9001, next.getLongExtra("demandId", 0));

    final ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, next).setup().get();
    Running.until(() -> Running.texts(detail.getWindow().getDecorView()).contains("全棉府绸 40S"));
    List<String> texts = Running.texts(detail.getWindow().getDecorView());
    // Passing the texts as the message shows what the screen held when an expected text is
    // missing. The sample row has a single price, so both ends of its range read ¥25.0.
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("精梳棉，手感柔软，不起球", "包邮", "浙江 绍兴", "7天",
        "样布", "¥25.0/米 - ¥25.0/米", "大货", "¥18.5/米 - ¥19.5/米", "起订量", "100米", "库存", "1400米",
        "成分", "100%棉", "幅宽", "150cm", "下架", "分享")));
    // Three pictures in the pager and two colour swatches.
    assertEquals(3, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
    assertEquals(2, ((ViewGroup) detail.findViewById(R.id.flItemColors)).getChildCount());
  }

  @Test public void takesOffShelfThenDeletes() throws Exception {
    Running.logIn("13800000001", "abc123");
    // While the item is on sale, the state toggle reads "下架"; tapping it changes the state and
    // finishes the screen.
    final ShopDetailActivity onSale = open(9001, "下架");
    onSale.findViewById(R.id.lLState).performClick();
    Running.until(onSale::isFinishing);

    // Opened again, the toggle reads "上架", which shows the server stored the change; the delete is
    // tried on this off-shelf item.
    final ShopDetailActivity offShelf = open(9001, "上架");
    offShelf.findViewById(R.id.lLDelete).performClick();
    Running.until(offShelf::isFinishing);

    // it is gone: its page shows the server's message
    Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("demandId", 9001L)).setup();
    Running.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));

    // a link without an id opens the page too, and the server answers for it
    ShadowToast.reset();
    // This lsw link carries no id, yet the page still asks the server and shows its reply.
    Robolectric.buildActivity(ShopDetailActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("lsw://com.lz.lswseller/item_details"))).setup();
    Running.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test public void editQrAndShareStartFromTheDetails() throws Exception {
    Running.logIn("13800000001", "abc123");
    ShopDetailActivity detail = open(9001, "全棉府绸 40S");
    detail.findViewById(R.id.lLEdit).performClick();
    Intent edit = shadowOf(detail).getNextStartedActivity();
    assertEquals(EditItemActivity.class.getName(), edit.getComponent().getClassName());
    assertEquals(9001, edit.getLongExtra("id", 0));

    detail.findViewById(R.id.itemDetailsQRCode).performClick();
    Intent qr = shadowOf(detail).getNextStartedActivity();
    assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
    // The QR address is built from the item id, and the image passed along is the item's first
    // picture.
    assertEquals("http://mapi.shop.example/item/get-qrcode/9001.jpg", qr.getStringExtra("QRCode"));
    assertEquals("全棉府绸 40S", qr.getStringExtra("itemName"));
    assertEquals("http://img.seller.example/item/9001-1.jpg", qr.getStringExtra("itemImage"));

    shadowOf(detail).clickMenuItem(R.id.menu_share);
    Running.until(() -> ShadowDialog.getLatestDialog() != null
        && Running.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("复制链接"));
    // In the share sheet, the third child of the content's first view is the copy-link entry; a
    // change in the sheet's order breaks this index.
    ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    sheet.getChildAt(2).performClick();
    ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
    // Copying puts the item's mobile page link, with the id as its query, on the clipboard.
    assertEquals("http://m.seller.example/item-detail?id=9001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
