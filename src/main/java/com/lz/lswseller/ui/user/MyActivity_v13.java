/*
 * Shows the user's avatar and name, taken from a UserInfoBean passed in the launching intent under
 * "user_info", and reloads them on create and again on restart. The commit button opens
 * ContactsInfoActivity2. A second path fetches company info over HTTP, parses it with Gson, keeps
 * it in mCompanyInfoBean and hands it to refreshUI, which sets the button text and avatar
 * clickability from the VIP and dealer flags.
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
import com.fenbelix.model.common.UserInfoBean;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.CompanyAttrsBean;
import com.lz.lswseller.bean.CompanyInfoBean;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.store.ContactsInfoActivity2;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.CircleImageView;
import com.evtaza.android_utils.ToastUtil;

public class MyActivity_v13 extends BaseActivity {

    private CircleImageView mIvUserFace;
    private TextView mTvUserName;
    private TextView mTvUserType;
    private RelativeLayout rlTitle;
    private Button mBtnCommit;
    /**
     * Written only in getUserInfo, with the last successfully parsed response.
     */
    private CompanyInfoBean mCompanyInfoBean;// 用户信息
    private boolean isVip;// 是否vip
    private TextView mTvIsOpenShop;// 待开店
    private TextView mTvAgainCommit;
    private CompanyAttrsBean shopAttr;
    /**
     * Set from the dealer flag each time refreshUI runs.
     */
    private boolean isCompany;
    private ImageView ivSetting;


    /**
     * Must run after setContentView, because findViewById only searches the inflated layout.
     */
    private void findView() {
        mIvUserFace = (CircleImageView) findViewById(R.id.iv_userFace);
        mTvUserName = (TextView) findViewById(R.id.tv_userName);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        // The activity is the listener, so taps arrive in onClick below.
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                startActivity(ContactsInfoActivity2.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_1_3);
        findView();
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras or the key, the avatar and name keep their layout defaults.
        if (bundle != null && bundle.containsKey("user_info")) {
            UserInfoBean userInfoBean = bundle.getParcelable("user_info");
            LoadImgUtil.loadHttpImage(mIvUserFace, userInfoBean.avatar);
            mTvUserName.setText(userInfoBean.userName);
        }
    }

    void refreshUI(CompanyInfoBean userInfoBean) {
        LoadImgUtil.loadHttpImage(mIvUserFace, userInfoBean.getAvatar());
        mTvUserName.setText(userInfoBean.getUsername());
        mTvUserType.setText(userInfoBean.getUser_type_name());
        // 按用户等级设置按钮文字和头像是否可点击
        if (userInfoBean.isVip()) {// vip
            mBtnCommit.setText(R.string.commit_open_shop);
            mIvUserFace.setClickable(true);
        } else {// 非vip
            mBtnCommit.setText(R.string.account_upgrade_and_commit_open_shop);
            mIvUserFace.setClickable(false);
        }
        // 用户是否已经是经销商
        isCompany = userInfoBean.isCompany();
        // Checked after the VIP branch, so for a dealer this text replaces either VIP text.
        if (isCompany) {
            mBtnCommit.setText("完善店铺信息");
            mTvIsOpenShop.setVisibility(View.VISIBLE);//是经销商,显示待开店
            mTvAgainCommit.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads the avatar and name from the same intent extras.
        init();
    }

    void getUserInfo() {
        HttpUtil.doUserInfo(new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // -255 shows a busy toast, -100 is dropped without feedback, and every other code
                // is parsed as company info.
                if (baseModel.code == -255) {
                    ToastUtil.showCenter(MyActivity_v13.this, R.string.server_is_busy);
                } else if (baseModel.code != -100) {
                    CompanyInfoBean userInfoBean = new Gson().fromJson(dataJson, new TypeToken<CompanyInfoBean>() {
                    }.getType());
                    // Stored before refreshUI so the field matches what is shown.
                    mCompanyInfoBean = userInfoBean;
                    refreshUI(userInfoBean);
                }
            }
        });
    }
}
