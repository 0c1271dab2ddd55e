/*
 * Shows the seller's shop profile: logo, name, nature label and QR code. The data is fetched again
 * on every onResume, so the screen shows the latest server data each time it returns to the
 * foreground. Tapping the logo opens StoreSettingActivity with the last loaded StoreInfoBean.
 * Tapping the QR code opens a bottom sheet whose pick-photo button saves the QR image to external
 * storage and asks the media scanner to index it.
 */
package com.lz.lswseller.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.StoreInfoBean;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.lz.lswseller.widget.BottomView;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

public class StoreActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivBack;
    private TextView tvTitle,tvBcEwm;
    private TextView tvShopName,tvCompany_nature;
    private NetImageView ivShopFace,ivQRCode;
    /**
     * Last parsed shop info. It is null until the first response arrives and is passed as a
     * Parcelable when the settings screen is opened.
     */
    private StoreInfoBean storeInfoBean;
    private String shopLogo,tel,introduction;
    private BottomView bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity);
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the views each time the activity comes
        // back, for example after StoreSettingActivity closes.
        getShopInfo();
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvBcEwm = (TextView) findViewById(R.id.tvBcEwm);
        tvShopName = (TextView) findViewById(R.id.tvShopName);
        tvCompany_nature = (TextView) findViewById(R.id.tvCompany_nature);
        ivShopFace = (NetImageView) findViewById(R.id.ivShopFace);
        ivQRCode = (NetImageView) findViewById(R.id.ivQRCode);
        ivBack.setOnClickListener(this);
        ivShopFace.setOnClickListener(this);
        ivQRCode.setOnClickListener(this);
        tvTitle.setText(R.string.store_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.ivShopFace:
                Bundle bundle = new Bundle();
                // Passes the current shop info under the key obj.
                bundle.putParcelable("obj", storeInfoBean);
                startActivity(StoreSettingActivity.class, bundle);
                break;
            case R.id.ivQRCode:
                showPicSelectPopu();
                break;
            default:
                break;
        }
    }

    private void getShopInfo() {
        // Sends the cached uid and the value stored under the token key in shared preferences; the
        // data JSON is parsed into a StoreInfoBean and bound to the views.
        HttpUtil.doShopInfo(CacheUtil.getUid(), SharedPreferencesUtil.getString("token"), new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                Type type = new TypeToken<StoreInfoBean>() {
                }.getType();
                Gson gson = new Gson();
                storeInfoBean = gson.fromJson(dataJson, type);
                setShopInfo(storeInfoBean);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Null info leaves the views untouched. An empty nature name falls back to the fixed label so
     * the badge is never blank.
     */
    private void setShopInfo(StoreInfoBean shopInfo) {
        if (shopInfo != null) {
            shopLogo = shopInfo.getShop_logo();
            tel = shopInfo.getShop_tel();
            introduction = shopInfo.getShop_introduction();
            LoadImgUtil.loadHttpImage(ivShopFace, shopInfo.getShop_logo());
            String nature_name = shopInfo.getNature_name();
            if (TextUtils.isEmpty(nature_name)) {
                nature_name = "其它";
            }
            tvCompany_nature.setText(nature_name);
            tvCompany_nature.setBackgroundResource(R.drawable.store_text_shape);
            tvShopName.setText(shopInfo.getShop_name());
            LoadImgUtil.loadHttpImage(ivQRCode, shopInfo.getShop_qrcode());
        }
    }

    @Override
    protected void showPicSelectPopu() {
        // Builds a new bottom sheet from ppw_bc_image on every QR tap, shown with a bottom-to-top
        // animation.
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.ppw_bc_image);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        View view = bottomView.getView();
        Button button = (Button) view.findViewById(R.id.btn_take_photo);
        Button btn_select_photo = (Button) view.findViewById(R.id.btn_pick_photo);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancel);
        btn_select_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //设置该View后，下面通过getDrawingCache（）方法，获得的bitmap，其bitmap对象为同一份，那么随着图片资源的改变而改变。
                ivQRCode.setDrawingCacheEnabled(true);
                // The snapshot is taken from the view's drawing cache while caching is enabled,
                // and caching is switched off again right after.
                Bitmap bmp = Bitmap.createBitmap(ivQRCode.getDrawingCache());
                ivQRCode.setDrawingCacheEnabled(false);
                saveImageToGallery(StoreActivity.this, bmp);
                bottomView.dismissBottomView();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Writes bmp as a JPEG at quality 100 into a directory under the external storage root, then
     * shows a toast and broadcasts a media scan. Any exception while writing prints the trace and
     * returns early, so neither the toast nor the scan happens.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "YYYY");
        if (!appDir.exists()) {
            // mkdir creates a single directory level; if it cannot, opening the stream below
            // throws FileNotFoundException and the method returns.
            appDir.mkdir();
        }
        // The name comes from the current time in milliseconds, so saves made in different
        // milliseconds never overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream on both success and failure.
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
            System.gc();// 系统回收
        }
        // Reached only after the file has been written without an exception.
        ToastUtil.showCenter(context, "保存成功");
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }
}
