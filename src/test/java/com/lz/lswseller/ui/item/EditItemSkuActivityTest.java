/*
 * Drives the SKU edit screen under Robolectric with the extras for a fabric sold both as swatches
 * and as bulk goods, then checks that confirming refuses bad input. The screen is built from an
 * Intent that carries a prefilled Sku and a minimum order quantity of 100. For each bad value, the
 * test types it into the bulk price or quantity field and clicks OK; the latest toast must name
 * the rule that was broken, and the activity must stay open.
 */
package com.lz.lswseller.ui.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lz.lswseller.R;
import com.lz.lswseller.Running;
import com.lz.lswseller.bean.editItem.EditItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditItemSkuActivityTest {

  @Test public void refusesAZeroPriceAndAnMoqBelowTheItemsMinimum() {
    EditItemBean.Sku obj = new EditItemBean.Sku();
    obj.skuCode = "LS-9001-01";
    obj.valueList.add("白色");
    obj.swatchPrice = 25;
    obj.largeCargoPrice = 18.5;
    obj.moq = 100;
    // the extras EditItemActivity passes for a fabric with swatches and bulk goods
    Intent intent = new Intent().putExtra("type", 1L).putExtra("obj", obj).putExtra("hasSwatch", true)
        .putExtra("swatchMeasureUnit", "米").putExtra("swatchPriceUnit", "元").putExtra("hasLarge", true)
        .putExtra("largeMeasureUnit", "米").putExtra("largePriceUnit", "元").putExtra("minMoq", 100);
    // setup() runs the activity through create, start and resume, so its views exist before the
    // fields are edited.
    EditItemSkuActivity sku = Robolectric.buildActivity(EditItemSkuActivity.class, intent).setup().get();
    // The Sku's single spec value must be among the window's texts, which shows the obj extra was
    // read.
    assertTrue(Running.texts(sku.getWindow().getDecorView()).contains("白色"));

    ((EditText) sku.findViewById(R.id.etLargePrice)).setText("0");
    // The price of 0 is reported on this click; the quantity is only tested on the next click,
    // once the price is valid.
    sku.findViewById(R.id.tvOk).performClick();
    assertEquals("大货价格不能为0", ShadowToast.getTextOfLatestToast());
    ((EditText) sku.findViewById(R.id.etLargePrice)).setText("20");
    ((EditText) sku.findViewById(R.id.etLargeMoq)).setText("10");
    sku.findViewById(R.id.tvOk).performClick();
    // 10 is below the minMoq extra of 100, so fixing the price alone is not enough to pass.
    assertEquals("起订量不能小于100", ShadowToast.getTextOfLatestToast());
    // Neither refusal closes the screen.
    assertFalse(sku.isFinishing());
  }
}
