/*
 * Collects up to five company certificate images (licence, organization code, qualification,
 * patent, trademark) and returns their server URLs to the calling screen. Each image view calls
 * showPicSelectPopu with its own request code. onActivityResult uploads the chosen file and
 * previews it locally, and a successful upload stores the returned URL in the matching remote
 * field. Remote and local paths and two flags are saved and restored across recreation, and commit
 * hands the five remote fields back through setResult.
 */
package com.lz.lswseller.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.evtaza.android_utils.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCompanyCertificateActivity extends BaseActivity {
    private TextView mTvTitle;
    private ImageView mIvLicense;//营业执照
    private ImageView mIvCode;//组织机构代码
    private ImageView mIvSCZZ;//生产资质
    private ImageView mIvMLRZ;//专利认证
    private ImageView mIvSBZC;//商标认证
    private Button mBtnCommit;

    private LoadingDialog mLoadingDialog;
    private static final int REQUEST_CODE_LICENCE = 100;
    private static final int REQUEST_CODE_ORGANIZATION = 101;
    private static final int REQUEST_CODE_QUALIFICATION = 102;
    private static final int REQUEST_CODE_PATENT = 103;
    private static final int REQUEST_CODE_TRADEMARK = 104;

    /**
     * Server URLs per slot, filled from intent extras in init or from a successful upload; commit
     * returns these.
     */
    private String mLicencePath;
    private String mOrganizationPath;
    private String mQualificationPath;
    private String mPatentPath;
    private String mTrademarkPath;

    /**
     * Absolute paths of files picked on this screen, used only to redraw previews on later
     * resumes.
     */
    private String mLocalLicencePath;
    private String mLocalOrganizationPath;
    private String mLocalQualificationPath;
    private String mLocalPatentPath;
    private String mLocalTrademarkPath;

    /**
     * Set once any slot gets a server URL, from the extras or an upload; commit is refused while
     * it is false.
     */
    private boolean isHasUploadImg;
    /**
     * False only until the first onResume, so init does not reload the caller's URLs over newer
     * choices; because it is saved in the state bundle, it also stays true after recreation.
     */
    private boolean isResume;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mLicencePath",mLicencePath);
        outState.putString("mOrganizationPath",mOrganizationPath);
        outState.putString("mQualificationPath",mQualificationPath);
        outState.putString("mPatentPath",mPatentPath);
        outState.putString("mTrademarkPath",mTrademarkPath);
        outState.putString("mLocalLicencePath",mLocalLicencePath);
        outState.putString("mLocalOrganizationPath",mLocalOrganizationPath);
        outState.putString("mLocalQualificationPath",mLocalQualificationPath);
        outState.putString("mLocalPatentPath",mLocalPatentPath);
        outState.putString("mLocalTrademarkPath",mLocalTrademarkPath);
        outState.putBoolean("isHasUploadImg",isHasUploadImg);
        outState.putBoolean("isResume",isResume);
    }

    /**
     * Reads back the keys written by onSaveInstanceState. It runs in onCreate before findView, so
     * onResume sees the restored values.
     */
    private void onRestoreState(Bundle inState) {
        mLicencePath=inState.getString("mLicencePath");
        mOrganizationPath=inState.getString("mOrganizationPath");
        mQualificationPath=inState.getString("mQualificationPath");
        mPatentPath=inState.getString("mPatentPath");
        mTrademarkPath=inState.getString("mTrademarkPath");
        mLocalLicencePath=inState.getString("mLocalLicencePath");
        mLocalOrganizationPath=inState.getString("mLocalOrganizationPath");
        mLocalQualificationPath=inState.getString("mLocalQualificationPath");
        mLocalPatentPath=inState.getString("mLocalPatentPath");
        mLocalTrademarkPath=inState.getString("mLocalTrademarkPath");
        isHasUploadImg=inState.getBoolean("isHasUploadImg");
        isResume=inState.getBoolean("isResume");
    }

    private void findView() {
        findViewById(R.id.ivBack).setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(R.string.upload_certificate);

        mIvLicense = (ImageView) findViewById(R.id.iv_license);
        mIvCode = (ImageView) findViewById(R.id.iv_code);
        mIvSCZZ = (ImageView) findViewById(R.id.iv_SCZZ);
        mIvMLRZ = (ImageView) findViewById(R.id.iv_MLRZ);
        mIvSBZC = (ImageView) findViewById(R.id.iv_SBZC);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        mIvLicense.setOnClickListener(this);
        mIvCode.setOnClickListener(this);
        mIvSCZZ.setOnClickListener(this);
        mIvMLRZ.setOnClickListener(this);
        mIvSBZC.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_upload_company_certificate_activity);
        if(savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        findView();
    }

    /**
     * Reads the server URLs passed by the caller and loads each non-empty one into its view. Any
     * such URL counts as an uploaded image, so commit works without new uploads.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLicencePath = bundle.getString(Constants.LICENCE_PATH);
            mOrganizationPath = bundle.getString(Constants.ORGANIZATION_PATH);
            mQualificationPath = bundle.getString(Constants.QUALIFICATION_PATH);
            mPatentPath = bundle.getString(Constants.PATENT_PATH);
            mTrademarkPath = bundle.getString(Constants.TRADEMARK_PATH);

            if(!TextUtils.isEmpty(mLicencePath)) {
                LoadImgUtil.loadHttpImage(mIvLicense,mLicencePath);
                isHasUploadImg = true;
            }
            if(!TextUtils.isEmpty(mOrganizationPath)) {
                LoadImgUtil.loadHttpImage(mIvCode,mOrganizationPath);
                isHasUploadImg = true;
            }
            if(!TextUtils.isEmpty(mQualificationPath)) {
                LoadImgUtil.loadHttpImage(mIvSCZZ,mQualificationPath);
                isHasUploadImg = true;
            }
            if(!TextUtils.isEmpty(mPatentPath)) {
                LoadImgUtil.loadHttpImage(mIvMLRZ,mPatentPath);
                isHasUploadImg = true;
            }
            if(!TextUtils.isEmpty(mTrademarkPath)) {
                LoadImgUtil.loadHttpImage(mIvSBZC,mTrademarkPath);
                isHasUploadImg = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads the caller's URLs; later resumes, such as the return from a pick,
        // redraw the previews from the local files instead.
        if(!isResume) {
            isResume = true;
            this.init();
        } else {
            LoadImgUtil.loadLocalImage(mIvLicense,mLocalLicencePath);
            LoadImgUtil.loadLocalImage(mIvCode,mLocalOrganizationPath);
            LoadImgUtil.loadLocalImage(mIvSCZZ,mLocalQualificationPath);
            LoadImgUtil.loadLocalImage(mIvMLRZ,mLocalPatentPath);
            LoadImgUtil.loadLocalImage(mIvSBZC,mLocalTrademarkPath);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                // Only the flag is checked, not which slots are filled, so one image of any kind
                // is enough.
                if (!isHasUploadImg) {
                    ToastUtil.showCenter(this,"请至少上传一种类型图片");
                    return;
                }
                backToActivity();
                break;
            case R.id.iv_license:
                showPicSelectPopu(REQUEST_CODE_LICENCE);
                break;
            case R.id.iv_code:
                showPicSelectPopu(REQUEST_CODE_ORGANIZATION);
                break;
            case R.id.iv_SCZZ:
                showPicSelectPopu(REQUEST_CODE_QUALIFICATION);
                break;
            case R.id.iv_MLRZ:
                showPicSelectPopu(REQUEST_CODE_PATENT);
                break;
            case R.id.iv_SBZC:
                showPicSelectPopu(REQUEST_CODE_TRADEMARK);
                break;
        }
    }

    /**
     * Returns all five remote fields, including unset ones, as RESULT_OK extras under the same
     * Constants keys that init reads, then closes the screen.
     */
    private void backToActivity() {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString(Constants.LICENCE_PATH, mLicencePath);
        bundle.putString(Constants.ORGANIZATION_PATH, mOrganizationPath);
        bundle.putString(Constants.QUALIFICATION_PATH, mQualificationPath);
        bundle.putString(Constants.PATENT_PATH, mPatentPath);
        bundle.putString(Constants.TRADEMARK_PATH, mTrademarkPath);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves every field untouched. For an
        // accepted pick, the inherited localImgFile holds the chosen file, and the request code
        // selects the upload code word, the local path field and the view to preview.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_LICENCE:
                        // The preview is shown at once, before the upload replies. The remote
                        // field changes only if the upload succeeds, so a failed upload leaves the
                        // slot's previous URL for commit.
                        uploadImg(localImgFile, "licence",REQUEST_CODE_LICENCE);
                        mLocalLicencePath = localImgFile.getAbsolutePath();
                        LoadImgUtil.loadLocalImage(mIvLicense,mLocalLicencePath);
                        break;
                    case REQUEST_CODE_ORGANIZATION:
                        uploadImg(localImgFile, "organization",REQUEST_CODE_ORGANIZATION);
                        mLocalOrganizationPath = localImgFile.getAbsolutePath();
                        LoadImgUtil.loadLocalImage(mIvCode,mLocalOrganizationPath);
                        break;
                    case REQUEST_CODE_QUALIFICATION:
                        uploadImg(localImgFile, "qualification",REQUEST_CODE_QUALIFICATION);
                        mLocalQualificationPath = localImgFile.getAbsolutePath();
                        LoadImgUtil.loadLocalImage(mIvSCZZ,mLocalQualificationPath);
                        break;
                    case REQUEST_CODE_PATENT:
                        uploadImg(localImgFile, "patent",REQUEST_CODE_PATENT);
                        mLocalPatentPath = localImgFile.getAbsolutePath();
                        LoadImgUtil.loadLocalImage(mIvMLRZ,mLocalPatentPath);
                        break;
                    case REQUEST_CODE_TRADEMARK:
                        uploadImg(localImgFile, "trademark",REQUEST_CODE_TRADEMARK);
                        mLocalTrademarkPath = localImgFile.getAbsolutePath();
                        LoadImgUtil.loadLocalImage(mIvSBZC,mLocalTrademarkPath);
                        break;
                }
                break;
        }
    }

    /**
     * Uploads one file under the given code word. tag is the request code and decides which remote
     * field receives the returned img_url. Nothing is sent if the file is null or the code is
     * empty, and the dialog is closed in onFinish.
     */
    void uploadImg(File imgFile, String code,int tag) {
        if (imgFile == null || TextUtils.isEmpty(code))
            return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        HttpUtil.doUploadImg(imgFile, code, new ImpHttpListener() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // A non-200 reply shows the server message and changes no field. A reply without
                // an img_url string is logged and reported with a debug toast.
                if (baseModel.code != 200) {
                    ToastUtil.showCenter(mContext, baseModel.msg);
                } else {
                    try {
                        final String img_url = new JSONObject(dataJson).getString(
                                "img_url");
                        isHasUploadImg = true;
                        switch (tag) {
                            case REQUEST_CODE_LICENCE:mLicencePath = img_url;break;
                            case REQUEST_CODE_ORGANIZATION:mOrganizationPath = img_url;break;
                            case REQUEST_CODE_QUALIFICATION:mQualificationPath = img_url;break;
                            case REQUEST_CODE_PATENT:mPatentPath = img_url;break;
                            case REQUEST_CODE_TRADEMARK:mTrademarkPath = img_url;break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.debugShow(mContext,"后台返回的json数据格式不对");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
        });
    }
}
