/*
 * Shows the seller's current shop details, lets the user change them and submits the edit. init
 * shows a loading dialog and asks MyStorePresenter for the shop; onGetStoreInfo fills the views
 * and the option lists. The two pickers, the area screen and the bus callback for main categories
 * then update both the views and the shared storeEditBean. On submit, requestParameter validates
 * the form, fills fields the user left unchanged from the loaded response by comparing shown text
 * with the original, and passes storeEditBean to the presenter; onEditShopInfo closes the host
 * activity with RESULT_OK on success.
 */
package com.ls.lswseller.open_shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ls.lswseller.model.MyStoreBean;
import com.ls.lswseller.model.MyStoreEditBean;
import com.ls.lswseller.model.open_shop.OpenShopReqBean;
import com.ls.lswseller.model.open_shop.OpenShopResBean;
import com.ls.lswseller.open_shop.business.BusinessChooseFragment;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.base.area.AreaListActivity;
import com.fenbelix.base.area.ChooseAreaBean;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;
import com.fenbelix.utils.TintHelper;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.evtaza.android_widget.textview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 店铺-->我的店铺
 */

public class MyStoreFragment extends BaseFragment implements MyStoreView, View.OnClickListener {

    private MyStorePresenter mPresenter;
    /**
     * Response as loaded from the server; requestParameter compares the shown labels with its
     * values to decide whether to keep its ids. It stays null until onGetStoreInfo runs with a
     * non-null bean.
     */
    private MyStoreBean.MyShopV1ResponseBean myShopV1Response;
    /**
     * Edit request built up across callbacks: area ids come from onActivityResult and the category
     * JSON from callbackBusiness, while requestParameter fills the remaining fields just before
     * sending.
     */
    private MyStoreEditBean storeEditBean = new MyStoreEditBean();
    private TextView mShopDescribe, mShopType, mShopBusiness;
    private TextView mShopLocation, mShopManagementModel;
    private ClearEditText mShopName, mShopDetailedAddress, mShopContactInformation;/*店铺名称、详细地址、联系方式*/
    private Toolbar mToolbar;
    private LoadingDialog dialog;
    private AlertDialog.Builder mSelectShopTypeDialog;
    /**
     * Index shared by mUserTypeEnums and mUserTypeEnumsList. It starts at 0, so the first entry is
     * pre-checked, and changes only when a pick is confirmed.
     */
    private int mSelectShopTypeItem;
    /**
     * Radio choice inside the open shop-type dialog; it becomes mSelectShopTypeItem only when the
     * positive button is pressed, so cancelling leaves the confirmed pick as it was.
     */
    private int mPendingShopTypeItem;
    private AlertDialog.Builder mSelectShopManagementModelDialog;
    /**
     * Confirmed index shared by mCompanyNatures and mCompanyNaturesList; it starts at 0 and
     * changes only when the management-model dialog is confirmed.
     */
    private int mSelectShopManagementModelItem;
    /**
     * Radio choice inside the open management-model dialog, copied to the confirmed index only on
     * the positive button.
     */
    private int mPendingShopManagementModelItem;
    private BusinessChooseFragment mChooseFragment; // 主营类目的fragment
    /**
     * Tracks whether mChooseFragment is visible so businessFragmentState knows whether to show or
     * hide it next.
     */
    private boolean isShow; // fragment是否显示
    private FrameLayout mBusinessOverlay; // 主营类目fragment的覆盖层
    private List<OpenShopResBean.ItemBean> mProvinceList;
    /**
     * Display names in server order, appended in onGetStoreInfo; index i here names entry i of
     * mCompanyNaturesList.
     */
    private List<String> mCompanyNatures = new ArrayList<>();
    private List<String> mUserTypeEnums = new ArrayList<>();
    private List<MyStoreBean.CompanyNaturesBean> mCompanyNaturesList = new ArrayList<>();
    private List<MyStoreBean.UserTypeEnumsBean> mUserTypeEnumsList = new ArrayList<>();
    private int companyNaturesiId;
    private int userTypeEnumsId;
    private TextView confirm;
    /**
     * Request code that lets onActivityResult recognise the result coming back from the area
     * picker.
     */
    private final int REQUEST_CODE = 200;

    /**
     * Registering here and unregistering in onDestroy keeps callbackBusiness able to receive
     * category choices for as long as the fragment exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bus.getDefault().register(this);// 每个订阅消息的类都要注册
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);// 每个订阅消息的类都要取消注册
    }

    @Override
    protected int getLayoutID() {
        return R.layout.my_store_fragment;
    }

    /**
     * The loading dialog is shown before the request and dismissed when onGetStoreInfo is called
     * back.
     */
    @Override
    protected void init() {
        dialog = new LoadingDialog(getContext());
        mPresenter = new MyStorePresenter(this);
        dialog.show();
        mPresenter.onGetShopInfo();
    }

    @Override
    protected void initWidget() {
        mToolbar = getViewByID(R.id.toolbar);
        mShopName = getViewByID(R.id.shop_name);
        mShopManagementModel = getViewByID(R.id.shop_management_model);
        mShopBusiness = getViewByID(R.id.shop_business);
        mShopLocation = getViewByID(R.id.shop_location);
        mShopDetailedAddress = getViewByID(R.id.shop_detailed_address);
        mShopContactInformation = getViewByID(R.id.shop_contact_information);
        mShopDescribe = getViewByID(R.id.shop_describe);
        mShopType = getViewByID(R.id.tv_shop_type);
        mBusinessOverlay = getViewByID(R.id.frameLayout);
        confirm = getViewByID(R.id.shop_set_up_shop);
        Drawable navigation = mToolbar.getNavigationIcon();
        // Tints the toolbar's back arrow with the library's c_666 color resource.
        TintHelper.tintDrawable(navigation, getResources().getColor(com.fenbelix.base.R.color.c_666));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void initEvent() {
        mShopLocation.setOnClickListener(this);
        mShopBusiness.setOnClickListener(this);
        mShopManagementModel.setOnClickListener(this);
        mShopType.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }


    /**
     * 接口返回店铺信息后设置显示
     */
    @Override
    public void onGetStoreInfo(MyStoreBean bean) {
        // Dismissed first so the loading dialog closes even when bean is null and nothing is
        // shown.
        dialog.dismiss();
        if (bean != null) {
            myShopV1Response = bean.myShopV1Response;
            // Both loops append names in list order, so index i in a name list matches index i in
            // the bean list kept below; the dialogs and requestParameter rely on that pairing.
            for (MyStoreBean.CompanyNaturesBean item : bean.companyNatures) {
                String companyNature = item.name;
                mCompanyNatures.add(companyNature);
            }

            for (MyStoreBean.UserTypeEnumsBean item : bean.userTypeEnums) {
                String userTypeEnum = item.name;
                mUserTypeEnums.add(userTypeEnum);
            }

            // Kept so requestParameter can look up an id by the index confirmed in a dialog.
            mUserTypeEnumsList = bean.userTypeEnums;
            mCompanyNaturesList = bean.companyNatures;
            // 从接口取数据回来后，显示服务器返回的信息
            mShopName.setText(myShopV1Response.shopName);
            mShopManagementModel.setText(myShopV1Response.companyNatureName);
            mShopBusiness.setText(myShopV1Response.companyBusinessText);
            mShopDescribe.setText(myShopV1Response.shopRemark);
            mShopContactInformation.setText(myShopV1Response.contactMobile);
            mShopDetailedAddress.setText(myShopV1Response.businessAddress);
            mShopLocation.setText(myShopV1Response.address);
            mShopType.setText(myShopV1Response.userTypeName);
        }

    }

    /**
     * 修改店铺信息
     */
    @Override
    public void onEditShopInfo(boolean isSuccess) {
        // Dismissed on both outcomes; the dialog was shown in requestParameter just before the
        // request.
        dialog.dismiss();
        if (isSuccess) {
            // On success the host activity returns RESULT_OK to whoever started it and closes; on
            // failure the form stays open with the user's input.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_set_up_shop: // 修改
                ViewEventManager.getInstance().clickEvent("BtnSubmit", "200101"); // 事件监听
                requestParameter(); // 数据验证成功则走修改接口
                break;
            case R.id.tv_shop_type: // 开设店铺类型
                selectShopType();
                break;
            case R.id.shop_management_model: // 公司经营模式
                selectShopManagementModel();
                break;
            case R.id.shop_business: // 主营类目
                // The same click opens the category picker, or hides it when it is already
                // showing.
                businessFragmentState();
                break;
            case R.id.shop_location: // 所在地区
                startActivityForResult(AreaListActivity.class, REQUEST_CODE);// 要使用框架的startActivityForResult方法，而非原生的方法
                break;
        }
    }


    /**
     * 公司经营模式
     */
    private void selectShopManagementModel() {
        // The builder and its positive button are created once and reused; the item list and
        // checked index are set again on every open.
        if (mSelectShopManagementModelDialog == null) {
            mSelectShopManagementModelDialog = new AlertDialog.Builder(getContext());
            mSelectShopManagementModelDialog.setTitle("请选择经营模式");
            mSelectShopManagementModelDialog.setPositiveButton("确定", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The label and index change here. The id is read from
                            // mCompanyNaturesList by the same index at submit time.
                            mSelectShopManagementModelItem = mPendingShopManagementModelItem;
                            // The label and index change here; the id is read from
                            // mCompanyNaturesList by the same index at submit time.
                            mShopManagementModel.setText(mCompanyNatures.get
                                    (mSelectShopManagementModelItem));
                        }
                    });
            mSelectShopManagementModelDialog.setNegativeButton("取消", null);
        }

        // 显示类目list
        String[] companyNaturesStrings = initArray(mCompanyNatures);
        // 如果集合已经初始化了就显示集合
        // 如果集合为空则重新初始化一个后再显示

        String[] empty = mEmptyArray;
        // The pending copy starts from the confirmed index, so pressing confirm without tapping an
        // item keeps the current choice.
        mPendingShopManagementModelItem = mSelectShopManagementModelItem;
        // Falls back to the shared empty array when initArray returns null because no natures are
        // loaded.
        mSelectShopManagementModelDialog.setSingleChoiceItems(companyNaturesStrings != null
                ? companyNaturesStrings : empty, mSelectShopManagementModelItem, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping an item only records it; the shown label changes when confirm is
                // pressed.
                mPendingShopManagementModelItem = which;
            }
        });
        mSelectShopManagementModelDialog.show();
    }

    /**
     * Zero-length item list reused by both dialogs when their name list is empty.
     */
    private String[] mEmptyArray = new String[0];


    /**
     * 开店类型
     */
    private void selectShopType() {
        // Built once like the management-model dialog; the items and checked index are set again
        // on every open.
        if (mSelectShopTypeDialog == null) {
            mSelectShopTypeDialog = new AlertDialog.Builder(getContext());
            mSelectShopTypeDialog.setTitle("请选择店铺类型");
            mSelectShopTypeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectShopTypeItem = mPendingShopTypeItem;
                    mShopType.setText(mUserTypeEnums.get(mSelectShopTypeItem));
                }
            });
            mSelectShopTypeDialog.setNegativeButton("取消", null);
        }

        // 显示类目list
        String[] userTypeEnumStrings = initArray(mUserTypeEnums);
        // 如果类目集合已经初始化了就显示集合
        // 如果集合为空则重新初始化一个后再显示

        String[] empty = mEmptyArray;
        // Starting from the confirmed index means confirm with no tap keeps the current shop type.
        mPendingShopTypeItem = mSelectShopTypeItem;
        mSelectShopTypeDialog.setSingleChoiceItems(userTypeEnumStrings != null ?
                        userTypeEnumStrings : empty
                , mSelectShopTypeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the pending index moves here; cancelling discards it.
                        mPendingShopTypeItem = which;
                    }
                });
        mSelectShopTypeDialog.show();
    }

    /**
     * 数组初始化
     */
    private String[] initArray(List<String> mList) {
        // Returns null, not an empty array, for a null or empty list, so callers substitute
        // mEmptyArray. For the list A, B it returns an array holding A then B in the same order.
        String[] arrays = null;
        if (null != mList && mList.size() > 0) {
            int len = mList.size();
            arrays = new String[len];
            for (int i = 0; i < len; i++) {
                arrays[i] = mList.get(i);
            }
        }
        return arrays;
    }


    /**
     * Validates the form, then fills storeEditBean and sends it. A missing required field and an
     * over-long name or address each toast and clear valid, so two toasts can appear: an empty
     * name plus a 131-character address gives both. When the category label differs from the
     * loaded text, companyBusiness keeps the JSON stored by callbackBusiness.
     */
    private void requestParameter() {
        if (storeEditBean != null) {
            boolean valid = true;
            CharSequence shopType = mShopType.getText();
            // Name, address, contact and description are trimmed, so input of only spaces counts
            // as empty; the picker labels are checked as shown, untrimmed.
            String shopName = mShopName.getText().toString().trim();
            CharSequence companyManagement = mShopManagementModel.getText();
            CharSequence companyBusiness = mShopBusiness.getText();
            CharSequence shopLocation = mShopLocation.getText();
            String detailAddress = mShopDetailedAddress.getText().toString().trim();
            String contactInfo = mShopContactInformation.getText().toString().trim();
            String shopRemarkE = mShopDescribe.getText().toString().trim();

            // 必选项
            if (TextUtils.isEmpty(shopName)) {
                toast(getString(R.string.hint_input) + getString(R.string.shop_name));
                valid = false;
            } else if (TextUtils.isEmpty(shopType)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_type));
                valid = false;
            } else if (TextUtils.isEmpty(companyManagement)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_management_model));
                valid = false;
            } else if (TextUtils.isEmpty(companyBusiness)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_business));
                valid = false;
            } else if (TextUtils.isEmpty(shopLocation)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_location));
                valid = false;
            } else if (TextUtils.isEmpty(detailAddress)) {
                toast(getString(R.string.hint_input) + getString(R.string.shop_detailed_address));
                valid = false;
            } else if (TextUtils.isEmpty(contactInfo)) {
                toast(getString(R.string.hint_input) + getString(R.string.shop_contact_information));
                valid = false;
            }

            // 店铺名称
            if (TextUtils.isEmpty(shopName)) {
            } else if (shopName.length() > 50) {
                // Length is counted in Java chars, so a name of 50 Chinese characters passes and
                // one of 51 is rejected.
                toast("店铺名称不能超过50个字符");
                valid = false;
            }

            // 详细地址
            if (TextUtils.isEmpty(detailAddress)) {
            } else if (detailAddress.length() > 130) {
                // Same rule as the name, with a limit of 130 chars for the detailed address.
                toast("详细地址不能超过130个字符");
                valid = false;
            }

            if (valid) {

                // 省、市、区
                if (myShopV1Response.address.equals(shopLocation)) { // 所在地区没有修改的话，就获取原来的值
                    storeEditBean.businessProvinceId = myShopV1Response.businessProvinceId;
                    storeEditBean.businessCityId = myShopV1Response.businessCityId;
                    storeEditBean.businessAreaId = myShopV1Response.businessAreaId;
                }

                // Both lookups use the confirmed dialog indices; if a dialog was never confirmed
                // the index is still 0, and that first entry is read but only used when the label
                // differs.
                MyStoreBean.CompanyNaturesBean companyNatures = mCompanyNaturesList.get
                        (mSelectShopManagementModelItem);
                MyStoreBean.UserTypeEnumsBean userTypeEnums = mUserTypeEnumsList.get
                        (mSelectShopTypeItem);

                // 公司性质
                if (myShopV1Response.companyNatureName.equals(companyManagement)) {
                    // 公司经营模式没有修改的话，就获取原来的值
                    storeEditBean.companyNature = myShopV1Response.companyNature;
                } else {
                    // The management label can only change through the dialog, so the id at the
                    // confirmed index belongs to the name now shown.
                    storeEditBean.companyNature = companyNatures.id;
                }

                // 用户类型
                if (TextUtils.equals(myShopV1Response.userTypeName, shopType)) { // 店铺类型没有修改的话，就获取原来的值
                    storeEditBean.userType = myShopV1Response.userType;
                } else {
                    // Example: the server type name is entry 1 and the user confirms entry 2, so
                    // the labels differ and userType becomes the id of entry 2.
                    storeEditBean.userType = userTypeEnums.id;
                }


                // 主营类目
                if (myShopV1Response.companyBusinessText.equals(companyBusiness)) {
                    // 主营类目没有修改的话，就获取原来的值
                    storeEditBean.companyBusiness = myShopV1Response.companyBusiness;
                } // 不相等的话就取在订阅器处返回来的值

                // 店铺名称
                storeEditBean.shopName = shopName;

                // 详细地址
                storeEditBean.businessAddress = detailAddress;

                // 联系电话
                storeEditBean.contactMobile = contactInfo;

                // 店铺描述
                storeEditBean.shopRemark = TextUtils.isEmpty(shopRemarkE) ? "" : shopRemarkE;

                // The loading dialog stays up until onEditShopInfo is called back with the result
                // of the edit.
                dialog.show();

                // 提交修改数据
                mPresenter.onEditShopInfo(storeEditBean);
            }
        } else {
            toast("修改失败，请重试");
        }

    }


    /**
     * 主营类目
     */
    @BusReceiver
    public void callbackBusiness(OpenShopReqBean.CompanyBusiness mCompanyBusiness) {
        // Receives a category choice from the bus; the same object is shown as joined names and
        // stored as JSON for the edit request.
        if (mCompanyBusiness != null) {

            List<OpenShopReqBean.CompanyBusiness.SonsBean> sons = mCompanyBusiness.sons;
            StringBuilder indistinct = new StringBuilder(); // 拼接显示的类目字符串
            // Joins vidName values with 、 and no trailing separator; for names 女装 and 小包 the label
            // becomes 女装、小包.
            for (int i = 0; i < sons.size(); i++) {

                OpenShopReqBean.CompanyBusiness.SonsBean sonsBean = sons.get(i);
                indistinct.append(sonsBean.vidName);

                if (i != sons.size() - 1) {
                    indistinct.append("、");
                }

            }
            mShopBusiness.setText(indistinct);


            // 请求提交参数
            String json = new Gson().toJson(mCompanyBusiness);
            // Stored as JSON so requestParameter sends it when the shown label no longer equals
            // the loaded category text.
            storeEditBean.companyBusiness = json;
            // 完成关闭fragment
            businessFragmentState();
        }
    }


    /**
     * fragment的状态
     */
    private void businessFragmentState() {
        // The child manager keeps the picker inside this fragment, placed in the overlay frame.
        FragmentManager manager = getChildFragmentManager(); // fragment的子fragmentManager
        FragmentTransaction transaction = manager.beginTransaction();
        // First use creates and adds the picker and shows the overlay; later calls alternate
        // between show and hide, keeping isShow and the overlay visibility in step.
        if (mChooseFragment == null) { // 首次点击
            mChooseFragment = new BusinessChooseFragment();
            transaction.replace(R.id.frameLayout, mChooseFragment);
            mBusinessOverlay.setVisibility(View.VISIBLE);
            isShow = true;
        } else {
            if (!isShow) { // 若被隐藏,则显示
                transaction.show(mChooseFragment);
                mBusinessOverlay.setVisibility(View.VISIBLE);
                isShow = true;
            } else { // 被显示, 则隐藏
                transaction.hide(mChooseFragment);
                mBusinessOverlay.setVisibility(View.GONE);
                isShow = false;
            }
        }
        // Every toggle, a hide included, becomes a back stack entry, so Back reverses the most
        // recent show or hide transaction.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that carry no intent are ignored, leaving the location label and ids unchanged.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
                // 取接收的地区信息
                ChooseAreaBean bean = (ChooseAreaBean) data.getExtras().get("ChooseAreaBean");
                if (bean != null && mShopLocation != null) {
                    StringBuilder builder = new StringBuilder(bean.provinceName);
                    builder.append(" ");
                    builder.append(bean.cityName);
                    builder.append(" ");
                    builder.append(bean.areaName);
                    mShopLocation.setText(builder);
                    // These ids are sent unless, at submit, the label equals the original address,
                    // in which case the loaded ids replace them.
                    storeEditBean.businessProvinceId = bean.provinceId;
                    storeEditBean.businessCityId = bean.cityId;
                    storeEditBean.businessAreaId = bean.areaId;
                }

            }
        }
    }
}
