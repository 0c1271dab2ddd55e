/*
 * Settings screen with entries for changing the password, the about page and logging out. Each tap
 * is logged under page code "200010" before its screen is opened. Logout clears the stored user
 * id, token, shop id, avatar and name from every store the code uses. It also logs out of IM and
 * posts the string "finish" on the default Bus. After that it opens the login screen and closes
 * this one.
 */
package com.lz.lswseller.ui.my;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.user.AboutLsActivity;
import com.lz.lswseller.ui.user.LoginActivity;
import com.lz.lswseller.ui.user.UpdatePwdActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.widget.TextViewLayout;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.SharedPreUtil;

public class MySettingActivity extends BaseActivity {

    public static final int RESULT_CODE = 1204;
    private TextViewLayout mUpdatePwd, mAboutls;
    private Toolbar mToolbar;
    private String TAG = MySettingActivity.class.getSimpleName();
    private Button mESC;

    private void findView() {
        mUpdatePwd = (TextViewLayout) findViewById(R.id.update_pwd);
        mAboutls = (TextViewLayout) findViewById(R.id.about_ls);
        // The version label is a fixed string and has to be edited by hand when the app version
        // changes.
        mAboutls.setRightText("当前版本为1.8.4");
        mESC = (Button) findViewById(R.id.btnEsc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the code is in place while base-class setup runs.
        PAGE_CODE = "200010";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting);
        // findView must run first, because init attaches listeners to the views it finds.
        findView();
        init();
    }

    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventManager.getInstance().clickEvent("BtnBack", PAGE_CODE);
                finish();
            }
        });

            // These three views are handled by this activity's onClick, which switches on the view
            // id.
            mUpdatePwd.setOnClickListener(this);
            mAboutls.setOnClickListener(this);
            mESC.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnEsc:
                // Credentials are cleared before the login screen starts, so it never sees the old
                // session.
                ecsLogin();
                ViewEventManager.getInstance().clickEvent("BtnLogout", PAGE_CODE);
                //退出操作
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.update_pwd:
                ViewEventManager.getInstance().clickEvent("BtnChangePassword", PAGE_CODE);
                startActivity(UpdatePwdActivity.class);
                break;
            case R.id.about_ls:
                ViewEventManager.getInstance().clickEvent("BtnAbout", PAGE_CODE);
                startActivity(AboutLsActivity.class);
                break;
        }
    }

    /**
     * Clears the same user fields from CacheUtil, SharedPreUtil, LsApp and SharedPreferencesUtil.
     * The user id is reset to -1 and the shop id to 0; the other fields are set to null or
     * removed.
     */
    private void ecsLogin() {
        CacheUtil.putUsId(-1);
        CacheUtil.putToken(null);
        CacheUtil.putShopId(0);
        CacheUtil.putAvatar(null);
        CacheUtil.putUserName(null);

        SharedPreUtil.removeKey("usid");
        SharedPreUtil.removeKey("token");
        SharedPreUtil.removeKey("shop_id");
        SharedPreUtil.removeKey("avatar");
        SharedPreUtil.removeKey("user_name");

        IMManager.logout();
        // Bus subscribers listening for the string "finish" can close their own screens on logout.
        Bus.getDefault().post("finish");

        LsApp.setToken(null);
        // Each of these keys is set to null and then removed, so no old value is left under it.
        SharedPreferencesUtil.putString("token", null);
        SharedPreferencesUtil.removeKey("token");

        SharedPreferencesUtil.putString("token_version", null);
        SharedPreferencesUtil.removeKey("token_version");
    }
}
