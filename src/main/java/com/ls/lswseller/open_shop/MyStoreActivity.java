package com.ls.lswseller.open_shop;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenbelix.base.BaseActivity;
import com.lz.lswseller.R;

/**
 * 我的店铺
 */

public class MyStoreActivity extends BaseActivity {

    private MyStoreFragment mMyStoreFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.open_shop_layout;
    }

    @Override
    protected void init() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The field is null on every new activity instance, so a fresh fragment is added. Replace
        // runs only if init is called again on the same instance.
        if (mMyStoreFragment == null) {
            mMyStoreFragment = new MyStoreFragment();
            transaction.add(R.id.contentView, mMyStoreFragment);
        } else {
            transaction.replace(R.id.contentView, mMyStoreFragment);
        }
        transaction.commit();
    }
}
