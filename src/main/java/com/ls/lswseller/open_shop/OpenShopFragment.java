/*
 * Collects the details needed to open a shop, checks them and submits them through
 * OpenShopPresenter, then moves to MainActivity once the server accepts. requestGetData creates
 * the request bean and fetches the option lists and the contact mobile, and the two single-choice
 * dialogs read those lists. Values from the dialogs, the area picker, the image upload and the
 * business-scope child fragment go into mShopReqBean as soon as they arrive. Typed text fields are
 * copied in only at submit. The child fragment sends its result back as an event-bus message,
 * which also toggles its overlay.
 */
package com.ls.lswseller.open_shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ls.lswseller.model.open_shop.OpenShopReqBean;
import com.ls.lswseller.model.open_shop.OpenShopResBean;
import com.ls.lswseller.open_shop.business.BusinessChooseFragment;
import com.ls.lswseller.open_shop.widget.SingleChoiceDialog;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.base.area.AreaListActivity;
import com.fenbelix.base.area.ChooseAreaBean;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.widget.NetImageView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class OpenShopFragment extends BaseFragment implements ApiService.OpenShopView, View.OnClickListener {

    private Toolbar mToolbar;
    private Button mRegisterOk;
    private NetImageView mShopLogo;
    private EditText mContactInfo, mShopName, mShopDescribe, mDetailAddress;
    private ImageButton mChooseLogo;

    //    选择器
    private TextView mShopLocation, mShopModel, mShopBusiness, mShopType;
    /**
     * Row containers whose taps open the type dialog, the model dialog, the business overlay and
     * the area picker; their ids are the cases in onClick.
     */
    private LinearLayout mType, mModel, mBusiness, mLocation;
    /**
     * Container for BusinessChooseFragment; businessFragmentState keeps its visibility in step
     * with isShow.
     */
    private FrameLayout mBusinessOverlay;
    //　单选弹出框
    private SingleChoiceDialog mShopTypeAlert, mShopModelAlert;

    /**
     * Option lists from the open-shop info response, null until onGetOpenShopInfo runs; a dialog
     * position is used directly as an index into them.
     */
    private List<OpenShopResBean.ItemBean> mUserTypeEnums;
    private List<OpenShopResBean.ItemBean> mCompanyNatures;
    private List<OpenShopResBean.ItemBean> mProvinceList;

    /**
     * Request code for the area picker; onActivityResult reads a ChooseAreaBean from the result
     * extras for it.
     */
    private final int REQUEST_CODE = 200;
    /**
     * Request code for the image selector, whose result holds the chosen paths under
     * "select_result".
     */
    private final int REQUEST_CODE_SELECT_PIC = 1;
    private OpenShopPresenter mPresenter;

    /**
     * 开店请求
     */
    private OpenShopReqBean mShopReqBean;
    /**
     * Paths last chosen in the image selector; they are passed back as the default selection when
     * the selector reopens, and the first one is shown as the logo preview after upload.
     */
    private ArrayList<String> mResultPath = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the @BusReceiver method callbackBusiness receive CompanyBusiness
        // events; onDestroy unregisters it.
        Bus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_open_shop_fragment;
    }

    @Override
    protected void initWidget() {
//        allView
        mToolbar = getViewByID(R.id.toolbar);
        mShopType = getViewByID(R.id.tv_shop_type);
        mShopName = getViewByID(R.id.shop_name);
        mShopModel = getViewByID(R.id.shop_management_model);
        mShopBusiness = getViewByID(R.id.shop_business);
        mShopLocation = getViewByID(R.id.shop_location);
        mDetailAddress = getViewByID(R.id.shop_detailed_address);
        mContactInfo = getViewByID(R.id.shop_contact_information);
        mShopLogo = getViewByID(R.id.shop_signs_img);
        mChooseLogo = getViewByID(R.id.chooseLogo);
        mShopDescribe = getViewByID(R.id.shop_describe);

        mRegisterOk = getViewByID(R.id.shop_set_up_shop);
//        弹出控件
        mType = getViewByID(R.id.type);
        mModel = getViewByID(R.id.model);
        mBusiness = getViewByID(R.id.business);
        mLocation = getViewByID(R.id.location);
//        经营范围也就是子Fragment布局
        mBusinessOverlay = getViewByID(R.id.frameLayout);

        mToolbar.setTitle("立即开店");
        Drawable drawable = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(drawable, getResources().getColor(com.fenbelix.base.R.color.c_666));
        // The navigation button goes to the host's onBackPressed, which in OpenShopActivity clears
        // the session and opens the login screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * True while the business-scope child fragment is showing; only businessFragmentState changes
     * it.
     */
    private boolean isShow;

    /**
     * Receives the chosen business scope through the event bus and joins each son's vidName with
     * "、", so sons A, B and C give "A、B、C". It shows that text and stores the whole object as JSON
     * in companyBusiness. A null event changes nothing.
     */
    @BusReceiver
    public void callbackBusiness(OpenShopReqBean.CompanyBusiness companyBusiness) {
        if (companyBusiness != null) {
            List<OpenShopReqBean.CompanyBusiness.SonsBean> sons = companyBusiness.sons;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < sons.size(); i++) {
                OpenShopReqBean.CompanyBusiness.SonsBean bean = sons.get(i);
                builder.append(bean.vidName);
                // The separator is left off after the last entry, so a single son gives just its
                // name.
                if (i != sons.size() - 1)
                    builder.append("、");
            }
            mShopBusiness.setText(builder);

            // The request carries the scope as a JSON string, not as an object.
            String businessJson = new Gson().toJson(companyBusiness);
            mShopReqBean.companyBusiness = businessJson;

            // The overlay was showing for this choice, so this toggle hides it.
            businessFragmentState();
        }
    }

    @Override
    protected void requestGetData() {
        // The bean is created only when absent, so an existing bean keeps the values already
        // chosen.
        if (mShopReqBean == null) {
            mShopReqBean = new OpenShopReqBean();
        }

//        请求地址联网开店基本信息

        mPresenter = new OpenShopPresenter(this);
        mPresenter.onGetOpenShopInfo();
    }

    @Override
    protected void initEvent() {
        mType.setOnClickListener(this);
        mModel.setOnClickListener(this);
        mBusiness.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mChooseLogo.setOnClickListener(this);
        mRegisterOk.setOnClickListener(this);
    }


    /**
     * ******************************************** 接口 ***************************************
     * **********************************************************************************************
     */

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every tap this handler receives, including taps that open
        // dialogs or pickers.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.shop_set_up_shop:
                ViewEventManager.getInstance().clickEvent("BtnSubmit", "200101");

                requestParameter();
                break;
            case R.id.type://店铺类型
                // The dialog is built on the first tap from the names loaded at that moment and
                // reused until the option lists next arrive, when it is built again.
                if (mShopTypeAlert == null) {
                    mShopTypeAlert = new SingleChoiceDialog(getContext(), R.string.shop_type, decodeListToArray(mUserTypeEnums));
                }
                mShopTypeAlert.show(new SingleChoiceDialog.SingleChoiceDialogDelegate() {
                    @Override
                    public void onSingleChoicePosition(int position) {
                        // Before the lists load, the dialog is built with no items and any choice
                        // is ignored.
                        if (mUserTypeEnums != null) {
                            OpenShopResBean.ItemBean itemBean = mUserTypeEnums.get(position);
                            mShopType.setText(itemBean.name);
                            // The request takes the item's id, while the label shows its name.
                            mShopReqBean.userType = itemBean.id;
                        }
                    }
                });
                break;
            case R.id.model://店铺运营模式
                // Built and reused in the same way as the shop-type dialog.
                if (mShopModelAlert == null) {
                    mShopModelAlert = new SingleChoiceDialog(getContext(), R.string.shop_management_model, decodeListToArray(mCompanyNatures));
                }
                mShopModelAlert.show(new SingleChoiceDialog.SingleChoiceDialogDelegate() {
                    @Override
                    public void onSingleChoicePosition(int position) {
                        if (mCompanyNatures != null) {
                            OpenShopResBean.ItemBean itemBean = mCompanyNatures.get(position);
                            mShopModel.setText(itemBean.name);
                            mShopReqBean.companyNature = itemBean.id;
                        }
                    }
                });
                break;
            case R.id.business://运营范围
                // The first tap creates and shows the overlay, and each later tap switches it
                // between shown and hidden.
                businessFragmentState();
                break;
            case R.id.location://所在地
                // The picked area comes back through onActivityResult under REQUEST_CODE.
                startActivityForResult(AreaListActivity.class, REQUEST_CODE);
                break;
            case R.id.chooseLogo://选择图片
                openSelectorImagePage();
                break;
        }
    }

    /**
     * Creates BusinessChooseFragment on first use and puts it in frameLayout; later calls switch
     * it between shown and hidden, keeping mBusinessOverlay and isShow in step. For example,
     * tapping business creates and shows it, picking a scope hides it, and tapping again shows it.
     */
    private void businessFragmentState() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mChooseFragment == null) {
            mChooseFragment = new BusinessChooseFragment();
            // replace puts the fragment into the container, but the container must also be made
            // visible, which the next line does.
            transaction.replace(R.id.frameLayout, mChooseFragment);
            mBusinessOverlay.setVisibility(View.VISIBLE);
            isShow = true;
        } else {
            if (!isShow) {
                transaction.show(mChooseFragment);
                mBusinessOverlay.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                transaction.hide(mChooseFragment);
                mBusinessOverlay.setVisibility(View.GONE);
                isShow = false;
            }
        }
        transaction.commit();
    }

    /**
     * Created on first use by businessFragmentState and then kept so it can be shown and hidden.
     */
    private BusinessChooseFragment mChooseFragment;

    @Override
    public void onGetOpenShopInfo(OpenShopResBean shopResBean) {
        mCompanyNatures = shopResBean.companyNatures;
        mUserTypeEnums = shopResBean.userTypeEnums;
        mProvinceList = shopResBean.provinceList;
        mShopTypeAlert = null;
        mShopModelAlert = null;
        mContactInfo.setText(shopResBean.contactMobile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChooseAreaBean areaBean;
        // A cancelled picker or a result with no data is ignored, so earlier choices stay as they
        // were.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The area picker returns a ChooseAreaBean in its extras under the key
                    // "ChooseAreaBean".
                    areaBean = (ChooseAreaBean) data.getExtras().get("ChooseAreaBean");
                    if (areaBean != null && mShopLocation != null) {
                        // The label shows province, city and area joined by single spaces, such as
                        // "P C A", while the three ids go into the request.
                        mShopLocation.setText(new StringBuilder(areaBean.provinceName).append(" ").append(areaBean.cityName).append(" ").append(areaBean.areaName));
                        mShopReqBean.businessProvinceId = areaBean.provinceId;
                        mShopReqBean.businessCityId = areaBean.cityId;
                        mShopReqBean.businessAreaId = areaBean.areaId;
                    }
                    break;
                case REQUEST_CODE_SELECT_PIC:
                    // The new selection replaces the old list, its paths are uploaded, and
                    // onUploadPictures receives the remote URLs.
                    mResultPath.clear();
                    mResultPath = data.getStringArrayListExtra("select_result");
                    mPresenter.uploadPictures(mResultPath);
                    break;
            }
        }
    }

    /**
     * Opens the image selector with the camera option, a limit of one picture and the previous
     * selection already chosen.
     */
    private void openSelectorImagePage() {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        int MAX_COUNT = 1;
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", MAX_COUNT);
        intent.putStringArrayListExtra("default_list", mResultPath);
        // 0: single selection mode
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
    }

    /**
     * Checks the required fields in a fixed order and shows a toast for only the first one
     * missing; for example, with a type chosen but no name, it asks for the name and stops. Type,
     * model, business and location are read from their label text, and the logo from the uploaded
     * URL already in the bean. The description is optional.
     */
    private void requestParameter() {
        // mShopReqBean is null only before requestGetData has run.
        if (mShopReqBean != null) {
//            条件判断
            boolean isCheck = true;
            CharSequence shopType = mShopType.getText();
            String shopName = mShopName.getText().toString().trim();
            CharSequence shopModel = mShopModel.getText();
            CharSequence shopBusiness = mShopBusiness.getText();
            CharSequence shopLocation = mShopLocation.getText();
            String detailAddress = mDetailAddress.getText().toString().trim();
            String contactInfo = mContactInfo.getText().toString().trim();
            // The logo counts as set only after a successful upload has stored its remote URL.
            String shopLogo = mShopReqBean.shopLogo;
            String shopDescribe = mShopDescribe.getText().toString().trim();
            if (TextUtils.isEmpty(shopType)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_type));
                isCheck = false;
            } else if (TextUtils.isEmpty(shopName)) {
                toast(getString(R.string.hint_input) + getString(R.string.shop_name));
                isCheck = false;
            } else if (TextUtils.isEmpty(shopModel)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_management_model));
                isCheck = false;
            } else if (TextUtils.isEmpty(shopBusiness)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_business));
                isCheck = false;
            } else if (TextUtils.isEmpty(shopLocation)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_location));
                isCheck = false;
            } else if (TextUtils.isEmpty(detailAddress)) {
                toast(getString(R.string.hint_input) + getString(R.string.shop_detailed_address));
                isCheck = false;
            } else if (TextUtils.isEmpty(contactInfo)) {
                toast(getString(R.string.hint_input) + getString(R.string.shop_contact_information));
                isCheck = false;
            } else if (TextUtils.isEmpty(shopLogo)) {
                toast(getString(R.string.hint_option) + getString(R.string.shop_signs));
                isCheck = false;
            }
//           参数封装，请求
            if (isCheck) {
                mShopReqBean.shopName = shopName;
                mShopReqBean.businessAddress = detailAddress;
                mShopReqBean.contactMobile = contactInfo;
                mShopReqBean.shopRemark = TextUtils.isEmpty(shopDescribe) ? "" : shopDescribe;
                mPresenter.onPostOpenShopInfo(mShopReqBean);
            }
        } else {
            toast("开店失败，请重试");
        }

    }

    @Override
    public void onPostOpenShopInfo(boolean isOpenShopOk) {
        // The presenter calls this only with true, and failures show up only as its toasts.
        if (isOpenShopOk) {
            // Finishing the host activity takes the form off the back stack once the shop is open.
            startActivity(MainActivity.class);
            getActivity().finish();
        }
    }

    @Override
    public void onUploadPictures(List<String> remoteUrl) {
        // A null or empty list, which the presenter sends after an upload error, leaves the logo
        // unset.
        if (remoteUrl != null && remoteUrl.size() > 0) {
//            图片可见
            mShopLogo.setVisibility(View.VISIBLE);
//            上传图片成功
            LoadImgUtil.loadLocalImage(mShopLogo, mResultPath.get(0));
            mShopReqBean.shopLogo = remoteUrl.get(0);
        }
    }

    /**
     * Maps each item to its name in the same order, so a dialog position matches the list index; a
     * null list gives an empty array.
     */
    private String[] decodeListToArray(List<OpenShopResBean.ItemBean> itemBeanList) {
        String[] arrays = new String[0];
        if (itemBeanList != null) {
            arrays = new String[itemBeanList.size()];
            for (int i = 0, size = arrays.length; i < size; i++) {
                OpenShopResBean.ItemBean bean = itemBeanList.get(i);
                arrays[i] = bean.name;
            }
        }
        return arrays;
    }
}
