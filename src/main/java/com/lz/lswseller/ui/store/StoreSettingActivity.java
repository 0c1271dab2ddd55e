/*
 * Lets a seller view and edit a shop's name, phone, introduction and logo, then save them to the
 * server. On a fresh start intentData() either shows a shop passed in the intent (new-store flow)
 * or fetches the current one, and setShopInfo() copies it into the string fields and the views.
 * Tapping the logo starts image picking; a cropped result is previewed, uploaded, and its returned
 * URL is kept in netFacePath. Commit validates the three text fields and sends them with
 * netFacePath in storeInfoBean. The string fields, file paths and flags are saved and restored
 * across recreation so a pending edit or upload result survives.
 */
package com.lz.lswseller.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.StoreInfoBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.common.DataManager;
import com.lz.lswseller.dialog.LoadingDialog;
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
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc： 设置商铺信息页面
 */
@Deprecated
public class StoreSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_CAMERA = 200;
    private static final int REQUEST_CODE_ASSETS = 1;
    private static final int REQUEST_CODE_IMAGE = 100;

    private DataManager dataManager;
    private NetImageView nivShopFace;
    private EditText etShopName;
    private EditText tvNumber;
    private TextView tvSynopsis;
    private EditText tvShopInfo;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCommit;

    //计数控件
    private TextView count;
    public static final int INFO_SHOP_NAME = 0x00;//店铺名

    private static final int INFO_SHOP_NUMBER = 0x01;//店铺号码

    private static final int MAX_COUNT = 500;//默认字数

    private StoreInfoBean storeInfoBean = new StoreInfoBean();
    /**
     * Local path of the cropped logo, shown as a preview while and after it uploads.
     */
    private String userFacePath;
    /**
     * Remote logo URL, either from the loaded shop or from the last successful upload; it is what
     * gets saved as shop_logo.
     */
    private String netFacePath;
    private TextView hasCount;
    /**
     * 底部拉起展示view
     */
    private BottomView bottomView;


    private boolean isUpUserFaceSuccess;
    private File takePhotoFile;
    private boolean againUp;
    private File file;
    private LoadingDialog mLoadingDialog;
    /**
     * Chooses what happens after a successful save: go to the open-success screen, or just show
     * the server message.
     */
    private boolean isOpenNewStore;

    //店铺号码
    private String tel;
    //店铺名称
    private String tvShopName;
    //店铺简介
    private String introduction;
    //店铺logo
    private String shopLogo;

    /**
     * Restored state is applied before the views exist, and intentData() only runs on a fresh start,
     * so restored fields are not overwritten by a network or intent load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_setting);

        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        // Must run before intentData(), because setShopInfo() writes into the views that
        // findView() looks up.
        findView();

        // A restore before the shop info had arrived loads it again.
        if (savedInstanceState == null || TextUtils.isEmpty(tvShopName)) {
            intentData();
        }
        if (savedInstanceState != null && !TextUtils.isEmpty(netFacePath)) {
            LoadImgUtil.loadHttpImage(nivShopFace, netFacePath);//加载网络图片
        }
    }

    private void findView() {
        dataManager = new DataManager(this);
        nivShopFace = (NetImageView) findViewById(R.id.nivShopFace);
        count = (TextView) findViewById(R.id.count);
        hasCount = (TextView) findViewById(R.id.hasCount);
        etShopName = (EditText) findViewById(R.id.etShopName);
        tvNumber = (EditText) findViewById(R.id.tvNumber);
        tvSynopsis = (TextView) findViewById(R.id.tvSynopsis);
        tvShopInfo = (EditText) findViewById(R.id.tvShopInfo);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(this);

        tvCommit = (TextView) findViewById(R.id.tvCommit);
        nivShopFace.setOnClickListener(this);
        tvTitle.setText(R.string.store_setting_title);
        tvCommit.setText(R.string.store_setting_commit);
        tvCommit.setOnClickListener(this);
        // The watcher is attached before any text is loaded, so the setText() in setShopInfo()
        // also updates the character count.
        tvShopInfo.addTextChangedListener(mTextWatcher);
        count.setText("0");

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvCommit:
                // The save request is asynchronous, so the keyboard is hidden at once rather than
                // after the server answers.
                editShopInfo();
                hideKeyboard();
                break;
            case R.id.nivShopFace:
                showPicSelectPopu(MAX_COUNT);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isOpenNewStore", isOpenNewStore);
        outState.putBoolean("isUpUserFaceSuccess", isUpUserFaceSuccess);
        outState.putBoolean("againUp", againUp);
        outState.putString("userFacePath", userFacePath);
        outState.putString("netFacePath", netFacePath);
        outState.putString("tel", tel);
        outState.putString("tvShopName", tvShopName);
        outState.putString("introduction", introduction);
        // A null crop file is stored as an empty string; onRestoreState() skips empty strings, so
        // the field comes back null.
        outState.putString("localFile", localImgFile == null ? "" : localImgFile.getAbsolutePath());
        if (file != null) {
            outState.putString("photoFile", file.getAbsolutePath());
        }
        if (storeInfoBean != null) {
            outState.putParcelable("storeInfoBean", storeInfoBean);
        }
    }

    /**
     * Each saved string replaces its field only if it is non-empty, so a missing or empty value
     * leaves the field at its current value, normally null.
     */
    public void onRestoreState(Bundle inState) {
        String temp = inState.getString("userFacePath");
        if (!TextUtils.isEmpty(temp)) {
            userFacePath = temp;
        }
        temp = inState.getString("netFacePath");
        if (!TextUtils.isEmpty(temp)) {
            netFacePath = temp;
        }
        temp = inState.getString("tel");
        if (!TextUtils.isEmpty(temp)) {
            tel = temp;
        }
        temp = inState.getString("tvShopName");
        if (!TextUtils.isEmpty(temp)) {
            tvShopName = temp;
        }
        temp = inState.getString("introduction");
        if (!TextUtils.isEmpty(temp)) {
            introduction = temp;
        }
        temp = inState.getString("photoFile");
        if (!TextUtils.isEmpty(temp)) {
            file = new File(temp);
        }
        temp = inState.getString("localFile");
        if (!TextUtils.isEmpty(temp)) {
            localImgFile = new File(temp);
        }

        StoreInfoBean tempStoreInfoBean = inState.getParcelable("storeInfoBean");
        if (tempStoreInfoBean != null) {
            storeInfoBean = tempStoreInfoBean;
        }

        // The true default only applies when the key is absent.
        isUpUserFaceSuccess = inState.getBoolean("isUpUserFaceSuccess", true);
        againUp = inState.getBoolean("againUp", false);
        isOpenNewStore = inState.getBoolean("isOpenNewStore", false);
    }

    private void intentData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StoreInfoBean storeInfoBean = (StoreInfoBean) bundle.getParcelable("obj");
            isOpenNewStore = bundle.getBoolean(Constants.IS_OPEN_NEW_STORE, false);
            // Existing shops are fetched from the server; only the new-store flow trusts the bean
            // passed as "obj".
            if (!isOpenNewStore) {
                getShopInfo();
            } else {
                setShopInfo(storeInfoBean);
            }
        } else {
            // No extras at all is treated like editing an existing shop.
            getShopInfo();
        }
    }


    private void setShopInfo(StoreInfoBean storeInfoBean) {
        // A null bean changes nothing, leaving the views as they are.
        if (storeInfoBean != null) {
            netFacePath = storeInfoBean.getShop_logo();
            tvShopName = storeInfoBean.getShop_name();
            tel = storeInfoBean.getShop_tel();
            introduction = storeInfoBean.getShop_introduction();

            LoadImgUtil.loadHttpImage(nivShopFace, netFacePath);//加载网络图片
            if (TextUtils.isEmpty(tel)) {
                tvNumber.setText("");
            } else {
                tvNumber.setText(tel);
            }
            if (TextUtils.isEmpty(tvShopName)) {
                etShopName.setText("");
            } else {
                etShopName.setText(tvShopName);
            }
            // An empty introduction leaves the field untouched; otherwise the cursor is placed
            // after the last character.
            if (!TextUtils.isEmpty(introduction)) {
                tvShopInfo.setText(introduction);
                tvShopInfo.setSelection(introduction.length());
            }
        }
    }


    /**
     * 店铺logo上传接口
     */
    private void doUploadUserPhoto(File file) {
        String type = "business_logo";

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();

        // Uploads the image with the category "business_logo"; the server message is toasted
        // whatever the result code.
        HttpUtil.doUploadImg(file, type, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                ToastUtil.showCenter(StoreSettingActivity.this, baseModel.msg);
                if (baseModel.code == 200) {
                    try {
                        LoadImgUtil.loadLocalImage(nivShopFace, userFacePath);//加载本地图片
                        JSONObject jsonObject = new JSONObject(dataJson);
                        // A response without "img_url" throws, is caught here, and leaves
                        // netFacePath at its old value, so the save would send the previous logo.
                        String url = jsonObject.getString("img_url");
                        if (!TextUtils.isEmpty(url)) {
                            netFacePath = url;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showCenter(StoreSettingActivity.this, R.string.hint_upload_avatar_failed);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the dialog is always closed.
                mLoadingDialog.dismiss();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only a successful crop is handled: the preview is shown immediately from
                // localImgFile and then the same file is uploaded.
                case REQUEST_CODE_CUT_PIC:
                    userFacePath = localImgFile.getAbsolutePath();
                    file = new File(userFacePath);
                    LoadImgUtil.loadLocalImage(nivShopFace, userFacePath);//加载本地图片
                    doUploadUserPhoto(file);
                    break;
            }
        }
    }


    /**
     * 设置店铺信息
     */
    private void editShopInfo() {
        if (storeInfoBean == null) {
            storeInfoBean = new StoreInfoBean();
        }
        // Checks name, then phone, then introduction; the first empty one shows its toast and
        // stops the save.
        String shopName = etShopName.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showCenter(this, "请填写店铺名");
            return;
        }
        String tel = tvNumber.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showCenter(this, "请填写联系电话");
            return;
        }

        String introduction = tvShopInfo.getText().toString().trim();
        if (TextUtils.isEmpty(introduction)) {
            ToastUtil.showCenter(this, "请输入店铺的介绍");
            return;
        }
        //设置店铺信息
        storeInfoBean.setShop_introduction(tvShopInfo.getText().toString());
        storeInfoBean.setShop_name(etShopName.getText().toString());
        storeInfoBean.setShop_tel(tvNumber.getText().toString());
        // If an upload is still running, this is the URL from before it, not the new logo.
        storeInfoBean.setShop_logo(netFacePath);
        editShopInfo(storeInfoBean);
    }

    /**
     * Sends the filled bean and shows a loading dialog until the request finishes.
     */
    private void editShopInfo(StoreInfoBean storeInfoBean) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();

        HttpUtil.doShopEdit(storeInfoBean, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);

                if (baseModel.code == 200) {
                    if (isOpenNewStore) {
                        startActivity(StoreOpenSuccessActivity.class);
                    } else {
                        ToastUtil.showCenter(StoreSettingActivity.this, baseModel.msg);
                    }
                    // The screen closes on any 200 result; on other codes it stays open so the
                    // user can retry.
                    finish();
                } else {
                    ToastUtil.showCenter(StoreSettingActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }
        });

    }


    private void getShopInfo() {
        HttpUtil.doShopInfo(CacheUtil.getUid(), SharedPreferencesUtil.getString("token"), new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                Type type = new TypeToken<StoreInfoBean>() {
                }.getType();
                Gson gson = new Gson();
                // The parsed bean is local: it fills the views and string fields but does not
                // replace the storeInfoBean field used when saving.
                StoreInfoBean storeInfoBean = gson.fromJson(dataJson, type);

                setShopInfo(storeInfoBean);
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 字数统计
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Counts the whole text after each change, e.g. typing "abc" shows 3; MAX_COUNT is not
            // enforced here.
            int number = tvShopInfo.getText().toString().length();
            count.setText(number + "");
        }
    };

}
