/*
 * Collects a seller's company details and submits them as a shop-opening request. On first resume
 * it loads the saved company record into the form and reads four attribute lists (category,
 * nature, sales destination, staff count) from a cache, asking the server for them when the cache
 * is empty. Picker fields open single- or multi-choice dialogs built from those lists, and the
 * chosen ids are kept in fields beside the displayed names. The certificate field opens an upload
 * screen whose result supplies up to five image paths and a count. Commit checks category, nature
 * and image count, copies the form into a CompanyInfoBean and posts it, closing the screen on code
 * 200.
 */
package com.lz.lswseller.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.AttributeBean;
import com.lz.lswseller.bean.CompanyAttrsBean;
import com.lz.lswseller.bean.CompanyInfoBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.GsonUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.List;

/**
 * 完善公司信息
 */
public class PerfectCompanyInfoActivity extends BaseActivity{
    private TextView mTvTitle;
    /**
     * Besides holding text, the category, nature, sales direction, staff count and certificate
     * fields are click targets that open a picker dialog or the upload screen.
     */
    private AppCompatEditText mEtCompanyShortName,mEtCompanyClass,mEtCompanyNature,mEtSalesDirection,
    mEtSalesAnnual,mEtPeopleNum,mEtPhone,mEtQQ,mEtCompanyCertificate;
    private Button mBtnCommit;

    /**
     * Each builder is created on the first open and reused; its items and checked state are set
     * again on every open so they follow the current list and selection.
     */
    private AlertDialog.Builder mCompanyClassDialog;//公司品类
    private AlertDialog.Builder mCompanyNatureDialog;//公司类型
    private AlertDialog.Builder mSalesDestinationDialog;//主要销售方向
    private AlertDialog.Builder mMembersNumDialog;//员工人数
    /**
     * One tick per category, indexed like mCompanyClassArray; initCheckedItem rebuilds it from
     * each bean's isChecked whenever the category dialog opens, and the dialog's ticks change it
     * until OK copies it back into the beans.
     */
    private boolean mSelectClassItems[] = null;//选中的分类集合
    private List<AttributeBean> mCompanyClassArray;//公司品类
    private List<AttributeBean> mCompanyNatureArray;//公司类型
    private List<AttributeBean> mSalesDestinationArray;//主要销售方向
    private List<AttributeBean> mMembersNumArray;//员工人数
    /**
     * Index into the matching list, starting at 0 so the first entry is preselected; it survives
     * between openings and becomes an id only when OK is pressed.
     */
    private int mSelectNatureItem;//公司性质的选中条目
    private int mSelectDirectionItem;//主要销售方向的选中条目
    private int mSelectMembersNumItem;//员工人数的选中条目

    /**
     * Last name array built by initAttrNameArray; every picker shares it, so each open overwrites
     * it.
     */
    private String[] mArrayNames;
    /**
     * Makes init run only on the first onResume, so coming back from the upload screen or from the
     * background does not reload the form or overwrite edits.
     */
    private boolean isResume;

    /**
     * Marks the upload screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_UPLOAD_IMG = 1000;//上传图片

    private String mLicencePath;//营业执照路径
    private String mOrganizationPath;//组织机构路径
    private String mQualificationPath;//行业资质路径
    private String mPatentPath;//专利路径
    private String mTrademarkPath;//商标路径

    /**
     * Number of non-empty certificate paths; openShop refuses to submit while it is 0.
     */
    private int imgCount;//要上传图片数量
    /**
     * When built by the category dialog this ends with a comma, e.g. ids 3 and 7 give "3,7,";
     * empty or null means nothing chosen.
     */
    private String mCompanyClassIDs;//公司品类
    private String mCompanyNatureID;//公司性质
    private String mSalesDestinationID;//主要销售方向
    private String mMembersNumID;//员工人数

    /**
     * Created on the first valid submit and reused, so a second submit overwrites the same object.
     */
    private CompanyInfoBean mCompanyInfoBean;

    /**
     * Shared by loading and submitting; whichever runs first creates it.
     */
    private LoadingDialog mLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_perfect_compaany_info_activity);
        findView();
    }

    private void findView(){
        findViewById(R.id.ivBack).setOnClickListener(this);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setText(R.string.title_perfect_company_info);
        mEtCompanyShortName = findViewById(R.id.et_companyShortName);
        mEtCompanyClass = findViewById(R.id.et_companyClass);
        mEtCompanyNature = findViewById(R.id.et_companyNature);
        mEtSalesDirection = findViewById(R.id.et_salesDirection);
        mEtSalesAnnual = findViewById(R.id.et_salesAnnual);
        mEtPeopleNum = findViewById(R.id.et_peopleNum);
        mEtPhone = findViewById(R.id.et_phone);
        mEtQQ = findViewById(R.id.et_QQ);
        mEtCompanyCertificate = findViewById(R.id.et_companyCertificate);
        mBtnCommit = findViewById(R.id.btn_commit);
        // Each of these clicks is routed to onClick below, which chooses the action by view id.
        mEtCompanyClass.setOnClickListener(this);
        mEtCompanyNature.setOnClickListener(this);
        mEtSalesDirection.setOnClickListener(this);
        mEtCompanyNature.setOnClickListener(this);
        mEtPeopleNum.setOnClickListener(this);
        mEtCompanyCertificate.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }


    /**
     * Starts loading the saved record and fills the lists from cache. If the cache is empty a
     * fetch is started, but the lists stay null here; each picker reads the cache again when
     * clicked.
     */
    private void init(){
        //获取公司信息
        getCompanyInfo();
        CompanyAttrsBean attr = CacheUtil.getShopAttr();
        if(attr == null){
            //请求店铺属性
            HttpUtil.doGetShopAttr();
        } else {
            //公司品类
            mCompanyClassArray = attr.getCompany_class();
            //公司性质
            mCompanyNatureArray =  attr.getCompany_nature();
            mSalesDestinationArray = attr.getSales_destination();
            mMembersNumArray = attr.getMembers_num();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isResume){
            isResume = true;
            init();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // BaseActivity receives every click first; only the ids below get handling here.
        switch (v.getId()) {
            case R.id.btn_commit:
                openShop();
                break;
            case R.id.et_companyClass:
                selectCompanyClass();
                break;
            case R.id.et_companyNature:
                selectCompanyNature();
                break;
            case R.id.et_salesDirection:
                selectSalesDirection();
                break;
            case R.id.et_peopleNum:
                selectMembersNum();
                break;
            case R.id.et_companyCertificate:
                // The current paths go to the upload screen under the same keys it returns, so
                // images already chosen are passed back to it.
                Bundle bundle = new Bundle();
                bundle.putString(Constants.LICENCE_PATH,mLicencePath);
                bundle.putString(Constants.ORGANIZATION_PATH,mOrganizationPath);
                bundle.putString(Constants.QUALIFICATION_PATH,mQualificationPath);
                bundle.putString(Constants.PATENT_PATH,mPatentPath);
                bundle.putString(Constants.TRADEMARK_PATH,mTrademarkPath);
                startActivityForResult(UploadCompanyCertificateActivity.class, bundle, REQUEST_CODE_UPLOAD_IMG);
               break;
        }
    }

    /**
     * 员工人数
     */
    private void selectMembersNum() {
        // When the list is still null this click only tries to load it from cache; the dialog
        // opens on a later click once the list is set.
        if(mMembersNumArray == null){
            CompanyAttrsBean attr = CacheUtil.getShopAttr();
            if(attr == null){
                ToastUtil.showCenter(mContext,"暂无查询到数据");
            } else {
                mMembersNumArray = attr.getMembers_num();
                if(mMembersNumArray == null){
                    ToastUtil.showCenter(mContext,"暂无查询到数据");
                    return;
                }
            }
        } else {
            // The OK listener reads mSelectMembersNumItem when pressed, so it uses the latest tick
            // rather than the value at build time.
            if(mMembersNumDialog == null){
                mMembersNumDialog = new AlertDialog.Builder(this);
                mMembersNumDialog.setTitle("选择员工人数");

                mMembersNumDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // E.g. with four entries and index 2 ticked, the field shows entry 2's
                        // name and its id is stored for submission.
                        mEtPeopleNum.setText(mMembersNumArray.get(mSelectMembersNumItem).getName());
                        mMembersNumID = mMembersNumArray.get(mSelectMembersNumItem).getId();
                    }
                });
                mMembersNumDialog.setNegativeButton("取消", null);
            }
            // Items and checked index are reset on every open so the dialog starts on the previous
            // choice; which is a list index.
            mMembersNumDialog.setSingleChoiceItems(initAttrNameArray(mMembersNumArray), mSelectMembersNumItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectMembersNumItem = which;
                }
            });

            mMembersNumDialog.show();
        }
    }

    /**
     * 主要销售方向
     */
    private void selectSalesDirection() {
        // Same pattern as the staff picker: a null list is only loaded from cache on this click.
        if(mSalesDestinationArray == null){
            CompanyAttrsBean attr = CacheUtil.getShopAttr();
            if(attr == null){
                ToastUtil.showCenter(mContext,"暂无查询到数据");
            } else {
                mSalesDestinationArray = attr.getSales_destination();
                if(mSalesDestinationArray == null){
                    ToastUtil.showCenter(mContext,"暂无查询到数据");
                    return;
                }
            }

        } else {
            if(mSalesDestinationDialog == null){
                mSalesDestinationDialog = new AlertDialog.Builder(this);
                mSalesDestinationDialog.setTitle("选择主要销售去向");

                mSalesDestinationDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves both the text and mSalesDestinationID at their earlier
                        // values.
                        mEtSalesDirection.setText(mSalesDestinationArray.get(mSelectDirectionItem).getName());
                        mSalesDestinationID = mSalesDestinationArray.get(mSelectDirectionItem).getId();
                    }
                });
                mSalesDestinationDialog.setNegativeButton("取消", null);
            }

            mSalesDestinationDialog.setSingleChoiceItems(initAttrNameArray(mSalesDestinationArray), mSelectDirectionItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectDirectionItem = which;
                }
            });

            mSalesDestinationDialog.show();
        }


    }

    /**
     * 公司性质
     */
    private void selectCompanyNature() {
        // Same pattern: a null list is only loaded from cache on this click.
        if(mCompanyNatureArray == null){
            CompanyAttrsBean attr = CacheUtil.getShopAttr();
            if(attr == null){
                ToastUtil.showCenter(mContext,"暂无查询到数据");
            } else {
                mCompanyNatureArray = attr.getCompany_nature();
                if(mCompanyNatureArray == null){
                    ToastUtil.showCenter(mContext,"暂无查询到数据");
                    return;
                }
            }
        } else {
            if(mCompanyNatureDialog == null){
                mCompanyNatureDialog = new AlertDialog.Builder(this);
                mCompanyNatureDialog.setTitle("选择公司性质");
                mCompanyNatureDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Name and id come from the same index, so the shown text and submitted id
                        // match.
                        mEtCompanyNature.setText(mCompanyNatureArray.get(mSelectNatureItem).getName());
                        mCompanyNatureID = mCompanyNatureArray.get(mSelectNatureItem).getId();
                    }
                });
                mCompanyNatureDialog.setNegativeButton("取消",null);
            }

            mCompanyNatureDialog.setSingleChoiceItems(initAttrNameArray(mCompanyNatureArray), mSelectNatureItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectNatureItem = which;
                }
            });

            mCompanyNatureDialog.show();
        }


    }

    /**
     * 公司品类
     */
    protected void selectCompanyClass() {
        // Same pattern: a null list is only loaded from cache on this click.
        if(mCompanyClassArray == null){
            CompanyAttrsBean attr = CacheUtil.getShopAttr();
            if(attr == null){
                ToastUtil.showCenter(mContext,"暂无查询到数据");
            } else {
                mCompanyClassArray = attr.getCompany_class();
                if(mCompanyClassArray == null){
                    ToastUtil.showCenter(mContext,"暂无查询到数据");
                    return;
                }
            }
        } else {
            if(mCompanyClassDialog == null){
                mCompanyClassDialog = new AlertDialog.Builder(this);
                mCompanyClassDialog.setTitle("选择公司品类");
                mCompanyClassDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds the display text and the id string in one pass over the ticks;
                        // e.g. ticks [true,false,true] over A(1), B(2), C(3) give text "A,C" and
                        // ids "1,3,".
                        StringBuilder sb = new StringBuilder();
                        mCompanyClassIDs = "";
                        for(int i=0; i<mSelectClassItems.length;i++){
                            AttributeBean bean = mCompanyClassArray.get(i);
                            boolean isChecked = mSelectClassItems[i];
                            if(isChecked){
                                sb.append(bean.getName()).append(",");
                                mCompanyClassIDs += bean.getId() + ",";
                            }
                            // Writing the tick back into the bean lets the next initCheckedItem
                            // restore it; Cancel skips this, so unconfirmed ticks are dropped on
                            // the next open.
                            bean.setIsChecked(isChecked);
                        }
                        // Removes the trailing comma from the names only; the id string keeps its
                        // own.
                        if(sb.length() > 0){
                            sb.deleteCharAt(sb.length()-1);
                        }
                        mEtCompanyClass.setText(sb.toString());
                    }
                });
                mCompanyClassDialog.setNegativeButton("取消",null);
            }

            // initCheckedItem runs as an argument, before the listener can fire, and allocates the
            // fresh mSelectClassItems that the listener and the OK handler then write to.
            mCompanyClassDialog.setMultiChoiceItems(initAttrNameArray(mCompanyClassArray), initCheckedItem(mCompanyClassArray), new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    mSelectClassItems[which] = isChecked;
                }
            });

            mCompanyClassDialog.show();
        }
    }

    /**
     * Names are kept in list order, so dialog index i always matches list index i in the OK
     * handlers.
     */
    String[] initAttrNameArray(List<AttributeBean> attrs){
        int len = attrs.size();
        mArrayNames = new String[len];
        AttributeBean attr;
        for(int i=0; i<len; i++){
            attr = attrs.get(i);
            mArrayNames[i] = attr.getName();
        }
        return mArrayNames;
    }

    /**
     * 初始化已选择的条目
     */
    boolean[] initCheckedItem(List<AttributeBean> attrs){
        //默认全为false
        mSelectClassItems = new boolean[attrs.size()];
        // The array is replaced instead of reused, so its length always equals the current list
        // size.
        for(int i=0; i<attrs.size(); i++){
            AttributeBean attr = attrs.get(i);
            mSelectClassItems[i] = attr.isChecked();
        }
        return mSelectClassItems;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //此处的RESULT_OK是系统自定义得一个常量
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPLOAD_IMG:
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        mLicencePath = bundle.getString(Constants.LICENCE_PATH);
                        mOrganizationPath = bundle.getString(Constants.ORGANIZATION_PATH);
                        mQualificationPath = bundle.getString(Constants.QUALIFICATION_PATH);
                        mPatentPath = bundle.getString(Constants.PATENT_PATH);
                        mTrademarkPath = bundle.getString(Constants.TRADEMARK_PATH);
                        // The count is recomputed from scratch; e.g. licence and patent set and
                        // the rest empty gives 2, shown as "已上传2张".
                        imgCount = 0;
                        if(!TextUtils.isEmpty(mLicencePath)) imgCount++;
                        if(!TextUtils.isEmpty(mOrganizationPath)) imgCount++;
                        if(!TextUtils.isEmpty(mQualificationPath)) imgCount++;
                        if(!TextUtils.isEmpty(mPatentPath)) imgCount++;
                        if(!TextUtils.isEmpty(mTrademarkPath)) imgCount++;
                        mEtCompanyCertificate.setText(String.format("已上传%d张", imgCount));
                    }
                    break;
            }
        }
    }

    /**
     * 开店申请
     */
    void openShop(){
        // Checks run in this order and the first failure shows a toast and sends nothing; sales
        // destination, staff count and the text fields are not required and may go out null or
        // empty.
        if(TextUtils.isEmpty(mCompanyClassIDs)) {
            ToastUtil.showCenter(this,"请选择公司品类");
        } else if(TextUtils.isEmpty(mCompanyNatureID)) {
            ToastUtil.showCenter(this,"请选择公司性质");
        } else if(imgCount == 0){
            ToastUtil.showCenter(this,"请上传企业资质凭证");
        } else {
            if(mCompanyInfoBean == null){
                mCompanyInfoBean = new CompanyInfoBean();
            }
            // Text fields are read at submit time, so typed edits made after loading are included.
            mCompanyInfoBean.setCompany_alias(mEtCompanyShortName.getText().toString());
            mCompanyInfoBean.setCompany_class(mCompanyClassIDs);
            mCompanyInfoBean.setCompany_nature(mCompanyNatureID);
            mCompanyInfoBean.setSales_destination(mSalesDestinationID);
            mCompanyInfoBean.setMembers_num(mMembersNumID);
            mCompanyInfoBean.setYear_sales_amount(mEtSalesAnnual.getText().toString());
            mCompanyInfoBean.setShop_tel(mEtPhone.getText().toString());
            mCompanyInfoBean.setQq(mEtQQ.getText().toString());
            mCompanyInfoBean.setLicence_path(mLicencePath);
            mCompanyInfoBean.setOrganization_path(mOrganizationPath);
            mCompanyInfoBean.setQualification_path(mQualificationPath);
            mCompanyInfoBean.setPatent_path(mPatentPath);
            mCompanyInfoBean.setTrademark_path(mTrademarkPath);
            // The dialog stays up until onFinish dismisses it.
            if(mLoadingDialog == null){
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.show();
            HttpUtil.doShopOpen(mCompanyInfoBean, new ImpHttpListener(){
                @Override
                public void onSuccess(BaseModel baseModel, String dataJson) {
                    super.onSuccess(baseModel, dataJson);
                    // The server message is shown for any code; only 200 closes the screen.
                    ToastUtil.showCenter(mContext,baseModel.msg);
                    if(baseModel.code == 200){
                        finish();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if(mLoadingDialog != null){
                        mLoadingDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * 获取公司信息
     */
    private void getCompanyInfo(){
        // Called from init, so it runs once, on the first resume.
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        HttpUtil.doShopCompanyInfo(new ImpHttpListener(){
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // A payload that parses to null shows a debug toast and leaves the form as it was.
                CompanyInfoBean companyInfoBean = GsonUtil.json2Object(dataJson, CompanyInfoBean.class);
                if(companyInfoBean == null){
                    ToastUtil.debugShow(mContext,"解析出错");
                } else {
                    refreshUI(companyInfoBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing in onFinish hides the dialog after the request ends.
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Shows the saved display names and keeps paths and count for later submission. The server's
     * path count is used as is, not recounted from the paths.
     */
    private void refreshUI(CompanyInfoBean bean){
        mEtCompanyShortName.setText(bean.getCompany_alias());
        mEtSalesAnnual.setText(bean.getYear_sales_amount());
        mEtPhone.setText(bean.getShop_tel());
        mEtQQ.setText(bean.getQq());
        mEtCompanyClass.setText(bean.getCompany_class_name());
        mEtCompanyNature.setText(bean.getNature_name());
        mEtSalesDirection.setText(bean.getSales_destination_name());
        mEtPeopleNum.setText(bean.getMembers_num_name());
        mLicencePath = bean.getLicence_path();
        mOrganizationPath = bean.getOrganization_path();
        mQualificationPath = bean.getQualification_path();
        mPatentPath = bean.getPatent_path();
        mTrademarkPath = bean.getTrademark_path();
        imgCount = bean.getPath_count();
        mEtCompanyCertificate.setText(String.format("已上传%d张", imgCount));
        // The saved ids are restored. This lets a saved record pass openShop's checks and keep its
        // values without reopening the pickers.
        mCompanyClassIDs = bean.getCompany_class();
        mCompanyNatureID = bean.getCompany_nature();
        mSalesDestinationID = bean.getSales_destination();
        mMembersNumID = bean.getMembers_num();
    }

}
