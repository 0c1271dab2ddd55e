/*
 * Shows a company profile and its avatar and lets the user edit and save them. onCreate binds the
 * views, restores saved state or records today's date, and requests the profile when none is held
 * yet; init then sends clicks to onClick. setUserInfo shows the parsed response and stores its
 * region ids. The save button checks the form and posts a new bean, closing the screen with
 * RESULT_OK on code 200. A picked picture is uploaded and its returned URL is kept in netFacePath
 * for the next save, and a three-wheel dialog, built on first use, picks the province, city and
 * area ids and puts the old ids back on cancel.
 */
package com.lz.lswseller.ui.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.AreasBean;
import com.lz.lswseller.bean.CompanyInfoBean;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.CircleImageView;
import com.lz.lswseller.widget.CustomDialog;
import com.lz.lswseller.widget.TintClearEditText;
import com.lz.lswseller.widget.wheel.widget.OnWheelChangedListener;
import com.lz.lswseller.widget.wheel.widget.WheelView;
import com.lz.lswseller.widget.wheel.widget.adapters.ArrayWheelAdapter;
import com.evtaza.android_utils.TimeUtil;
import com.evtaza.android_utils.ToastUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** 编辑用户信息 **/
public class UserInfoActivity extends BaseActivity {
    /**
     * Each annotated field is set through the Injector call in onCreate, so any code that touches
     * these views must run after that call.
     */
    @InjectView(R.id.ivBack)
    private ImageView ivBack;
    @InjectView(R.id.tvTitle)
    private TextView tvTitle;
    @InjectView(R.id.btn_right)
    private TextView btnRight;
    @InjectView(R.id.iv_user_face)
    private CircleImageView ivUserFace;
    @InjectView(R.id.et_user_name)
    private TintClearEditText etUserName;
    @InjectView(R.id.et_company_name)
    private EditText etCompanyName;
    @InjectView(R.id.et_short_name)
    private EditText etShortName;
    @InjectView(R.id.et_registerDate)
    private TintClearEditText etRegisterDate;
    @InjectView(R.id.et_location)
    private TintClearEditText etLocation;
    @InjectView(R.id.et_mainBusiness)
    private TintClearEditText etMainBusiness;
    @InjectView(R.id.et_contact_name)
    private TintClearEditText etContactName;
    @InjectView(R.id.et_contactPhone)
    private TintClearEditText etContactMobile;
    @InjectView(R.id.et_contact_email)
    private TintClearEditText etContactEmail;
    @InjectView(R.id.et_contact_qq)
    private TintClearEditText etContactQq;
    @InjectView(R.id.et_contact_fax)
    private TintClearEditText etContactFax;
    /**
     * Both stay null until the first showSelectAreaDialog call builds them; after that the same
     * view and dialog, with their wheel positions, are reused.
     */
    private View mAreaView;
    private Dialog mAreaDialog;

    /**
     * 当前选中的省份名称
     */
    private String mSelectProvinceName;
    /**
     * 当前选中的城市名称
     */
    private String mSelectCityName;
    /**
     * 当前选中的区域名称
     */
    private String mSelectAreaName;
    /**
     * Region ids sent on save. setUserInfo fills them from the profile, the wheel listeners change
     * them while the area dialog is open, and its cancel listener writes back the mLast values.
     */
    private String mProvinceId;
    private String mCityId;
    private String mAreaId;
    /**
     * Country id sent on every save; it starts at "0" and only a restored state changes it.
     */
    private String mCountryId = "0";
    private String netFacePath;                    //头像存储在网络中的路径,供上传资料使用
    private String userFacePath;                    //本地的头像路径,供回显示使用
    /**
     * Starts as an empty bean, so the restore path and init see a non-null object; getUserInfo
     * replaces it with the parsed response.
     */
    private CompanyInfoBean userInfoBean = new CompanyInfoBean();
    /**
     * Today's date as used by the register-date check; initDate stores the month as index plus
     * one, on the same scale as selectMonth.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private File photoFile;
    /**
     * Register date picked in the dialog, month counted from 1. All three stay 0 until a date is
     * picked, and 0 never exceeds mYear, so an unpicked date passes the check in doEditUserInfo.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    /**
     * Wheel positions in the area dialog; they index getAreaData() and its nested getSubarea()
     * lists, and the OK button reads the ids through them.
     */
    private int mSelectProvinceIndex;
    private int mSelectCityIndex;
    private int mSelectAreaIndex;
    /**
     * Ids held when the area dialog was last opened, written back by its cancel listener.
     */
    private String mLastProvinceId;
    private String mLastCityId;
    private String mLastAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        Injector.get(this).inject();
        if (savedInstanceState != null) {
            // On a restore a local avatar path is shown first, because it is set only after a
            // picture was picked in this screen; otherwise the network path is loaded.
            onRestoreState(savedInstanceState);
            if (!TextUtils.isEmpty(userFacePath))
                LoadImgUtil.loadLocalImage(ivUserFace, userFacePath);
            else
                LoadImgUtil.loadHttpImage(ivUserFace, netFacePath);
            if (userInfoBean.isIscheckEmail())
                etContactEmail.setEnabled(false);
        } else {
            // Only a fresh start computes today's date here; a restore reads mYear, mMonth and
            // mDay back from the bundle.
            initDate();
        }
        // The profile is fetched on a fresh start, or after a restore that came before it had
        // arrived. Its response fills userInfoBean, the text fields and the region ids.
        if (savedInstanceState == null || TextUtils.isEmpty(userInfoBean.getUsername()))
            this.getUserInfo();
        // init runs right after the request starts; setUserInfo fills the fields later, from the
        // response callback.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userFacePath", userFacePath);
        outState.putString("netFacePath", netFacePath);
        outState.putString("mCountryId", mCountryId);
        outState.putString("mProvinceId", mProvinceId);
        outState.putString("mCityId", mCityId);
        outState.putString("mAreaId", mAreaId);
        outState.putInt("mYear", mYear);
        outState.putInt("mMonth", mMonth);
        outState.putInt("mDay", mDay);
        outState.putInt("selectYear", selectYear);
        outState.putInt("selectMonth", selectMonth);
        outState.putInt("selectDay", selectDay);
        // When localImgFile is null the key holds an empty string, and onRestoreState skips empty
        // strings, so localImgFile then keeps its current value.
        outState.putString("localFile", localImgFile == null ? "" : localImgFile.getAbsolutePath());
        if (localImgFile != null)
            outState.putString("localFile", localImgFile.getAbsolutePath());
        if (photoFile != null)
            outState.putString("photoFile", photoFile.getAbsolutePath());
        // The whole bean is parcelled, so after a restore its username decides in onCreate whether
        // the profile is fetched again.
        if (userInfoBean != null)
            outState.putParcelable("userInfoBean", userInfoBean);
    }

    /**
     * Each string is applied only when it is non-empty, so a missing key or an empty value leaves
     * the field as it is; for example mCountryId stays "0".
     */
    public void onRestoreState(Bundle inState) {
        String temp = inState.getString("userFacePath");
        if (!TextUtils.isEmpty(temp))
            userFacePath = temp;
        temp = inState.getString("netFacePath");
        if (!TextUtils.isEmpty(temp))
            netFacePath = temp;
        temp = inState.getString("mCountryId");
        if (!TextUtils.isEmpty(temp))
            mCountryId = temp;
        temp = inState.getString("mProvinceId");
        if (!TextUtils.isEmpty(temp))
            mProvinceId = temp;
        temp = inState.getString("mCityId");
        if (!TextUtils.isEmpty(temp))
            mCityId = temp;
        temp = inState.getString("mAreaId");
        if (!TextUtils.isEmpty(temp))
            mAreaId = temp;
        temp = inState.getString("photoFile");
        if (!TextUtils.isEmpty(temp)) {
            photoFile = new File(temp);
        }
        temp = inState.getString("localFile");
        if (!TextUtils.isEmpty(temp)) {
            localImgFile = new File(temp);
        }

        CompanyInfoBean tempUserInfo = inState.getParcelable("userInfoBean");
        if (tempUserInfo != null)
            userInfoBean = tempUserInfo;

        // Missing date keys fall back to the current calendar fields, while the selected date
        // falls back to 0, meaning no date was picked.
        Calendar dateSelect = Calendar.getInstance(Locale.CHINA);
        mYear = inState.getInt("mYear", dateSelect.get(Calendar.YEAR));
        mMonth = inState.getInt("mMonth", dateSelect.get(Calendar.MONTH));
        mDay = inState.getInt("mDay", dateSelect.get(Calendar.DAY_OF_MONTH));
        selectYear = inState.getInt("selectYear");
        selectMonth = inState.getInt("selectMonth");
        selectDay = inState.getInt("selectDay");

    }

    private void init() {
        tvTitle.setText(R.string.my_information);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        ivBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        etRegisterDate.setOnClickListener(this);
        ivUserFace.setOnClickListener(this);
        etLocation.setOnClickListener(this);
        // userInfoBean is non-null here, since it starts as a new bean and a restore replaces it
        // only with a non-null one, so the username and mobile fields are locked on every start.
        if (userInfoBean != null) {
            etUserName.setEnabled(false);
            etContactMobile.setEnabled(false);
        }
    }

    private void initDate() {
        Calendar dateSelect = Calendar.getInstance(Locale.CHINA);
        mYear = dateSelect.get(Calendar.YEAR);
        mMonth = dateSelect.get(Calendar.MONTH);
        // Calendar months count from 0; adding one puts mMonth on the same scale as selectMonth,
        // which the picker callback also stores plus one.
        mMonth++;
        mDay = dateSelect.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_registerDate:
                selectRegisterDate();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_right:
                doEditUserInfo();
                break;
            case R.id.et_location:
                showSelectAreaDialog();
                break;
            case R.id.iv_user_face:
                // onActivityResult acts only on results with REQUEST_CODE_CUT_PIC, where the
                // picked picture is read back.
                showPicSelectPopu(REQUEST_CODE_DEFAULT);
                break;
        }
    }

    //选择注册日期
    private void selectRegisterDate() {
        // The picker opens at the values TimeUtil returns, not at the date already shown in
        // etRegisterDate.
        int year = TimeUtil.getYear();
        int monthOfYear = TimeUtil.getMonth();
        int dayOfMonth = TimeUtil.getDay();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, so month index 2 and day 5 show as "-3-5" after
                // the year, and selectMonth becomes 3, matching mMonth.
                etRegisterDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                selectYear = year;
                selectMonth = monthOfYear + 1;
                selectDay = dayOfMonth;
            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQUEST_CODE_CUT_PIC is handled; any other result leaves the avatar
        // unchanged.
        switch (resultCode) {                //判断返回码

            case RESULT_OK:                //获取返回数据
                switch (requestCode) {
                    case REQUEST_CODE_CUT_PIC:                //拍照/选图返回
                        // The new picture is read from localImgFile. userFacePath keeps it for
                        // display after a restore, and the upload sends the same file.
                        userFacePath = localImgFile.getAbsolutePath();
                        photoFile = new File(userFacePath);
                        LoadImgUtil.loadLocalImage(ivUserFace, userFacePath);
                        doUploadUserPhoto(photoFile);
                        break;
                    default:
                        break;
                }
                break;

        }

    }

    private void doUploadUserPhoto(File file) {
        // doEditUserInfo sends netFacePath as the avatar, so a new picture reaches the profile
        // only when a save follows this upload's successful response.
        this.showLoadingDialog();
        String type = "avatar";
        HttpUtil.doUploadImg(file, type, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                if (baseModel.code == 200) {
                    try {
                        // An empty img_url or a JSON error leaves netFacePath at its previous
                        // value, so a later save keeps the old avatar.
                        String url = new JSONObject(dataJson).getString("img_url");
                        if (!TextUtils.isEmpty(url)) {
                            netFacePath = url;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserInfoActivity.this.dismissLoadingDialog();
                    ToastUtil.showCenter(mContext, baseModel.msg);
                } else {
                    ToastUtil.showCenter(UserInfoActivity.this, R.string.hint_upload_avatar_failed);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing here as well covers the non-200 branch, which does not dismiss the
                // loading dialog itself.
                UserInfoActivity.this.dismissLoadingDialog();
            }
        });
    }

    //获取个人信息
    private void getUserInfo() {
        this.showLoadingDialog();
        HttpUtil.doUserInfo(new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                Type type = new TypeToken<CompanyInfoBean>() {
                }.getType();
                Gson gson = new Gson();
                // The whole data JSON is mapped onto a new CompanyInfoBean, replacing the empty or
                // restored one.
                userInfoBean = gson.fromJson(dataJson, type);
                setUserInfo(userInfoBean);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }


    //展示用户信息
    private void setUserInfo(CompanyInfoBean userInfo) {
        netFacePath = userInfo.getAvatar();
        LoadImgUtil.loadHttpImage(ivUserFace, netFacePath);
        etUserName.setText(userInfo.getUsername());
        etCompanyName.setText(userInfo.getCompany_name());
        etShortName.setText(userInfo.getCompany_alias());
        etRegisterDate.setText(userInfo.getReg_date());
        // The three names are joined with no separator here, while the area dialog's OK button
        // writes them with spaces.
        etLocation.setText(userInfo.getProvince_name() + userInfo.getCity_name() + userInfo.getArea_name());
        etMainBusiness.setText(userInfo.getShop_business_names());
        etContactName.setText(userInfo.getRealname());
        etContactMobile.setText(userInfo.getMobile());
        etContactEmail.setText(userInfo.getEmail());
        etContactQq.setText(userInfo.getQq());
        etContactFax.setText(userInfo.getFax());
        etMainBusiness.setText(userInfo.getBusiness());
        // The ids are copied so that a save made without opening the area dialog sends the
        // profile's current region.
        mProvinceId = userInfo.getProvince_id();
        mCityId = userInfo.getCity_id();
        mAreaId = userInfo.getArea_id();
        if (userInfo.isIscheckEmail())
            etContactEmail.setEnabled(false);
    }

    //编辑个人信息
    private void doEditUserInfo() {
        // Checks run in order: company name, then contact name, then a register date not after
        // today. The first failure shows its toast and nothing is sent.
        CompanyInfoBean infoBean = new CompanyInfoBean();
        String companyName = etCompanyName.getText().toString().trim();
        String realName = etContactName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showCenter(this, R.string.hint_company_name_required);
        } else if (TextUtils.isEmpty(realName)) {
            ToastUtil.showCenter(this, R.string.hint_contact_name_required);
        } else if (selectYear > mYear) {
            ToastUtil.showCenter(this, R.string.hint_greater_than_now);
        } else {
            // Year, month and day are compared in turn. Example: today is month 3, day 15; the
            // same year, month 3, day 16 reaches selectDay > mDay and is rejected, while month 2,
            // day 28 passes at the month check.
            if (selectYear == mYear) {
                if (selectMonth > mMonth) {
                    ToastUtil.showCenter(this, R.string.hint_greater_than_now);
                    return;
                } else if (selectMonth == mMonth) {
                    if (selectDay > mDay) {
                        ToastUtil.showCenter(this, R.string.hint_greater_than_now);
                        return;
                    }
                }
            }
            // A new bean is filled rather than userInfoBean, so only the fields set here carry
            // values; username and mobile, read-only on screen, are not copied. Only the name
            // texts are trimmed.
            infoBean.setRealname(realName);
            infoBean.setEmail(etContactEmail.getText().toString());
            infoBean.setAvatar(netFacePath);
            infoBean.setCompany_name(etCompanyName.getText().toString());
            infoBean.setCompany_alias(etShortName.getText().toString());
            // The date text is sent as shown, so if no date was picked, the date from the profile
            // goes back unchanged.
            infoBean.setReg_date(etRegisterDate.getText().toString());
            infoBean.setQq(etContactQq.getText().toString());
            infoBean.setFax(etContactFax.getText().toString());
            infoBean.setBusiness(etMainBusiness.getText().toString());
            infoBean.setCountry_id(mCountryId);
            infoBean.setProvince_id(mProvinceId);
            infoBean.setCity_id(mCityId);
            infoBean.setArea_id(mAreaId);
            doEditUserInfo(infoBean);
        }
    }

    private void doEditUserInfo(CompanyInfoBean userInfoBean) {
        // No loading dialog is shown for this request. The server message is shown on every
        // success, and only code 200 sets RESULT_OK for the caller and closes the screen. The
        // parameter hides the userInfoBean field.
        HttpUtil.doEditUserInfo(userInfoBean, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                ToastUtil.showCenter(UserInfoActivity.this, baseModel.msg);
                if (baseModel.code == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    protected void showSelectAreaDialog() {
        // The dialog is built once and then reused. The wheel positions stay as they were left
        // when it is opened again.
        mLastProvinceId = mProvinceId;
        // The ids are saved before any wheel work, because the first build below and any later
        // scrolling write mProvinceId, mCityId and mAreaId directly.
        mLastCityId = mCityId;
        mLastAreaId = mAreaId;
        if (mAreaView == null) {
            // 省市区弹出框
            mAreaView = LayoutInflater.from(this).inflate(
                    R.layout.layout_dialog_area, null);
            mViewProvince = (WheelView) mAreaView.findViewById(R.id.id_province);
            mViewCity = (WheelView) mAreaView.findViewById(R.id.id_city);
            mViewArea = (WheelView) mAreaView.findViewById(R.id.id_area);

            // 绑定省数据
            mViewProvince
                    .setViewAdapter(new ArrayWheelAdapter<String>(this,
                            getProvinceData()));
            // Each wheel shows six rows at a time.
            mViewProvince.setVisibleItems(6);
            mViewCity.setVisibleItems(6);
            mViewArea.setVisibleItems(6);
            // 绑定市数据
            mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(
                    mContext, getCityData(mSelectProvinceIndex)));
            // 绑定区数据
            mViewArea.setViewAdapter(new ArrayWheelAdapter<String>(
                    mContext, getAreaData(mSelectProvinceIndex,
                    mSelectCityIndex)));
            // 省监听
            mViewProvince.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue,
                                      int newValue) {
                    // Each province change writes its id and name at once, sets the city wheel to
                    // index 0 of the new province, and then the area wheel to index 0 of that
                    // city.
                    mSelectProvinceIndex = newValue;
                    AreasBean ProvinceAreasBean =
                            getAreaData().get(mSelectProvinceIndex);

                    mProvinceId = ProvinceAreasBean.getId();
                    mSelectProvinceName = ProvinceAreasBean.getName();
                    // 重置市数据
                    mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(
                            mContext, getCityData(mSelectProvinceIndex)));
                    mViewCity.setCurrentItem(0, true);
                    mSelectCityIndex = 0;
                    // 更新市ID

                    AreasBean cityAreasBean =
                            getAreaData().get(mSelectProvinceIndex).getSubarea()
                                    .get(mSelectCityIndex);
                    mCityId = cityAreasBean.getId();
                    mSelectCityName = cityAreasBean.getName();

                    // 重置区数据
                    mViewArea
                            .setViewAdapter(new ArrayWheelAdapter<String>(
                                    mContext, getAreaData(mSelectProvinceIndex,
                                    0)));
                    mViewArea.setCurrentItem(0);
                    mSelectAreaIndex = 0;

                    List<AreasBean> temp = getAreaData().get(mSelectProvinceIndex).getSubarea()
                            .get(mSelectCityIndex).getSubarea();
                    // A city whose subarea list is null or empty gets an empty area id and name,
                    // so the saved area is blank.
                    if (temp != null && temp.size() != 0) {
                        AreasBean areasBean =
                                temp.get(mSelectAreaIndex);
                        mAreaId = areasBean.getId();
                        mSelectAreaName = areasBean.getName();
                    } else {
                        mSelectAreaName = "";
                        mAreaId = "";
                    }

                }
            });

            // 市监听
            mViewCity.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue,
                                      int newValue) {
                    // The same cascade one level down: the province index stays, and the area
                    // wheel goes back to index 0 of the new city.
                    mSelectCityIndex = newValue;

                    AreasBean cityAreasBean =
                            getAreaData().get(mSelectProvinceIndex)
                                    .getSubarea().get(mSelectCityIndex);
                    mCityId = cityAreasBean.getId();
                    mSelectCityName = cityAreasBean.getName();

                    // 重置区数据
                    mViewArea
                            .setViewAdapter(new ArrayWheelAdapter<String>(
                                    mContext, getAreaData(mSelectProvinceIndex,
                                    mSelectCityIndex)));
                    mViewArea.setCurrentItem(0, true);
                    mSelectAreaIndex = 0;
                    List<AreasBean> temp = getAreaData().get(mSelectProvinceIndex).getSubarea()
                            .get(mSelectCityIndex).getSubarea();
                    if (temp != null && temp.size() != 0) {
                        AreasBean areasBean =
                                temp.get(mSelectAreaIndex);

                        mAreaId = areasBean.getId();
                        mSelectAreaName = areasBean.getName();
                    } else {
                        mSelectAreaName = "";
                        mAreaId = "";
                    }

                }
            });
            // 区监听
            mViewArea.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue,
                                      int newValue) {
                    // Reads the area straight from the nested lists at the current province and
                    // city indices.
                    mSelectAreaIndex = newValue;
                    AreasBean areasBean =
                            getAreaData().get(mSelectProvinceIndex)
                                    .getSubarea().get(mSelectCityIndex)
                                    .getSubarea().get(newValue);

                    mAreaId = areasBean.getId();
                    mSelectAreaName = areasBean.getName();
                }
            });

            // Setting all wheels to 0 and then calling the province listeners fills the chosen
            // names and ids for the first province, city and area, so OK has text to write before
            // any scrolling.
            mViewProvince.setCurrentItem(0, true);
            mViewCity.setCurrentItem(0, true);
            mViewArea.setCurrentItem(0, true);
            mViewProvince.notifyChangingListeners();
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelled like back or an outside touch, so the cancel listener puts the ids back.
                    dialog.cancel();
                }
            });
            customBuilder.setOkListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK writes the location text and the ids of the selected entries. Cancel
                    // puts back the ids held when the dialog was opened.
                    AreasBean provinceBean = getAreaData().get(mSelectProvinceIndex);
                    AreasBean cityBean = provinceBean.getSubarea().get(mSelectCityIndex);
                    List<AreasBean> areas = cityBean.getSubarea();
                    mProvinceId = provinceBean.getId();
                    mCityId = cityBean.getId();
                    // The ids are read again from the current indices, while the names come from
                    // what the listeners stored last.
                    mAreaId = areas != null && areas.size() != 0
                            ? areas.get(mSelectAreaIndex).getId() : "";
                    etLocation.setText(mSelectProvinceName + " "
                            + mSelectCityName + " " + mSelectAreaName);
                    dialog.dismiss();
                }
            });
            customBuilder.setContentView(mAreaView);
            mAreaDialog = customBuilder.create();
            // The cancel button, back or a touch outside put back the ids held when it was opened.
            mAreaDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mProvinceId = mLastProvinceId;
                    mCityId = mLastCityId;
                    mAreaId = mLastAreaId;
                }
            });
        }
        // mAreaDialog is created in the same branch as mAreaView, so after the first call each
        // later call only shows the kept dialog.
        if (mAreaDialog != null) {
            mAreaDialog.show();
        }

    }
}
