/*
 * Holds a company profile form used either to upgrade an account or to view and edit company
 * details; the title depends on the passed bean's VIP flag. onCreate binds the views, then fills
 * them from a CompanyInfoBean passed under "obj" and loads the main-business list from cache or
 * requests it. Three pickers feed the form: a date dialog, a three-wheel province/city/area
 * dialog, and a multi-choice business dialog. Each picker writes display text into a field and
 * keeps ids in fields that are sent later. Commit checks the required fields in order, copies them
 * into the bean and sends it through HttpUtil.doUserUpdate.
 */
package com.lz.lswseller.ui.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.AreasBean;
import com.lz.lswseller.bean.AttributeBean;
import com.lz.lswseller.bean.CompanyAttrsBean;
import com.lz.lswseller.bean.CompanyInfoBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.widget.CustomDialog;
import com.lz.lswseller.widget.TintClearEditText;
import com.lz.lswseller.widget.wheel.widget.OnWheelChangedListener;
import com.lz.lswseller.widget.wheel.widget.WheelView;
import com.lz.lswseller.widget.wheel.widget.adapters.ArrayWheelAdapter;
import com.evtaza.android_utils.TimeUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * 账户升级
 */
public class AccountUpgradeActivity extends BaseActivity {
	private TintClearEditText mEtUserName, mEtContactPhone, mEtContactEmail,
			mEtCompanyName, mEtLocation, mEtDetailedAddress, mEtMainBusiness,
			mEtContactName, mEtFax;
	private TintClearEditText mEtRegisterDate;
	private Dialog mAreaDialog;
	private LoadingDialog mLoadingDialog;
	private AlertDialog.Builder mBusinessDialog;
	private CompanyInfoBean mUserInfoBean;
	private TextView mTvTitle;
	/**
	 * The province, city and area ids here are the ones that get sent; they come from the passed
	 * bean or from a confirmed area choice. mCountryId is never changed from "0". mShopBusinessIDs
	 * is a comma-joined id list, e.g. "3,7," when it is built by the business dialog.
	 */
	private String mProvinceId, mCityId, mAreaId, mCountryId = "0", mShopBusinessIDs;
	/**
	 * Pending names and ids, overwritten on every wheel change and copied to the sent ids only by
	 * the area dialog's OK button.
	 */
	private String mSelectProvinceName, mSelectCityName, mSelectAreaName;
	private String mSelectProvinceId, mSelectCityId, mSelectAreaId;
	/**
	 * --------------------SelectAreaDialog--------------
	 */
	private int mSelectProvinceIndex, mSelectCityIndex, mSelectAreaIndex;
	/**
	 * Inflated once; while it is non-null the wheels, their listeners and mAreaDialog already
	 * exist and are reused.
	 */
	private View mAreaView;

	/**
	 * -----------------------SelectMainBusiness--------------------------
	 */
	private boolean[] mSelectItems;
	/**
	 * Dialog labels, built once from mBusinessArray by initBusinessNameArray and parallel to it by
	 * index.
	 */
	private String[] mBusinessNames;
	/**
	 * Business options from CacheUtil's shop attributes; each bean's checked flag remembers the
	 * last confirmed selection.
	 */
	private List<AttributeBean> mBusinessArray;

	/**
	 * The date, location and main-business fields are clickable and open pickers through onClick.
	 */
	private void findView() {
		findViewById(R.id.ivBack).setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mEtUserName = (TintClearEditText) findViewById(R.id.et_userName);
		mEtCompanyName = (TintClearEditText) findViewById(R.id.et_companyName);
		mEtRegisterDate = (TintClearEditText) findViewById(R.id.et_registerDate);
		mEtLocation = (TintClearEditText) findViewById(R.id.et_location);
		mEtDetailedAddress = (TintClearEditText) findViewById(R.id.et_detailedAddress);
		mEtMainBusiness = (TintClearEditText) findViewById(R.id.et_mainBusiness);
		mEtContactName = (TintClearEditText) findViewById(R.id.et_contactName);
		mEtContactPhone = (TintClearEditText) findViewById(R.id.et_contactPhone);
		mEtContactEmail = (TintClearEditText) findViewById(R.id.et_contactEmail);
		mEtFax = (TintClearEditText) findViewById(R.id.et_fax);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		mEtRegisterDate.setOnClickListener(this);
		mEtLocation.setOnClickListener(this);
		mEtMainBusiness.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The base handler runs first for every view.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.et_registerDate:
			selectRegisterDate();
			break;
		case R.id.btn_commit:
			accountUpgrade();
			break;
		case R.id.et_location:
			showSelectAreaDialog();
			break;
		case R.id.et_mainBusiness:
			selectMainBusiness();
			break;
		default:
			break;
		}
	}

	/**
	 * When the list is not yet loaded, a tap only tries to load it from the cache, or shows a
	 * no-data toast; the dialog is shown on a later tap once mBusinessArray is set.
	 */
	protected void selectMainBusiness() {
		if (mBusinessArray == null) {
			CompanyAttrsBean shopAttr = CacheUtil.getShopAttr();
			if (shopAttr == null) {
				ToastUtil.showCenter(mContext,"暂无查询到数据");
			} else {
				mBusinessArray = shopAttr.getBusiness();
				if (mBusinessArray == null) {
					ToastUtil.showCenter(mContext,"暂无查询到数据");
				}
			}
		} else {
			if (mBusinessDialog == null) {
				// The builder and its buttons are created once and reused for every later opening.
				mBusinessDialog = new AlertDialog.Builder(this);
				mBusinessDialog.setTitle("选择主营业务");
				mBusinessDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@SuppressWarnings("ConstantConditions")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final StringBuilder sb = new StringBuilder();
						// The id list is rebuilt from scratch on each confirm. Example: items A
						// (id 3) and B (id 7) checked give the text "A,B" and the ids "3,7,".
						mShopBusinessIDs = "";
						for (int i = 0; i < mSelectItems.length; i++) {
							AttributeBean bean = mBusinessArray.get(i);
							boolean isChecked = mSelectItems[i];
							if (isChecked) {
								sb.append(bean.getName()).append(",");
								mShopBusinessIDs += bean.getId() + ",";
							}
							// Writing the checked state back to each bean lets initCheckedItem
							// restore it the next time the dialog opens.
							bean.setIsChecked(isChecked);
						}
						if (sb.length() > 0) {
							// Drops the trailing comma of the name list; the id list keeps its
							// trailing comma.
							sb.deleteCharAt(sb.length() - 1);
						}
						mEtMainBusiness.setText(sb.toString());
					}
				});
				mBusinessDialog.setNegativeButton("取消", null);
			}
			// Items are set again on every opening, so the checked array is rebuilt from the
			// beans; cancelling leaves the beans untouched, so unconfirmed ticks are lost on
			// reopening.
			mBusinessDialog.setMultiChoiceItems(initBusinessNameArray(),
					initCheckedItem(mBusinessArray),
					new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
											int i, boolean b) {
							// Writes into the array that initCheckedItem just created, which the
							// OK handler reads.
							mSelectItems[i] = b;
						}
					});
			mBusinessDialog.show();
		}
	}

	/**
	 * Builds the labels only when none exist yet, so later openings reuse the first list of names.
	 */
	String[] initBusinessNameArray() {
		if (mBusinessNames == null || mBusinessNames.length == 0) {
			int size = mBusinessArray.size();
			mBusinessNames = new String[size];
			for (int i = 0; i < size; i++) {
				AttributeBean bean = mBusinessArray.get(i);
				mBusinessNames[i] = bean.getName();
			}
			return mBusinessNames;
		}
		return mBusinessNames;
	}

	/**
	 * Replaces mSelectItems with a fresh array sized to the list, seeded from each bean's checked
	 * flag.
	 */
	boolean[] initCheckedItem(List<AttributeBean> items) {
		mSelectItems = new boolean[items.size()];
		for (int i = 0; i < items.size(); i++) {
			AttributeBean bean = items.get(i);
			mSelectItems[i] = bean.isChecked();
		}
		return mSelectItems;
	}

	private void selectRegisterDate() {
		// The picker opens on the date TimeUtil reports as today.
		int currentYear = TimeUtil.getYear();
		int currentMonthOfYear = TimeUtil.getMonth();
		int currentDayOfMonth = TimeUtil.getDay();
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				AccountUpgradeActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// DatePicker months are 0-based, as GregorianCalendar expects. The day is
						// taken at local midnight, so today passes the future check and any later
						// day is rejected.
						long selectTimeMillis = new GregorianCalendar(year,
								monthOfYear, dayOfMonth).getTimeInMillis();
						long currentTimeMillis = System.currentTimeMillis();
						if (selectTimeMillis > currentTimeMillis) {
							ToastUtil.showCenter(mContext,"注册时间不能大于当前时间");
						} else {
							// Shown month is made 1-based with no zero padding, e.g. 5 March gives
							// "2024-3-5".
							mEtRegisterDate.setText(year + "-"+ (monthOfYear + 1) + "-" + dayOfMonth);
						}
					}
				}, currentYear, currentMonthOfYear, currentDayOfMonth);
		datePickerDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_account_upgrade_activity);
		// Views must be bound before init writes the passed values into them.
		findView();
		init();
	}

	private void init() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without a bean, the fields stay empty and the title keeps its layout default.
			mUserInfoBean = extras.getParcelable("obj");
			if (mUserInfoBean != null) {
				mEtUserName.setText(mUserInfoBean.getUsername());
				// The username is never editable; phone and email are locked only when the bean
				// marks them as verified.
				mEtUserName.setEnabled(false);
				mEtContactPhone.setText(mUserInfoBean.getMobile());
				if (mUserInfoBean.isCheckMobile()) {
					mEtContactPhone.setEnabled(false);
				}
				mEtContactEmail.setText(mUserInfoBean.getEmail());
				if (mUserInfoBean.isIscheckEmail()) {
					mEtContactEmail.setEnabled(false);
				}
				mEtCompanyName.setText(mUserInfoBean.getCompany_name());
				mEtRegisterDate.setText(mUserInfoBean.getReg_date());
				// Names are joined with spaces for display, while the matching ids are kept
				// separately for sending.
				mEtLocation.setText(
						mUserInfoBean.getProvince_name() + " " + mUserInfoBean.getCity_name() + " " + mUserInfoBean.getArea_name());
				mProvinceId = mUserInfoBean.getProvince_id();
				mCityId = mUserInfoBean.getCity_id();
				mAreaId = mUserInfoBean.getArea_id();
				mEtDetailedAddress.setText(mUserInfoBean.getAddress());
				mEtMainBusiness.setText(mUserInfoBean.getShop_business_names());
				mShopBusinessIDs = mUserInfoBean.getShop_business_ids();
				mEtContactName.setText(mUserInfoBean.getRealname());
				mEtFax.setText(mUserInfoBean.getFax());
				if (mUserInfoBean.isVip()) {
					mTvTitle.setText(R.string.check_company_info);
				} else {
					mTvTitle.setText(R.string.account_upgrade);
				}
			}
		}
		// If no shop attributes are cached, a fetch is started and mBusinessArray stays null until
		// a business tap finds them in the cache.
		CompanyAttrsBean shopAttr = CacheUtil.getShopAttr();
		if (shopAttr == null) {
			HttpUtil.doGetShopAttr();
		} else {
			mBusinessArray = shopAttr.getBusiness();
		}
	}

	void accountUpgrade() {
		// A new bean is used when none was passed, so the copied fields form the whole request.
		if (mUserInfoBean == null) {
			mUserInfoBean = new CompanyInfoBean();
		}
		// The first empty required field shows its toast and stops the submit. The contact phone
		// is not checked, and fax is optional.
		String companyName = mEtCompanyName.getText().toString().trim();
		if (TextUtils.isEmpty(companyName)) {
			ToastUtil.showCenter(this,"请填写公司名");
			return;
		}
		String registerDate = mEtRegisterDate.getText().toString().trim();
		if (TextUtils.isEmpty(registerDate)) {
			ToastUtil.showCenter(this,"请填写注册日期");
			return;
		}
		String location = mEtLocation.getText().toString().trim();
		if (TextUtils.isEmpty(location)) {
			ToastUtil.showCenter(this,"请选择所在地");
			return;
		}
		String detailedAddress = mEtDetailedAddress.getText().toString().trim();
		if (TextUtils.isEmpty(detailedAddress)) {
			ToastUtil.showCenter(this,"请填写详细地址");
			return;
		}
		String mainBusiness = mEtMainBusiness.getText().toString().trim();
		if (TextUtils.isEmpty(mainBusiness)) {
			ToastUtil.showCenter(this,"请选择主营业务");
			return;
		}
		String contactName = mEtContactName.getText().toString().trim();
		if (TextUtils.isEmpty(contactName)) {
			ToastUtil.showCenter(this,"请填写联系人姓名");
			return;
		}
		String email = mEtContactEmail.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			ToastUtil.showCenter(this,"请填写联系人邮箱");
			return;
		}
		mUserInfoBean.setCompany_name(companyName);
		mUserInfoBean.setReg_date(registerDate);
		// Ids come from fields set by init or by the area dialog, not from the location text.
		mUserInfoBean.setCountry_id(mCountryId);
		mUserInfoBean.setProvince_id(mProvinceId);
		mUserInfoBean.setCity_id(mCityId);
		mUserInfoBean.setArea_id(mAreaId);
		mUserInfoBean.setAddress(detailedAddress);
		mUserInfoBean.setShop_business_ids(mShopBusinessIDs);
		mUserInfoBean.setRealname(contactName);
		mUserInfoBean.setEmail(email);
		// Fax is sent untrimmed, unlike the other fields.
		mUserInfoBean.setFax(mEtFax.getText().toString());
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.show();
		boolean isAccountUpgrade = false;
		if (mUserInfoBean != null) {
			// The VIP flag tells doUserUpdate which of its two request modes to use.
			isAccountUpgrade = mUserInfoBean.isVip();
		}
		HttpUtil.doUserUpdate(isAccountUpgrade,mUserInfoBean, new ImpHttpListener() {
			@Override
			public void onSuccess(BaseModel baseModel, String dataJson) {
				super.onSuccess(baseModel, dataJson);
				// Any code other than 200 shows the server's message, and the form stays open.
				if (baseModel.code != 200) {
					ToastUtil.showCenter(AccountUpgradeActivity.this,baseModel.msg);
				} else {
					// The upgrade toast appears only for a non-VIP account; in both cases the page
					// moves on to PerfectCompanyInfoActivity and closes.
					boolean isAccountUpgrade = mUserInfoBean.isVip();

					if (!isAccountUpgrade) {
						ToastUtil.showCenter(AccountUpgradeActivity.this,"您的账户已\n升级为企业账户");
					}
					startActivity(PerfectCompanyInfoActivity.class);
					finish();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The loading dialog is dismissed here, on finish, after both success and failure.
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * ------------ 选择省市区--------------------
	 */
	protected void showSelectAreaDialog() {
		// The wheels, listeners and dialog are built only on the first call.
		if (mAreaView == null) {
			mAreaView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_area,null);
			mViewProvince = (WheelView) mAreaView.findViewById(R.id.id_province);
			mViewCity = (WheelView) mAreaView.findViewById(R.id.id_city);
			mViewArea = (WheelView) mAreaView.findViewById(R.id.id_area);

			// Province adapter first; city and area start from the stored indices, which are 0
			// before any change.
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(this,getProvinceData()));
			mViewProvince.setVisibleItems(6);
			mViewCity.setVisibleItems(6);
			mViewArea.setVisibleItems(6);

			mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext,getCityData(mSelectProvinceIndex)));
			mViewArea.setViewAdapter(new ArrayWheelAdapter<>(mContext,getAreaData(mSelectProvinceIndex, mSelectCityIndex)));
			mViewProvince.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
									  int newValue) {
					// Choosing a province resets city and area to their first entries.
					mSelectProvinceIndex = newValue;
					// The chosen province, city and area ids and names are updated while the
					// wheels move. They take effect only when the choice is confirmed.
					AreasBean ProvinceAreasBean = getAreaData().get(mSelectProvinceIndex);
					mSelectProvinceId = ProvinceAreasBean.getId();
					mSelectProvinceName = ProvinceAreasBean.getName();
					mViewCity.setViewAdapter(new ArrayWheelAdapter<>(
							mContext, getCityData(mSelectProvinceIndex)));
					mViewCity.setCurrentItem(0, true);
					mSelectCityIndex = 0;
					AreasBean cityAreasBean = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex);
					mSelectCityId = cityAreasBean.getId();
					mSelectCityName = cityAreasBean.getName();
					mViewArea.setViewAdapter(new ArrayWheelAdapter<>(
							mContext, getAreaData(mSelectProvinceIndex, 0)));
					mViewArea.setCurrentItem(0);
					mSelectAreaIndex = 0;
					List<AreasBean> temp = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex).getSubarea();
					// A city with no sub-areas leaves the area id and name empty, so the location
					// text ends with a space.
					if (temp == null || temp.size() == 0) {
						mSelectAreaId = "";
						mSelectAreaName = "";
					} else {
						AreasBean areasBean = temp.get(mSelectAreaIndex);
						mSelectAreaId = areasBean.getId();
						mSelectAreaName = areasBean.getName();
					}
				}
			});

			mViewCity.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
									  int newValue) {
					// Choosing a city resets only the area wheel.
					mSelectCityIndex = newValue;
					AreasBean cityAreasBean = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex);
					mSelectCityId = cityAreasBean.getId();
					mSelectCityName = cityAreasBean.getName();
					mViewArea.setViewAdapter(new ArrayWheelAdapter<>(
							mContext, getAreaData(mSelectProvinceIndex,mSelectCityIndex)));
					mViewArea.setCurrentItem(0, true);
					mSelectAreaIndex = 0;
					List<AreasBean> temp = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex).getSubarea();
					if (temp == null || temp.size() == 0) {
						mSelectAreaId = "";
						mSelectAreaName = "";
					} else {
						AreasBean areasBean = temp.get(mSelectAreaIndex);
						mSelectAreaId = areasBean.getId();
						mSelectAreaName = areasBean.getName();
					}
				}
			});

			mViewArea.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,int newValue) {
					mSelectAreaIndex = newValue;
					// Indexes the area list of the current province and city; the other wheels'
					// listeners keep those indices in step.
					AreasBean areasBean = getAreaData().get(mSelectProvinceIndex).getSubarea().get(mSelectCityIndex).getSubarea().get(newValue);
					mSelectAreaId = areasBean.getId();
					mSelectAreaName = areasBean.getName();
				}
			});
			// All three wheels are reset to their first entries. Firing the province listener
			// fills every pending id and name for that default. The ids loaded in init are kept
			// until a choice is confirmed.
			mViewProvince.setCurrentItem(0, true);
			mViewCity.setCurrentItem(0, true);
			mViewArea.setCurrentItem(0, true);
			// Runs the province listener even when the index did not change, so the pending values
			// are never left null.
			mViewProvince.notifyChangingListeners();
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
			// Cancel only dismisses, so the sent ids and location text stay as before.
			customBuilder.setCancelListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			customBuilder.setOkListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The ids chosen on the wheels are taken over together with the text.
					mProvinceId = mSelectProvinceId;
					mCityId = mSelectCityId;
					mAreaId = mSelectAreaId;
					mEtLocation.setText(mSelectProvinceName + " " + mSelectCityName + " " + mSelectAreaName);
					dialog.dismiss();
				}
			});
			customBuilder.setContentView(mAreaView);
			// The dialog is kept in a field and shown again on later calls without being rebuilt.
			mAreaDialog = customBuilder.create();
		}
		if (mAreaDialog != null) {
			mAreaDialog.show();
		}
	}
}
