/*
 * Shows an item's QR code along with its image, name and a page title, all taken from the
 * launching bundle, and lets the user save the QR code as a JPEG. onGetData fills the fields that
 * initWidget then puts into the views, so it has to run first or the views receive null. A long
 * press on the QR image opens a bottom sheet. Choosing to save captures what the image view draws
 * and hands it to saveImageToGallery, which writes the file, shows a toast and asks the media
 * scanner to index it.
 */
package com.ls.lswseller.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbelix.base.BaseActivity;
import com.fenbelix.base.Constant;
import com.fenbelix.widget.LsRatioImageView;
import com.lz.lswseller.R;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.BottomView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 商品二维码展示页面
 */
public class QRCodeActivity extends BaseActivity implements View.OnLongClickListener {
    /**
     * Bundle keys read in onGetData; a launcher must put its values under these names.
     */
    public static final String QR_CODE = "QRCode";
    public static final String ITEM_IMANGE = "itemImage";
    public static final String ITEM_NAME = "itemName";
    public static final String TITLE = "title";
    public static final String ITEM_ID = "id";

    private TextView title;
    private Toolbar toolbar;
    private TextView itemName;
    private LsRatioImageView itemImage;
    private LsRatioImageView itemRQCode;

    private String qrUrl;
    private String mTitle;
    private String image;
    private String name;
    private long itemId;
    private BottomView bottomView;

    @Override
    protected int getLayoutID() {
        return R.layout.item_qr_code;
    }

    @Override
    protected void initWidget() {
        title = getViewByID(R.id.tv_title);
        toolbar = getViewByID(R.id.toolbar);
        itemImage = getViewByID(R.id.itemImage);
        itemName = getViewByID(R.id.itemName);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.c_666));
        itemRQCode = getViewByID(R.id.itemRQCode);
        itemRQCode.setImageURI(qrUrl);
        itemImage.setImageURI(image);
        itemName.setText(name);
        title.setText(mTitle);
    }

    @Override
    protected void onGetData(Bundle bundle, Uri data) {
        if (bundle != null) {
            // Any key missing from the bundle leaves the matching field null.
            qrUrl = bundle.getString(QR_CODE);
            mTitle = bundle.getString(TITLE);
            name = bundle.getString(ITEM_NAME);
            image = bundle.getString(ITEM_IMANGE);
        }
    }

    @Override
    protected void initEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity itself handles the long press, through onLongClick below.
        itemRQCode.setOnLongClickListener(this);
    }

    /**
     * 弹出将二维码保存到相册的选项
     */
    protected void showPicSelectPopu() {
        // A new bottom sheet is built on each long press and kept in the field so both button
        // handlers can dismiss it.
        bottomView = new BottomView(QRCodeActivity.this, R.style.BottomViewTheme_Defalut, R.layout.ppw_bc_image);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        View view = bottomView.getView();
        Button btn_select_photo = (Button) view.findViewById(R.id.btn_pick_photo);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancel);

        btn_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawing cache is switched on only for the capture, so the saved picture is
                // the view's on-screen rendering at its current size.
                itemRQCode.setDrawingCacheEnabled(true);
                Bitmap bmp = Bitmap.createBitmap(itemRQCode.getDrawingCache());
                itemRQCode.setDrawingCacheEnabled(false);
                saveImageToGallery(QRCodeActivity.this, bmp);
                bottomView.dismissBottomView();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Constant.IMG_CACHE_DIR);
        // IMG_CACHE_DIR is already absolute; mkdirs also creates the folders above it on first use.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name is the current time in milliseconds, e.g. a time of 1234567 ms gives
        // 1234567.jpg, so saves made in different milliseconds get different files.
        String fileName = System.currentTimeMillis()  + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on every path, and quality 100 is the highest JPEG
        // setting. Either failure prints the trace and returns before the toast and the broadcast.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (!bmp.isRecycled()) {
            System.gc();
        }
        // Shown only once the try block has finished and the write succeeded.
        ToastUtil.showCenter(context, "保存成功");
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no ordinary click follows it; false is
        // returned only for a null view.
        if (v != null) {
            showPicSelectPopu();
            return true;
        }
        return false;
    }
}
