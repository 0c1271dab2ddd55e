/*
 * A deprecated screen that shows the shop logo, name and nature label, loaded once from the shop
 * info request on the first onResume. A loading dialog covers the request. The commit button
 * starts MainActivity and finishes this screen.
 */
package com.lz.lswseller.ui.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.StoreInfoBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.lz.lswseller.widget.NetImageView;

import java.lang.reflect.Type;

@Deprecated
public class StoreOpenSuccessActivity extends BaseActivity {

    private NetImageView mIvShopFace;
    private TextView mTvShopName;
    private TextView mTvCompanyNature;
    private Button mBtnCommit;
    private LoadingDialog mLoadingDialog;
    /**
     * Set on the first onResume, so getShopInfo runs once per instance rather than on every return
     * to the foreground.
     */
    private boolean isResume;

    private void findView() {
        mIvShopFace = (NetImageView) findViewById(R.id.ivShopFace);
        mTvShopName = (TextView) findViewById(R.id.tvShopName);
        mTvCompanyNature = (TextView) findViewById(R.id.tvCompany_nature);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        // The activity itself is the listener; onClick below passes each click to BaseActivity's
        // handler before handling the commit button.
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                startActivity(MainActivity.class);
                // finish removes this screen from the back stack, so going back from MainActivity
                // does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_open_success_activity);
        findView();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isResume) {
            isResume = true;
            getShopInfo();
        }
    }

    /**
     * Binds the parsed shop info; unlike StoreActivity, an empty nature name is shown as it is.
     */
    void refreshUI(StoreInfoBean bean) {
        LoadImgUtil.loadHttpImage(mIvShopFace, bean.getShop_logo());
        mTvShopName.setText(bean.getShop_name());
        mTvCompanyNature.setText(bean.getNature_name());
    }

    void getShopInfo() {
        // The dialog is created once and reused; onFinish dismisses it when the request completes.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(StoreOpenSuccessActivity.this);
        }
        mLoadingDialog.show();
        // Same request as StoreActivity, with the cached uid and the stored token; the parsed
        // result goes straight to refreshUI.
        HttpUtil.doShopInfo(CacheUtil.getUid(), SharedPreferencesUtil.getString("token"), new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                Type type = new TypeToken<StoreInfoBean>() {
                }.getType();
                Gson gson = new Gson();
                StoreInfoBean storeInfoBean = gson.fromJson(dataJson, type);
                refreshUI(storeInfoBean);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }
        });
    }
}
