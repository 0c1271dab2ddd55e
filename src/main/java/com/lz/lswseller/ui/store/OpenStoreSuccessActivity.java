/*
 * Shows the result screen after a shop is saved. It reads the shop id cached by
 * OpenSettingActivity, requests that shop's info, and fills the logo, name and business-nature
 * badge from the response. A loading dialog covers the request and is closed in onAfter. The back
 * key is swallowed, so the only way out is the button that starts MainActivity.
 */
package com.lz.lswseller.ui.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.shop.ShopBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;

public class OpenStoreSuccessActivity extends BaseActivity {
    private LoadingDialog mSuccessDialog;

    private NetImageView mLogo;
    private TextView mName;//店铺名称
    private TextView mNature;//经营性质
    private TextView mSuccess;//申请成功，我们正在审核
    private Button mToHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_1_3);

        findView();
        init();
    }

    private void findView() {
        mSuccess = (TextView)findViewById(R.id.tv_isOpenShop);
        mLogo = (NetImageView) findViewById(R.id.iv_userFace);
        mName = (TextView) findViewById(R.id.tv_userName);
        mNature = (TextView) findViewById(R.id.tv_userType);
        mToHome = (Button) findViewById(R.id.btn_commit);
    }

    private void init() {
        mSuccess.setVisibility(View.VISIBLE);
        // Placeholder name, kept until refreshUI receives a non-empty shopName.
        mName.setText(R.string.store_setting_name);
        mNature.setVisibility(View.VISIBLE);
        mToHome.setText(R.string.next_home);
        mToHome.setOnClickListener(this);

        //显示页面信息(成功样式)
        long shopId = CacheUtil.getShopId();
        if(mSuccessDialog==null){
            mSuccessDialog = new LoadingDialog(this);
        }
        mSuccessDialog.show();
        // The dialog is shown before the request starts and dismissed in the callback's onAfter.
        getShopSetting(shopId);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_commit:
                // Goes to the main screen. This is the only exit, because onBackPressed below does
                // nothing.
                startActivity(MainActivity.class);
                break;
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    private void getShopSetting(long shopId) {
        JsonObject jsonObject = new JsonObject();
        // The request body is a JSON object with the cached shop id under "id".
        jsonObject.addProperty("id",shopId);
        Http.post("/shop/info", jsonObject.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String data) {
                // Parses the body into ShopBean without checking the response code, then redraws
                // the header from it.
                ShopBean shopBean = new Gson().fromJson(data,
                        new TypeToken<ShopBean>() {
                        }.getType());
                refreshUI(shopBean);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if(mSuccessDialog!=null){
                    mSuccessDialog.dismiss();
                }
            }
        });
    }


    private void refreshUI(ShopBean shopBean) {
        // Nature codes 1 to 5 each choose a background drawable and text colour; the label text
        // itself comes from companyNatureName. Any other code leaves the badge as the layout
        // defines it, though it was made visible in init.
        switch (shopBean.companyNature){
            case 1://生产商
                mNature.setBackgroundResource(R.drawable.ic_shengchanshang);
                mNature.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                mNature.setText(shopBean.companyNatureName);
                break;
            case 2://一级代理
                mNature.setBackgroundResource(R.drawable.ic_yijidaili);
                mNature.setTextColor(mContext.getResources().getColor(R.color.c_f5a623));
                mNature.setText(shopBean.companyNatureName);
                break;
            case 3://二级代理
                mNature.setBackgroundResource(R.drawable.ic_erjidaili);
                mNature.setTextColor(mContext.getResources().getColor(R.color.c_FF1FAD98));
                mNature.setText(shopBean.companyNatureName);
                break;
            case 4://国际代理
                mNature.setBackgroundResource(R.drawable.ic_guojidaili);
                mNature.setTextColor(mContext.getResources().getColor(R.color.f_4a90e2));
                mNature.setText(shopBean.companyNatureName);
                break;
            case 5://其它
                mNature.setBackgroundResource(R.drawable.ic_qita);
                mNature.setTextColor(mContext.getResources().getColor(R.color.c_9b59b6));
                mNature.setText(shopBean.companyNatureName);
                break;
            default:
                //不显示任何信息
                break;
        }
        String shopName = shopBean.shopName;
        // An empty name keeps the placeholder set in init.
        if (!TextUtils.isEmpty(shopName)) {
            mName.setText(shopName);
        }
        String shopLog = shopBean.shopLogo;
        // The logo is loaded from the network only when an address is present; otherwise the view
        // keeps its default image.
        if (!TextUtils.isEmpty(shopLog)) {
            LoadImgUtil.loadHttpImage(mLogo, shopLog);
        }
    }

}
