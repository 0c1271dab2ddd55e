/*
 * Runs the store-opening form: the user picks a logo, enters a shop name and chooses a bank
 * account, then submits them in one request. Tapping the logo row opens a picture picker. When it
 * returns with request code 3000, the local file is uploaded and the returned address is kept in
 * mStorePath, which submission requires. Bank details come from the BranchBean given by
 * BranchBean.getInstanceBranch(), the same object SelectBankActivity works on. A successful save
 * caches the new shop id and opens OpenStoreSuccessActivity.
 */
package com.lz.lswseller.ui.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BranchBean;
import com.lz.lswseller.bean.OpenStore.SettingStoreBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.widget.EditTextViewLayout;
import com.lz.lswseller.widget.NetImageView;
import com.lz.lswseller.widget.TextViewLayout;
import com.evtaza.android_utils.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSettingActivity extends BaseActivity {

    private Toolbar mToolbar;//标题栏

    private RelativeLayout mStoreLogo;//店铺LOGO
    private NetImageView mLogo;//头像
    /**
     * Address returned by the logo upload. It stays null until an upload succeeds, and
     * initStoreSetting refuses to submit while it is empty.
     */
    private String mStorePath;//网络头像地址
    /**
     * Absolute path of the picked local picture. It is shown in mLogo only after its upload
     * succeeds.
     */
    private String userFacePath;//本地头像地址

    private EditTextViewLayout mStoreName;//请输入店铺名称
    private TextViewLayout mBank;//银行账户
    private TextView mConfirm;//完成的设置

    private Button mSubmit;//提交

    private File file;

    /**
     * Both dialogs are created on first use and then reused; each is dismissed in the onAfter of
     * its own request.
     */
    private LoadingDialog mSubmitDialog;
    private LoadingDialog mSubmitLogoDialog;

    private BranchBean mBranchBean;//实体类

    /**
     * Request code for opening SelectBankActivity. The bank name is not read from the result here;
     * onResume reads it from the shared BranchBean instead.
     */
    private static final int REQUEST_BANK = 101;
    /**
     * Result code that SelectBankActivity sets when its confirm button passes validation.
     */
    public static final int RESPONSE_BANK = 102;
    /**
     * Extra key for the current bank name; SelectBankActivity reads it to refill the matching
     * account row.
     */
    public static final String BANK_NAME = "open_bankName";//携带所在银行

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_store_setting);

        // findView must run before init, because init attaches listeners to the views it looks up.
        findView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again after coming back from the bank screens, so the row picks
        // up whatever the shared bean holds by then.
        String bankName = mBranchBean.bankName;
        boolean isOver = mBranchBean.isOver;
        // Both conditions are needed: a bankName set while isOver is false, for example after
        // backing out of a bank screen, leaves the row's previous text unchanged.
        if(!TextUtils.isEmpty(bankName)&&isOver){
            mBank.setRightText(bankName);
        }
    }

    private void findView() {
        mSubmit = (Button) findViewById(R.id.btn_commit);
        mLogo = (NetImageView) findViewById(R.id.store_iv);
        mStoreName = (EditTextViewLayout) findViewById(R.id.et_storeName);
        mBank = (TextViewLayout) findViewById(R.id.et_bank);
        mStoreLogo = (RelativeLayout) findViewById(R.id.store_logo);
        mConfirm = (TextView) findViewById(R.id.confirm);
    }

    private void init() {
        //保存设置的省市的实体类
        mBranchBean = mBranchBean == null ? BranchBean.getInstanceBranch() : mBranchBean;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Marks the shared bank flow as unfinished before closing, so the bean's isOver no
                // longer reports a completed selection.
                mBranchBean.isOver = false;//返回时，流程未走完
                finish();
            }
        });
        // The activity itself is the click listener; every click is routed to onClick below, which
        // switches on the view id.
        mStoreLogo.setOnClickListener(this);

        mSubmit.setOnClickListener(this);
        mBank.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        hideKeyboard();
        switch (view.getId()) {
            case R.id.confirm:
                initStoreSetting();
                break;
            case R.id.store_logo:
               showPicSelectPopu(500);
                break;
            case R.id.et_bank:
                // The current bank text is passed along only when non-empty, so SelectBankActivity
                // can put it back on the right account row.
                String bankName = mBank.getEditContent().trim();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(bankName)) {
                    bundle.putString(BANK_NAME, bankName);
                }
                startActivityForResult(SelectBankActivity.class, bundle, REQUEST_BANK);
                break;
        }
    }


    /**
     * 店铺基本信息设置
     */
    private void initStoreSetting() {
        final String mName = mStoreName.getEditContent();
        final String mBankContent = mBank.getEditContent();
        //判空
        if (TextUtils.isEmpty(mStorePath) || mStorePath.equals("")) {
            ToastUtil.showCenter(this, "请设置店铺LOGO");
        } else if (TextUtils.isEmpty(mName)) {
            ToastUtil.showCenter(this, "请填写店铺名称");
        } else if (TextUtils.isEmpty(mBankContent)) {
            ToastUtil.showCenter(this, "请选择银行账户");
        } else {
            if(mSubmitDialog==null){
                mSubmitDialog = new LoadingDialog(this);
            }
            mSubmitDialog.show();
            // Only the bank row's text is checked above; the bank fields in the request body are
            // taken from the shared bean.
            submitStoreSetting(mName, mStorePath);
        }
    }

    /**
     * 提交
     */
    private void submitStoreSetting(final String shopName, final String logoPath) {
        String uri = "shop/s/settings/save";
        JsonObject request = new JsonObject();
        request.addProperty("shopName", shopName);
        request.addProperty("shopLogo", logoPath);
        request.addProperty("bankType", mBranchBean.bankType);
        request.addProperty("name", mBranchBean.name);
        // The bean's rankId field is sent under the key bankId.
        request.addProperty("bankId", mBranchBean.rankId);
        request.addProperty("provinceId", mBranchBean.provinceId);
        request.addProperty("cityId", mBranchBean.cityId);
        request.addProperty("subBranchName", mBranchBean.subBranchName);
        request.addProperty("bankAccount", mBranchBean.bankAccount);

        Http.post(uri, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String data) {
                // Success needs both a non-null body and code 200. Anything else shows the server
                // message or a fallback text.
                if (data != null && baseModel.code == 200) {
                    try {
                        // The body is expected to be a JSON object with a string shopId. It is
                        // converted to a Long and cached, which is where OpenStoreSuccessActivity
                        // reads it.
                        String shopId = new JSONObject(data).getString("shopId");
                        Long storeId = Long.valueOf(shopId);
                        CacheUtil.putShopId(storeId);

                        //传递数据进入申请成功页面
                        Bundle bundle = new Bundle();
                        SettingStoreBean bean = new SettingStoreBean();
                        bean.imgPath = logoPath;
                        bean.storeName = shopName;
                        bean.nature =  CacheUtil.getNature();
                        bundle.putParcelable("store_success",bean);
                        startActivity(OpenStoreSuccessActivity.class, bundle);
                    } catch (JSONException e) {
                        // If parsing fails, nothing navigates and the user stays on this form. The
                        // loading dialog is still dismissed in onAfter.
                        e.printStackTrace();
                    }
                } else {
                    String msg = baseModel.msg;
                    // A missing message and the literal text "null" are both replaced with the
                    // generic failure text.
                    if (TextUtils.isEmpty(msg) || TextUtils.equals("null", msg)) {
                        msg = "提交失败";
                    }
                    ToastUtil.showCenter(OpenSettingActivity.this, msg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the dialog shown in initStoreSetting.
                if (mSubmitDialog != null) {
                    mSubmitDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 3000 is the only request code handled here; localImgFile is the picture file
                // held by BaseActivity after a pick.
                case 3000:
                    userFacePath = localImgFile.getAbsolutePath();
                    file = new File(userFacePath);
                    if(mSubmitLogoDialog==null){
                        mSubmitLogoDialog = new LoadingDialog(this);
                    }
                    mSubmitLogoDialog.show();
                    // The upload is started right after the dialog is shown, so the dialog covers
                    // the whole network call.
                    doGetLogoUri(file);
                    break;
            }
        }
    }

    /**
     * 把本地地址转化为网络地址
     */
    private void doGetLogoUri(File file) {
        String url = "public/upload-img";
        String fileKey = "img";
        // Multipart post: form field type=avatar, with the picture under the file key img.
        Http.post(url, "type", "avatar", fileKey, file,
                new JsonCallback() {
                    @Override
                    public void onSuccess(BaseModel baseModel, String data) {
                        if (data != null && baseModel.code == 200) {
                            //头像转化成功，显示本地头像
                            LoadImgUtil.loadLocalImage(mLogo, userFacePath);
                            // The body itself is kept as the logo address and later sent as
                            // shopLogo.
                            mStorePath = data;
                        } else {
                            ToastUtil.showCenter(OpenSettingActivity.this, R.string.hint_upload_avatar_failed);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if(mSubmitLogoDialog!=null){
                            mSubmitLogoDialog.dismiss();
                        }
                    }
                }, null
        );
    }

}
