/*
 * Shop settings screen. It loads the shop for the cached shop id from "seller/shop/myShop/v1" and
 * shows the logo, name, city, business scope and a company-type badge. It also shows level icons
 * and a QR image built from the shop id. The arrow opens MyStoreActivity for a result, and an
 * RESULT_OK result reloads the shop so the edits show up. Tapping the QR image opens a bottom
 * sheet. From there a snapshot of the image can be saved as a JPEG under external storage and
 * passed to the media scanner. Entering and leaving the screen is logged under page code "200007".
 */
package com.lz.lswseller.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.open_shop.MyStoreActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.shop.ShopBean;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.bar.NotificationBaseActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.BottomView;
import com.lz.lswseller.widget.NetImageView;
import com.lz.lswseller.widget.TextViewLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//店铺设置
public class MyStoreSettingActivity extends NotificationBaseActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    /**
     * Used as the request code when opening MyStoreActivity.
     */
    public static final int RESULT_CODE = 200;

    private TextView mShopName;
    private TextView mShopBusiness;
    private NetImageView mIvShopFace;
    private TextView mShopJb;
    private LinearLayout llText;
    private TextViewLayout mShopLocation;
    private ImageView mImgNext;
    /**
     * Taken from CacheUtil in initView; used as the request id and in the QR image URL.
     */
    private long shopId;
    private LayoutInflater mInflater;
    /**
     * One icon per level tier, indexed by tier minus one; shop levels 1 to 20 map onto these four
     * tiers in setShopInfo.
     */
    private int shopLevelIcon[] = {R.mipmap.ic_heart_red, R.mipmap.ic_diamond_blue, R.mipmap.ic_crown_silver_blue, R.mipmap.ic_crown_golden_red};
    private NetImageView mIvQRCode;
    private TextView tvBcEwm;

    private BottomView bottomView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_shop_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewEventManager.getInstance().pagerOutEvent(null, "200007");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewEventManager.getInstance().pagerInEvent(null, "200007");
    }

    @Override
    protected void initView() {
        mPageName = "myShop";
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mIvShopFace = (NetImageView) findViewById(R.id.ivShopFace);
        mShopName = (TextView) findViewById(R.id.tvShopName);
        mShopJb = (TextView) findViewById(R.id.shopJb);
        mShopLocation = (TextViewLayout) findViewById(R.id.shopLocation);
        mShopBusiness = (TextView) findViewById(R.id.shopBusiness);
        mIvQRCode = (NetImageView) findViewById(R.id.ivQRCode);
        tvBcEwm = (TextView) findViewById(R.id.tvBcEwm);
        mImgNext = (ImageView) findViewById(R.id.img_next);
        // Read here so it is already set when initPresenter sends the first request.
        shopId = CacheUtil.getShopId();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvQRCode.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_next:
                startActivityForResult(MyStoreActivity.class, RESULT_CODE);
                break;
            case R.id.ivQRCode:
                showPicSelectPopu();
                break;
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The first shop request is sent from here, using the shopId set in initView.
        getShopSetting(shopId);
    }

    private void getShopSetting(long shopId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", shopId);
        Http.post("seller/shop/myShop/v1", jsonObject.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // Parses dataJson without checking baseModel.code; setShopInfo ignores a null
                // bean.
                ShopBean shopBean = new Gson().fromJson(dataJson,
                        new TypeToken<ShopBean>() {
                        }.getType());
                setShopInfo(shopBean);
            }
        });
    }

    private void setShopInfo(ShopBean shopBean) {
        if (shopBean != null) {
            String shopLog = shopBean.shopLogo;
            LoadImgUtil.loadHttpImage(mIvShopFace, shopLog);
            mShopName.setText(shopBean.shopName);
            mShopLocation.setRightText(shopBean.businessCity);
            mShopBusiness.setText(shopBean.companyBusiness);

            // Types 1 to 5 each pick a badge background and text color; any other value leaves the
            // badge as the layout defines it.
            switch (shopBean.companyNature) {//公司类型
                case 1://生产商
                    mShopJb.setBackgroundResource(R.drawable.ic_shengchanshang);
                    mShopJb.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                    mShopJb.setText(shopBean.companyNatureName);
                    break;
                case 2://一级代理商
                    mShopJb.setBackgroundResource(R.drawable.ic_yijidaili);
                    mShopJb.setTextColor(mContext.getResources().getColor(R.color.c_f5a623));
                    mShopJb.setText(shopBean.companyNatureName);
                    break;
                case 3://二级经销商
                    mShopJb.setBackgroundResource(R.drawable.ic_erjidaili);
                    mShopJb.setTextColor(mContext.getResources().getColor(R.color.c_FF1FAD98));
                    mShopJb.setText(shopBean.companyNatureName);
                    break;
                case 4://国际经销商
                    mShopJb.setBackgroundResource(R.drawable.ic_guojidaili);
                    mShopJb.setTextColor(mContext.getResources().getColor(R.color.f_4a90e2));
                    mShopJb.setText(shopBean.companyNatureName);
                    break;
                case 5://其他
                    mShopJb.setBackgroundResource(R.drawable.ic_qita);
                    mShopJb.setTextColor(mContext.getResources().getColor(R.color.c_9b59b6));
                    mShopJb.setText(shopBean.companyNatureName);
                    break;
            }

            // The QR URL uses the cached shopId, not a field of the response.
            LoadImgUtil.loadHttpImage(mIvQRCode,
                    "http://mapi.shopapp.example/shop/get-qrcode/" + shopId + ".jpg");

            if (shopBean.shopLevel > 0) {
                LinearLayout mFlItemLevel = (LinearLayout) findViewById(R.id.ivCompany_level);
                // Cleared first so a reload after returning from MyStoreActivity does not repeat
                // the icons.
                mFlItemLevel.removeAllViews();
                // Every five levels form one tier. Example: shopLevel 7 gives tier (6/5)+1 = 2 and
                // count 7-5 = 2, so two icons from shopLevelIcon[1] are shown. shopLevel 5 gives
                // tier 1 with five icons.
                int level = (shopBean.shopLevel - 1) / 5 + 1; // 级别
                int count = shopBean.shopLevel - ((level - 1) * 5);// 个数
                for (int i = 0; i < count; i++) {
                    ImageView ivColor = (ImageView) mInflater
                            .inflate(R.layout.shop_level_logo, null);
                    ivColor.setBackgroundResource(shopLevelIcon[level - 1]);
                    mFlItemLevel.addView(ivColor);
                }
            }
        }
    }

    /**
     * Builds a new bottom sheet on each tap; the field holds the latest one, so the button
     * handlers dismiss the sheet that is showing.
     */
    protected void showPicSelectPopu() {

        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.ppw_bc_image);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);

        View view = bottomView.getView();
        Button btn_select_photo = (Button) view.findViewById(R.id.btn_pick_photo);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancel);


        btn_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves whatever the QR view currently draws, so tapping before the image has
                // loaded saves that placeholder. The drawing cache is turned off again right after
                // the copy is made.
                mIvQRCode.setDrawingCacheEnabled(true);
                Bitmap bmp = Bitmap.createBitmap(mIvQRCode.getDrawingCache());
                mIvQRCode.setDrawingCacheEnabled(false);
                saveImageToGallery(MyStoreSettingActivity.this, bmp);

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


    /**
     * 保存图片到手机SD卡
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {

        // Saves into an "Ls" folder at the root of external storage; mkdir creates only that one
        // folder.
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Ls");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The current time in milliseconds names each file, so each save creates a new file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        // The stream is closed by try-with-resources. On failure a toast is shown and the method
        // returns before the success toast and the scan broadcast.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showCenter(context, "保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showCenter(context, "保存失败");
            return;
        }

        if (!bmp.isRecycled()) {
            System.gc();
        }

        ToastUtil.showCenter(context, "保存成功");

        //通知系统相册刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.getAbsolutePath())));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on RESULT_OK for any request code, which here can only come from
        // MyStoreActivity.
        if (resultCode == RESULT_OK) {
            getShopSetting(shopId);
        }
    }
}
