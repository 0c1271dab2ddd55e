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
        // On a new activity instance the field is taken from a restored fragment if one exists,
        // otherwise a fresh fragment is added. Replace runs when the fragment is already known.
        if (mMyStoreFragment == null) {
            mMyStoreFragment = (MyStoreFragment) manager.findFragmentById(R.id.contentView);
        }
        if (mMyStoreFragment == null) {
            mMyStoreFragment = new MyStoreFragment();
            transaction.add(R.id.contentView, mMyStoreFragment);
        } else {
            transaction.replace(R.id.contentView, mMyStoreFragment);
        }
        transaction.commit();
    }
}
