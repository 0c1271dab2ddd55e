/*
 * Hosts WalletFragment in a fragment activity and sets the action bar title when an action bar
 * exists.
 */
package com.ls.lswseller.wallet;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.fenbelix.base.BaseFragmentActivity;

public class WalletActivity extends BaseFragmentActivity {
    @NonNull
    @Override
    public Fragment initFragment() {
        return new WalletFragment();
    }

    @Override
    protected void initToolbar(Toolbar toolbar, ActionBar actionBar) {
        super.initToolbar(toolbar, actionBar);
        if (actionBar != null) {
            actionBar.setTitle("我的钱包");
        }
    }
}
