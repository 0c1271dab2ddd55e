/*
 * Checks the item QR-code screen. It opens with the extras an item passes and shows the title and
 * item name. The bitmap in the code view is decoded with ZXing to prove it encodes the item's
 * detail link. A long press then saves that picture through a dialog: success is toasted, one file
 * lands in the image cache directory, and a media-scanner broadcast is sent.
 */
package com.ls.lswseller.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenbelix.base.Constant;
import com.lz.lswseller.R;
import com.lz.lswseller.Running;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
  @Rule public Running running = new Running();

  @Test public void showsTheItemsQrCodeAndALongPressSavesIt() throws Exception {
    // the extras the item details pass
    Intent intent = new Intent().putExtra("QRCode", "http://mapi.shop.example/item/get-qrcode/9001.jpg")
        .putExtra("title", "商品二维码").putExtra("itemName", "全棉府绸 40S")
        .putExtra("itemImage", "http://img.seller.example/item/9001-1.jpg");
    QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
    assertTrue(Running.texts(qr.getWindow().getDecorView()).containsAll(Arrays.asList("商品二维码", "全棉府绸 40S")));
    // the picture is a QR code of the item's link, the one its share gives
    java.awt.image.BufferedImage code = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
        Running.picture(Running.imageUrl(qr.findViewById(R.id.itemRQCode)))));
    // Pixels are read row by row, with the image width as the scan size, giving the packed ARGB
    // array that RGBLuminanceSource takes.
    int[] px = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
    // The decoded link carries item id 9001, the same id as in the QRCode extra, so the picture
    // belongs to this item.
    assertEquals("http://m.seller.example/item-detail?id=9001", new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
        new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText());

    qr.findViewById(R.id.itemRQCode).performLongClick();
    // The long press only opens a dialog; saving happens on its btn_pick_photo button.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
    assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    File[] saved = new File(Constant.IMG_CACHE_DIR).listFiles();
    // Exactly one file in the cache directory means the save wrote a single picture; its non-zero
    // length shows bytes were written.
    assertEquals(1, saved.length);
    assertTrue(saved[0].length() > 0);
    // The first broadcast is the scan request that adds the saved file to the media database.
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(qr).getBroadcastIntents().get(0).getAction());
  }
}
