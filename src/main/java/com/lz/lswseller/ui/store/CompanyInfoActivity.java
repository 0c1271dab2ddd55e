/*
 * Collects a seller's company details in a form and posts them as JSON to "shop/s/apply-company".
 * On creation it requests "shop/s/company-config" and turns the five returned attribute lists into
 * name arrays. Until that response arrives, the pickers for industry, product category, business
 * model, staff count and sales destination only show a toast. Each picker writes the chosen names
 * into a text field and keeps the matching server ids in fields, and a three-wheel area dialog
 * does the same for province, city and area. nextTo checks the fields in screen order, copies text
 * and ids into one CompanyInfoBean and submits it.
 */
package com.lz.lswseller.ui.store;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.AreasBean;
import com.lz.lswseller.bean.OpenStore.CompanyAttributeBean;
import com.lz.lswseller.bean.OpenStore.CompanyBean;
import com.lz.lswseller.bean.OpenStore.CompanyInfoBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.widget.CustomDialog;
import com.lz.lswseller.widget.TintClearEditText;
import com.lz.lswseller.widget.wheel.widget.OnWheelChangedListener;
import com.lz.lswseller.widget.wheel.widget.WheelView;
import com.lz.lswseller.widget.wheel.widget.adapters.ArrayWheelAdapter;
import com.evtaza.android_utils.TimeUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form activity whose state lives in its fields: the attribute lists from the config request, the
 * indices and ids chosen in each dialog, and the lazily built dialogs that are reused on later
 * clicks.
 */
public class CompanyInfoActivity extends BaseActivity {

    /**
     * Compared against baseModel.code in both network callbacks. Only 200 counts as success: the
     * submit callback shows baseModel.msg for any other code, and the config callback ignores it.
     */
    private static final int REQUEST_SUCCESS = 200;

    private Toolbar mToolbar;

    private TintClearEditText mEtCompanyName;

    private TintClearEditText mEtCompanyAlias;

    private TintClearEditText mEtRegisterDate;

    private TintClearEditText mEtIndustry;

    private TintClearEditText mEtModel;

    private TintClearEditText mEtProductType;

    private TintClearEditText mEtAddress;

    private TintClearEditText mEtDetailedAddress;

    private TintClearEditText mEtDirection;

    private TintClearEditText mEtLimit;

    private TintClearEditText mEtCompanyNumber;

    private TintClearEditText mEtCompanyIntro;

    private Button mEtSubmit;

    /**
     * 销售去向
     */
    private String[] mSale;

    /**
     * 公司属性
     */
    private String[] mBusiness;

    /**
     * One checked flag per entry of mBusinessList. checkBusinessItem rebuilds it from the beans
     * each time the dialog opens, the multi-choice listener toggles it, and the OK button copies
     * it back into the beans.
     */
    private boolean[] mBusinessItems;

    /**
     * Built on the first click and then reused; its buttons are set once, while its items are set
     * again before every show.
     */
    private AlertDialog.Builder mBusinessDialog;

    /**
     * Server list whose index i matches mBusiness[i], because initAttrs copies names in list
     * order.
     */
    private List<CompanyAttributeBean> mBusinessList;

    private String[] mClass;

    /**
     * Working flags for the product-category dialog, handled the same way as mBusinessItems.
     */
    private boolean[] mClassItems;

    private AlertDialog.Builder mClassDialog;

    /**
     * Server list aligned index-by-index with mClass.
     */
    private List<CompanyAttributeBean> mClassList;

    private String[] mNature;

    /**
     * Index into both mNatureList and mNature. It starts at 0, so the first row is preselected,
     * and it changes on every tap in the dialog, even when the dialog is later cancelled.
     */
    private int mSelectNatureItem;

    private AlertDialog.Builder mNatureDialog;

    private List<CompanyAttributeBean> mNatureList;

    private String[] mNumber;

    /**
     * Index into mNumberList and mNumber, kept the same way as mSelectNatureItem.
     */
    private int mSelectNumberItem;

    private AlertDialog.Builder mNumberDialog;

    private List<CompanyAttributeBean> mNumberList;


    /**
     * Index into mSaleList and mSale, kept the same way as mSelectNatureItem.
     */
    private int mSelectSaleItem;

    private AlertDialog.Builder mSaleDialog;

    private List<CompanyAttributeBean> mSaleList;

    /**
     * Created once, together with mAreaView, on the first call to showSelectAreaDialog. Because it
     * is reused, the wheels keep their positions between openings.
     */
    private Dialog mAreaDialog;
    private View mAreaView;

    /**
     * Created on the first submit and reused afterwards; nextTo overwrites every field it sends
     * before each request.
     */
    private CompanyInfoBean mCompanyInfo;

    private LoadingDialog mLoadingDialog;

    //是否新建
    private int isCreate = 1;

    //公司规模
    private int mMembersID;

    //销售方向
    private int mSaleId;
    //国家id
    private String mCountryId = "0";

    //省份id
    private String mProvinceId = "";

    /**
     * Request code for CompanyIntroActivity. onActivityResult reads the introduction only for this
     * code.
     */
    public static final int REQUEST_CODE = 1200;

    /**
     * Id of the confirmed business model. It stays 0 until OK is pressed in the business-model
     * dialog.
     */
    private int mAttrNatureID;
    private String mSelectProvinceName;
    private String mSelectCityName;
    private String mSelectAreaName;

    private String mCityId = "";

    private String mAreaId = "";
    // The ids shown in the address field, taken over from the wheels only on OK.
    private String mShownProvinceId = "", mShownCityId = "", mShownAreaId = "";
    /**
     * Wheel positions used to look up the city and area lists for the current province and city.
     */
    private int mSelectProvinceIndex;
    private int mSelectCityIndex;
    private int mSelectAreaIndex;
    /**
     * Ids of the confirmed product categories, rebuilt on each OK. nextTo stores this same list
     * object in the bean, so Gson sends its contents as they are at submit time.
     */
    private ArrayList<Integer> mClassID = new ArrayList<>();
    private ArrayList<Integer> mBusinessID = new ArrayList<>();

    /**
     * Company introduction returned by CompanyIntroActivity. It stays empty if that screen never
     * returns one, and it is sent as it is, because nextTo does not check it.
     */
    private String introduction = "";

    /**
     * Separate from mLoadingDialog, so a submit and the config request each close only their own
     * dialog.
     */
    private LoadingDialog mSubmitInfoDialog;

    /**
     * Routes clicks from the fields that findView registered. The et_staffNum id belongs to
     * mEtCompanyNumber, and info_commit is the submit button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_registerDate:
                selectRegisterDate();
                break;
            case R.id.et_industry:
                selectBusiness();
                break;
            case R.id.et_model:
                selectNature();
                break;
            case R.id.et_productType:
                selectClass();
                break;
            case R.id.et_address:
                showSelectAreaDialog();
                break;
            case R.id.et_direction:
                selectSale();
                break;
            case R.id.et_staffNum:
                selectNumber();
                break;
            case R.id.et_companyIntro:
                startToCompanyIntro();
                break;
            case R.id.info_commit:
                nextTo();
                break;
            default:
                break;

        }
    }

    /**
     * Because selectBusiness calls this only when mBusiness is non-null, and initAttrs returns
     * null for a null or empty list, items is always non-empty here. The flags come from the
     * beans' confirmed state, so toggles made in a cancelled dialog are dropped at the next
     * opening.
     */
    boolean[] checkBusinessItem(List<CompanyAttributeBean> items) {
        mBusinessItems = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            CompanyAttributeBean bean = items.get(i);
            mBusinessItems[i] = bean.isChecked();

        }
        return mBusinessItems;
    }

    /**
     * Same as checkBusinessItem, for the product-category list and mClassItems.
     */
    boolean[] checkClassItem(List<CompanyAttributeBean> items) {
        mClassItems = new boolean[items.size()];

        for (int i = 0; i < items.size(); i++) {
            CompanyAttributeBean bean = items.get(i);
            mClassItems[i] = bean.isChecked();
        }
        return mClassItems;
    }

    /**
     * Single-choice picker. A null mNature means the config request has not succeeded yet or
     * returned no business models, and only a toast is shown.
     */
    private void selectNature() {
        if (mNature == null) {
            ToastUtil.showCenter(mContext, "暂无查询到数据");
        } else {
            if (mNatureDialog == null) {
                mNatureDialog = new AlertDialog.Builder(this);
                mNatureDialog.setTitle("选择经营模式");
                mNatureDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads whichever row was tapped last. Only this picker also stores the
                        // chosen name through CacheUtil.putNature.
                        CompanyAttributeBean bean = mNatureList.get(mSelectNatureItem);
                        CacheUtil.putNature(bean.getName());
                        mEtModel.setText(bean.getName());
                        mAttrNatureID = bean.getId();
                    }
                });

                mNatureDialog.setNegativeButton("取消", null);
            }

            // Set again on each opening, so the checked row follows the current mSelectNatureItem.
            mNatureDialog.setSingleChoiceItems(mNature, mSelectNatureItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectNatureItem = which;
                }
            });
            mNatureDialog.show();
        }
    }

    /**
     * Staff-count picker, built like selectNature. Confirming it stores the bean id in mMembersID.
     */
    private void selectNumber() {
        if (mNumber == null) {
            ToastUtil.showCenter(mContext, "暂无查询到数据");
        } else {
            if (mNumberDialog == null) {
                mNumberDialog = new AlertDialog.Builder(this);
                mNumberDialog.setTitle("选择员工人数");
                mNumberDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CompanyAttributeBean bean = mNumberList.get(mSelectNumberItem);
                        mEtCompanyNumber.setText(bean.getName());
                        mMembersID = bean.getId();
                    }
                });

                mNumberDialog.setNegativeButton("取消", null);
            }

            mNumberDialog.setSingleChoiceItems(mNumber, mSelectNumberItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectNumberItem = which;
                }
            });
            mNumberDialog.show();
        }
    }

    /**
     * Sales-destination picker, built like selectNature. Confirming it stores the bean id in
     * mSaleId.
     */
    private void selectSale() {
        if (mSale == null) {
            ToastUtil.showCenter(mContext, "暂无查询到数据");
        } else {
            if (mSaleDialog == null) {
                mSaleDialog = new AlertDialog.Builder(this);
                mSaleDialog.setTitle("选择销售去向");
                mSaleDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CompanyAttributeBean bean = mSaleList.get(mSelectSaleItem);
                        mEtDirection.setText(bean.getName());
                        mSaleId = bean.getId();
                    }
                });

                mSaleDialog.setNegativeButton("取消", null);
            }

            mSaleDialog.setSingleChoiceItems(mSale, mSelectSaleItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSelectSaleItem = which;
                }
            });
            mSaleDialog.show();
        }

    }

    /**
     * Multi-choice picker. Its OK handler turns the working flags into display text and an id
     * list.
     */
    private void selectBusiness() {
        if (mBusiness == null) {
            ToastUtil.showCenter(mContext, "暂无查询到数据");
        } else {
            if (mBusinessDialog == null) {
                mBusinessDialog = new AlertDialog.Builder(this);
                mBusinessDialog.setTitle("选择主营行业");
                mBusinessDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Example: for names A, B and C with flags true, false and true, the
                        // builder holds "A,C," and mBusinessID holds the ids of A and C. The
                        // trailing comma is then removed, giving "A,C".
                        StringBuilder sb = new StringBuilder();
                        int len = mBusinessItems.length;
                        if (mBusinessID == null) {
                            mBusinessID = new ArrayList<>();
                        }
                        // Cleared so that ids from an earlier confirmation do not pile up
                        // alongside the new ones.
                        mBusinessID.clear();
                        for (int i = 0; i < len; i++) {
                            CompanyAttributeBean bean = mBusinessList.get(i);
                            boolean bool = mBusinessItems[i];
                            if (bool) {
                                sb.append(bean.getName());
                                sb.append(",");
                                mBusinessID.add(bean.getId());
                            }
                            // Writes the confirmed flag back into the bean, so the next opening
                            // starts from this state.
                            bean.setIsChecked(bool);
                        }

                        // When nothing is checked, the text stays empty and nextTo rejects it with
                        // "请选择主营行业".
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        mEtIndustry.setText(sb.toString());

                    }
                });

                mBusinessDialog.setNegativeButton("取消", null);
            }

            // checkBusinessItem replaces mBusinessItems before the listener is attached, so both
            // the listener and the OK handler work on the fresh array.
            mBusinessDialog.setMultiChoiceItems(mBusiness, checkBusinessItem(mBusinessList), new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    mBusinessItems[which] = isChecked;
                }
            });
            mBusinessDialog.show();
        }
    }

    /**
     * Product-category picker. It mirrors selectBusiness but uses mClassItems, mClassList and
     * mClassID.
     */
    private void selectClass() {
        if (mClass == null) {
            ToastUtil.showCenter(mContext, "暂无查询到数据");
        } else {
            if (mClassDialog == null) {
                mClassDialog = new AlertDialog.Builder(this);
                mClassDialog.setTitle("选择产品类别");
                mClassDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Builds the comma-joined names and the id list the same way as the
                        // business picker, then strips the trailing comma.
                        StringBuilder sb = new StringBuilder();
                        if (mClassID == null) {
                            mClassID = new ArrayList<>();
                        }

                        mClassID.clear();
                        for (int i = 0; i < mClassItems.length; i++) {
                            CompanyAttributeBean bean = mClassList.get(i);
                            boolean bool = mClassItems[i];
                            if (bool) {
                                sb.append(bean.getName());
                                sb.append(",");
                                mClassID.add(bean.getId());
                            }
                            bean.setIsChecked(bool);
                        }

                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        mEtProductType.setText(sb.toString());
                    }
                });

                mClassDialog.setNegativeButton("取消", null);
            }

            mClassDialog.setMultiChoiceItems(mClass, checkClassItem(mClassList), new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    mClassItems[which] = isChecked;
                }
            });
            mClassDialog.show();
        }
    }

    /**
     * The dialog opens on the values TimeUtil gives for today. The listener accepts a date only if
     * its local midnight is not later than now, so today is allowed and any later day shows a
     * toast.
     */
    private void selectRegisterDate() {
        int currentYear = TimeUtil.getYear();
        int currentMonthOfYear = TimeUtil.getMonth();
        int currentDayOfMonth = TimeUtil.getDay();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker reports monthOfYear counting from 0, and GregorianCalendar counts
                // months the same way, so the value is passed in unchanged.
                GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                long time = calendar.getTimeInMillis();
                long currentTimeMillis = System.currentTimeMillis();
                if (time > currentTimeMillis)

                    ToastUtil.showCenter(mContext, "注册时间不能大于当前时间");
                else {
                    // The +1 is only for display. For example, monthOfYear 2 and dayOfMonth 5 give
                    // text ending in "-3-5", with no zero padding.
                    mEtRegisterDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }
        }, currentYear, currentMonthOfYear, currentDayOfMonth);
        datePickerDialog.show();

    }

    /**
     * The result arrives in onActivityResult under REQUEST_CODE.
     */
    private void startToCompanyIntro() {
        startActivityForResult(CompanyIntroActivity.class, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the intro screen closes without setting a result, so the data check
        // comes before any extra is read.
        if (requestCode == REQUEST_CODE && data != null) {
            if (CompanyIntroActivity.RESULT_CODE == resultCode) {
                // Replaces any earlier introduction. getStringExtra returns null if the extra is
                // absent.
                introduction = data.getStringExtra("company_intro");

            }
        }
    }

    /**
     * setContentView must run before findView, which looks up the views. init then starts the
     * config request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info);

        findView();
        init();
    }

    /**
     * Binds the form views and routes the picker fields and the submit button to onClick. The
     * turnover field gets the text watcher instead.
     */
    private void findView() {
        mEtCompanyName = (TintClearEditText) findViewById(R.id.et_companyName);
        mEtCompanyAlias = (TintClearEditText) findViewById(R.id.et_companyShort);
        mEtRegisterDate = (TintClearEditText) findViewById(R.id.et_registerDate);
        mEtIndustry = (TintClearEditText) findViewById(R.id.et_industry);
        mEtModel = (TintClearEditText) findViewById(R.id.et_model);
        mEtProductType = (TintClearEditText) findViewById(R.id.et_productType);
        mEtAddress = (TintClearEditText) findViewById(R.id.et_address);
        mEtDetailedAddress = (TintClearEditText) findViewById(R.id.et_detailAddress);
        mEtDirection = (TintClearEditText) findViewById(R.id.et_direction);
        mEtLimit = (TintClearEditText) findViewById(R.id.et_yearLimit);
        mEtCompanyNumber = (TintClearEditText) findViewById(R.id.et_staffNum);
        mEtCompanyIntro = (TintClearEditText) findViewById(R.id.et_companyIntro);
        mEtSubmit = (Button) findViewById(R.id.info_commit);

        mEtRegisterDate.setOnClickListener(this);
        mEtIndustry.setOnClickListener(this);
        mEtModel.setOnClickListener(this);
        mEtProductType.setOnClickListener(this);
        mEtAddress.setOnClickListener(this);
        mEtCompanyIntro.setOnClickListener(this);
        mEtCompanyNumber.setOnClickListener(this);
        mEtDirection.setOnClickListener(this);
        mEtSubmit.setOnClickListener(this);


        // watcher is initialised when the activity object is constructed, so it is already
        // non-null here.
        mEtLimit.addTextChangedListener(watcher);
    }

    /**
     * Tints the toolbar's back icon and wires it to hide the keyboard and finish. It then loads
     * the attribute lists that the pickers need.
     */
    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });

        doGetCompanyAttr();
    }

    /**
     * Checks the fields in screen order; the first empty or invalid one shows a toast and stops
     * the submit. The short name and the introduction are optional.
     */
    void nextTo() {
        if (mCompanyInfo == null) {
            mCompanyInfo = new CompanyInfoBean();
        }
        String companyName = mEtCompanyName.getText().toString().trim();

        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showCenter(this, "请填写公司名称");
            return;
        }
        String companyDate = mEtRegisterDate.getText().toString().trim();
        if (TextUtils.isEmpty(companyDate)) {
            ToastUtil.showCenter(this, "请选择注册日期");
            return;
        }
        String industry = mEtIndustry.getText().toString().trim();
        if (TextUtils.isEmpty(industry)) {
            ToastUtil.showCenter(this, "请选择主营行业");
            return;
        }
        String model = mEtModel.getText().toString().trim();
        if (TextUtils.isEmpty(model)) {
            ToastUtil.showCenter(this, "请选择经营模式");
            return;
        }
        String productType = mEtProductType.getText().toString().trim();
        if (TextUtils.isEmpty(productType)) {
            ToastUtil.showCenter(this, "请选择产品类别");
            return;
        }
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showCenter(this, "请选择您的所在地");
            return;
        }
        String detailAddress = mEtDetailedAddress.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtil.showCenter(this, "请填写详细信息");
            return;
        }
        String companySale = mEtDirection.getText().toString().trim();
        if (TextUtils.isEmpty(companySale)) {
            ToastUtil.showCenter(this, "请选择销售方向");
            return;
        }

        String limit = mEtLimit.getText().toString().trim();
        if (TextUtils.isEmpty(limit)) {
            ToastUtil.showCenter(this, "年营业额为必填项");
            return;
        }
        // checkNumber also accepts an empty string, which is why the emptiness check has to come
        // first. "120" passes, while "12.5" or "-3" fails.
        if (!checkNumber(limit)) {
            ToastUtil.showCenter(this, "年营业额必须是数字");
            return;
        }

        String companyNumber = mEtCompanyNumber.getText().toString().trim();
        if (TextUtils.isEmpty(companyNumber)) {
            ToastUtil.showCenter(this, "员工人数不能空");
            return;
        }
        // The short name may be empty, and it is sent as it is.
        String companyShortName = mEtCompanyAlias.getText().toString().trim();


        // isCreate is 1 and mCountryId is "0" in every submit this class makes, since nothing here
        // changes them.
        mCompanyInfo.isCreate = isCreate;
        mCompanyInfo.companyName = companyName;
        mCompanyInfo.companyAlias = companyShortName;
        mCompanyInfo.companyBusiness = mBusinessID;
        mCompanyInfo.companyClass = mClassID;
        mCompanyInfo.companyNature = mAttrNatureID;
        mCompanyInfo.regEstablishDate = companyDate;
        mCompanyInfo.membersNum = mMembersID;
        mCompanyInfo.salesDestinations = mSaleId;
        mCompanyInfo.countryId = mCountryId;
        // Uses the ids confirmed with OK in the area dialog rather than the live wheel ids, so
        // scrolling the wheels and then cancelling does not change what is sent.
        mCompanyInfo.provinceId = mShownProvinceId;
        mCompanyInfo.cityId = mShownCityId;
        mCompanyInfo.areaId = mShownAreaId;
        mCompanyInfo.address = detailAddress;
        mCompanyInfo.introduction = introduction;
        mCompanyInfo.yearSalesAmount = limit;

        // The dialog is created once and closed in the submit callback's onAfter.
        if (mSubmitInfoDialog == null) {
            mSubmitInfoDialog = new LoadingDialog(this);
        }
        mSubmitInfoDialog.show();
        submitCompanyInfo(mCompanyInfo);
    }

    /**
     * Gson serialises the bean's fields into the request body, so the JSON keys follow the
     * CompanyInfoBean field names. On code 200 it opens OpenSettingActivity without finishing this
     * screen; on any other code it shows the server's msg.
     */
    private void submitCompanyInfo(CompanyInfoBean bean) {
        String uri = "shop/s/apply-company";
        Gson gson = new Gson();
        String json = gson.toJson(bean);

        Http.post(uri, json, new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                switch (baseModel.code) {
                    case REQUEST_SUCCESS:
                        ToastUtil.showCenter(CompanyInfoActivity.this, "提交成功");
                        startActivity(OpenSettingActivity.class);
                        break;
                    default:
                        ToastUtil.showCenter(CompanyInfoActivity.this, baseModel.msg);
                        break;
                }
            }

            // The loading dialog is closed here rather than in onSuccess.
            @Override
            public void onAfter() {
                super.onAfter();
                if (mSubmitInfoDialog != null) {
                    mSubmitInfoDialog.dismiss();
                }
            }
        });
    }

    /**
     * The first call inflates the three wheels, wires their listeners and builds the dialog; later
     * calls only show it again.
     */
    protected void showSelectAreaDialog() {
        if (mAreaView == null) {
            mAreaView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_area, null);
            mViewProvince = (WheelView) mAreaView.findViewById(R.id.id_province);
            mViewCity = (WheelView) mAreaView.findViewById(R.id.id_city);
            mViewArea = (WheelView) mAreaView.findViewById(R.id.id_area);

            // At first the city and area wheels are filled for index 0, because the selected
            // indices start at 0.
            mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(this, getProvinceData()));
            mViewProvince.setVisibleItems(6);
            mViewCity.setVisibleItems(6);
            mViewArea.setVisibleItems(6);
            mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, getCityData(mSelectProvinceIndex)));
            mViewArea.setViewAdapter(new ArrayWheelAdapter<>(mContext, getAreaData(mSelectProvinceIndex, mSelectCityIndex)));
            // A province change makes the old city and area lists invalid. So it reloads the city
            // wheel, resets city and area to index 0, and recomputes their ids and names. It reads
            // city 0 directly, and it blanks the area id and name when that city has no sub-areas.
            mViewProvince.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    mSelectProvinceIndex = newValue;
                    AreasBean ProvinceAreasBean = getAreaData().get(mSelectProvinceIndex);
                    mProvinceId = ProvinceAreasBean.getId();
                    mSelectProvinceName = ProvinceAreasBean.getName();
                    mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, getCityData(mSelectProvinceIndex)));
                    mViewCity.setCurrentItem(0, true);
                    mSelectCityIndex = 0;
                    AreasBean cityAreasBean = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex);
                    mCityId = cityAreasBean.getId();
                    mSelectCityName = cityAreasBean.getName();
                    mViewArea.setViewAdapter(new ArrayWheelAdapter<>(mContext, getAreaData(mSelectProvinceIndex, 0)));
                    mViewArea.setCurrentItem(0);
                    mSelectAreaIndex = 0;
                    List<AreasBean> temp = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex).getSubarea();
                    if (temp != null && temp.size() != 0) {
                        AreasBean areasBean = temp.get(mSelectAreaIndex);
                        mAreaId = areasBean.getId();
                        mSelectAreaName = areasBean.getName();
                    } else {
                        mAreaId = "";
                        mSelectAreaName = "";
                    }
                }
            });
            // A city change reloads the area wheel and resets the area to index 0. When the city
            // has no sub-areas, mAreaId and mSelectAreaName become "".
            mViewCity.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    mSelectCityIndex = newValue;
                    AreasBean cityAreasBean = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex);

                    mCityId = cityAreasBean.getId();
                    mSelectCityName = cityAreasBean.getName();
                    mViewArea.setViewAdapter(new ArrayWheelAdapter<>(mContext, getAreaData(mSelectProvinceIndex, mSelectCityIndex)));
                    mViewArea.setCurrentItem(0, true);
                    mSelectAreaIndex = 0;
                    List<AreasBean> temp = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex).getSubarea();
                    if (temp != null && temp.size() != 0) {
                        AreasBean areasBean = temp.get(mSelectAreaIndex);
                        mAreaId = areasBean.getId();
                        mSelectAreaName = areasBean.getName();
                    } else {
                        mAreaId = "";
                        mSelectAreaName = "";
                    }
                }

            });

            // Reads the area at newValue in the current city's list. This list changes only
            // through the adapter set by the province and city listeners.
            mViewArea.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    mSelectAreaIndex = newValue;
                    AreasBean areasBean = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex).getSubarea().get(newValue);

                    mAreaId = areasBean.getId();
                    mSelectAreaName = areasBean.getName();
                }
            });
            // Puts all three wheels back on their first entries before the dialog is first shown.
            mViewProvince.setCurrentItem(0, true);
            mViewCity.setCurrentItem(0, true);
            mViewArea.setCurrentItem(0, true);

            // Notifies the province wheel's changing listeners, whose handler fills the ids and
            // names for the first entries. Without it, the name fields stay null until the user
            // scrolls, and OK would show "null null null".
            mViewProvince.notifyChangingListeners();

            // Cancel only dismisses the dialog, so the address text and the confirmed ids keep
            // their previous values.
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            customBuilder.setOkListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The displayed address is the three names joined by spaces. Submission only
                    // checks that this text is non-empty; the ids that are sent are taken over
                    // here from the listeners.
                    mShownProvinceId = mProvinceId;
                    mShownCityId = mCityId;
                    mShownAreaId = mAreaId;
                    // For names A and B and an empty area name, the text is "A B "; nextTo trims
                    // it before checking that it is non-empty.
                    mEtAddress.setText(mSelectProvinceName + " " + mSelectCityName + " " + mSelectAreaName);
                    dialog.dismiss();
                }
            });
            customBuilder.setContentView(mAreaView);

            mAreaDialog = customBuilder.create();
        }

        // mAreaDialog was assigned on the first call, so later calls go straight to show.
        if (mAreaDialog != null) {
            mAreaDialog.show();
        }
    }

    /**
     * Posts with no body. On code 200 it parses CompanyBean and keeps both the bean lists and
     * their name arrays. A null dataJson or any other code leaves the arrays null, so the pickers
     * keep showing "暂无查询到数据".
     */
    private void doGetCompanyAttr() {
        String uri = "shop/s/company-config";

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
        Http.post(uri, null, new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (dataJson != null) {
                    switch (baseModel.code) {
                        case REQUEST_SUCCESS:
                            Gson gson = new Gson();
                            CompanyBean companyNumberType = gson.fromJson(dataJson, CompanyBean.class);

                            mBusinessList = companyNumberType.companyBusinessList;
                            mClassList = companyNumberType.companyClassList;
                            mNatureList = companyNumberType.companyNatureList;
                            mNumberList = companyNumberType.memberList;
                            mSaleList = companyNumberType.salesDestinationList;


                            // initAttrs returns null for an empty list, so an empty category
                            // behaves the same as one that failed to load.
                            mBusiness = initAttrs(mBusinessList);
                            mClass = initAttrs(mClassList);
                            mNumber = initAttrs(mNumberList);
                            mNature = initAttrs(mNatureList);
                            mSale = initAttrs(mSaleList);

                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the loading dialog shown before the request.
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Copies names in list order, so three beans give three names whose positions match the
     * dialogs' which and index values. Returns null rather than an empty array when the list is
     * null or empty.
     */
    private String[] initAttrs(List<CompanyAttributeBean> attr) {
        String[] mAttrs = null;
        if (attr != null && attr.size() != 0) {
            int len = attr.size();
            mAttrs = new String[len];
            for (int i = 0; i < len; i++) {
                mAttrs[i] = attr.get(i).getName();
            }

        }
        return mAttrs;
    }

    /**
     * Checks the turnover field after every edit and only shows a toast; it never changes the
     * text.
     */
    TextWatcher watcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs on every keystroke. For example, typing "1a" shows the toast, while deleting
            // down to an empty string is accepted.
            boolean checkNumber = checkNumber(s.toString().trim());
            if (!checkNumber) {
                ToastUtil.showCenter(CompanyInfoActivity.this, "年营业额必须是数字");
                return;
            }
        }
    };

    /**
     * matches() requires the whole string to fit the pattern, and [0-9]* also matches "". Only
     * ASCII digits pass: no sign, decimal point or spaces. The pattern is compiled again on each
     * call.
     */
    private boolean checkNumber(String text) {
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(text);
        return m.matches();
    }
}
