/*
 * Shows the user's profile screen and routes to the upgrade, store-setting and user-info screens.
 * onCreate inflates the layout and wires the views, then init requests user info from the server
 * and loads cached shop attributes, asking the server for them when none are cached. The user-info
 * callback parses the JSON into a CompanyInfoBean, keeps it and calls refreshUI, which fills the
 * views and records isCompany. onClick branches on that stored state, and onRestart requests user
 * info again so the screen is refreshed when the user returns to it.
 */
package com.lz.lswseller.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.CompanyAttrsBean;
import com.lz.lswseller.bean.CompanyInfoBean;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.store.StoreSettingActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.CircleImageView;
import com.evtaza.android_utils.ToastUtil;

public class MyActivity extends BaseActivity {
    /**
     * isCompany is set only in refreshUI, so it stays false until the first successful response.
     */
    private boolean isVip,isCompany;
    private Button mBtnCommit;
    private CircleImageView mIvUserFace;
    private TextView mTvUserName;
    private TextView mTvUserType,mTvAgainCommit,mTvIsOpenShop;
    private RelativeLayout rlTitle;
	private ImageView ivSetting;
	/**
	 * Stays null until user info arrives; it is passed as "obj" to the upgrade screen.
	 */
	private CompanyInfoBean mCompanyInfoBean;
	private CompanyAttrsBean shopAttr;


	private void findView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlTitle.setVisibility(View.GONE);
		mIvUserFace = (CircleImageView) findViewById(R.id.iv_userFace);
		mTvUserName = (TextView) findViewById(R.id.tv_userName);
		mTvUserType = (TextView) findViewById(R.id.tv_userType);
		mBtnCommit = (Button) findViewById(R.id.btn_commit);
		mTvAgainCommit  = (TextView) findViewById(R.id.tv_againCommit);
		mTvIsOpenShop = (TextView) findViewById(R.id.tv_isOpenShop);
		mBtnCommit.setOnClickListener(this);
		mIvUserFace.setOnClickListener(this);
		mTvAgainCommit.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_userFace:
				Bundle bundle=new Bundle();
				// Read from the cache again at click time, since it can still be null after init.
				if(shopAttr==null)shopAttr= CacheUtil.getShopAttr();
				bundle.putParcelable("extra_data",shopAttr);
				startActivity(UserInfoActivity.class,bundle);
				break;
		case R.id.btn_commit:
			// The company check comes first, so a company account always goes to store settings
			// whatever its VIP state.
			if (isCompany) {
				bundle = new Bundle();
				bundle.putBoolean("IS_OPEN_NEW_STORE", true);
				startActivity(StoreSettingActivity.class, bundle);
			} else {
				bundle = new Bundle();
				bundle.putParcelable("obj",mCompanyInfoBean);
				startActivity(AccountUpgradeActivity.class, bundle);
			}
			break;
		case R.id.tv_againCommit:
			bundle=new Bundle();
			bundle.putParcelable("obj",mCompanyInfoBean);
			startActivity(AccountUpgradeActivity.class, bundle);
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity);
		findView();
		// findView must run before init, because refreshUI writes into the view fields it assigns.
		init();

	}

	private void init() {
		getUserInfo();
		shopAttr=CacheUtil.getShopAttr();
		if(shopAttr==null )HttpUtil.doGetShopAttr();
	}


    void refreshUI(CompanyInfoBean userInfoBean){
        LoadImgUtil.loadHttpImage(mIvUserFace, userInfoBean.getAvatar());
        mTvUserName.setText(userInfoBean.getUsername());
        mTvUserType.setText(userInfoBean.getUser_type_name());
        // VIP users get the open-shop label and a clickable avatar. For others the avatar does not
        // respond.
        if(userInfoBean.isVip()){
            mBtnCommit.setText(R.string.commit_open_shop);
            mIvUserFace.setClickable(true);
        }else {
            mBtnCommit.setText(R.string.account_upgrade_and_commit_open_shop);
            mIvUserFace.setClickable(false);
        }
		isCompany  = userInfoBean.isCompany();
		// The company label overrides the VIP label set above. These views are only ever made
		// visible here and are not hidden again.
		if(isCompany){
			mBtnCommit.setText("完善店铺信息");
			mTvIsOpenShop.setVisibility(View.VISIBLE);
			mTvAgainCommit.setVisibility(View.VISIBLE);
		}
    }
    
    
    @Override
    protected void onRestart() {
    	super.onRestart();
		getUserInfo();
    }
    
	void getUserInfo() {
		HttpUtil.doUserInfo(new ImpHttpListener() {
			@Override
			public void onSuccess(String jsonData, int id) {
				super.onSuccess(jsonData, id);
				// An id of 1 shows a busy toast and -1 is ignored. Any other id, for example 0, is
				// parsed as user info.
				if (id == 1){
					ToastUtil.showCenter(MyActivity.this, R.string.server_is_busy);
				}else if (id == -1){
					
				}else
				{
					CompanyInfoBean userInfoBean = new Gson().fromJson(jsonData, new TypeToken<CompanyInfoBean>(){}.getType());
					mCompanyInfoBean=userInfoBean;
					refreshUI(userInfoBean);
				}
			}
		});
	}
}
