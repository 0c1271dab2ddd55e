/*
 * Hosts the open-shop form in a fragment and treats Back as leaving the flow: it logs a click
 * event, clears the stored session and opens the login screen. On its first call, init places the
 * fragment; on each later call it switches the fragment between shown and hidden, which isShow
 * tracks.
 */
package com.ls.lswseller.open_shop;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenbelix.base.BaseActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.user.LoginActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.SharedPreUtil;

public class OpenShopActivity extends BaseActivity {
    private OpenShopFragment mShopFragment;
    private boolean isShow;

    @Override
    protected int getLayoutID() {
        return R.layout.open_shop_layout;
    }

    @Override
    protected void init() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // On the first call the fragment is created and put into contentView, and isShow stays
        // false, so the next call shows it rather than hiding it.
        if (mShopFragment == null) {
            mShopFragment = new OpenShopFragment();
            transaction.replace(R.id.contentView, mShopFragment);
        } else {
            if (!isShow) {
                transaction.show(mShopFragment);
                isShow = true;
            } else {
                transaction.hide(mShopFragment);
                isShow = false;
            }
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ViewEventManager.getInstance().clickEvent("BtnBack", "200101");

        ecsLogin();
        startActivity(LoginActivity.class);
        finish();
    }

    /**
     * Removes the signed-in user's id, token, shop id, avatar and name from the in-memory cache
     * and from the preference store, logs out of IM, and posts the string "finish" on the default
     * event bus to any receivers registered for it.
     */
    private void ecsLogin() {
        CacheUtil.putUsId(-1L);
        CacheUtil.putToken(null);
        CacheUtil.putShopId(0L);
        CacheUtil.putAvatar(null);
        CacheUtil.putUserName(null);

        SharedPreUtil.removeKey("usid");
        SharedPreUtil.removeKey("token");
        SharedPreUtil.removeKey("shop_id");
        SharedPreUtil.removeKey("avatar");
        SharedPreUtil.removeKey("user_name");

        IMManager.logout();
        Bus.getDefault().post("finish");

        // token and token_version are each set to null and then removed, so neither key remains
        // afterwards.
        LsApp.setToken(null);
        SharedPreferencesUtil.putString("token", null);
        SharedPreferencesUtil.removeKey("token");
        SharedPreferencesUtil.putString("token_version", null);
        SharedPreferencesUtil.removeKey("token_version");

    }
}
