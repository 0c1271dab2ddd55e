package com.ls.lswseller.user;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenbelix.base.BaseActivity;
import com.lz.lswseller.R;

public class MyGradDemandOrdersActivity extends BaseActivity {

    private MyGradOrdersFragment mMyGradOrdersFragment;


    @Override
    protected int getLayoutID() {
        return R.layout.open_shop_layout;
    }

    @Override
    protected void init() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The field takes any fragment the manager restored; if there is none, the add branch runs.
        // Replace is used only if the fragment already exists.
        mMyGradOrdersFragment = (MyGradOrdersFragment) fragmentManager.findFragmentById(R.id.contentView);
        if (mMyGradOrdersFragment == null) {
            mMyGradOrdersFragment = new MyGradOrdersFragment();
            transaction.add(R.id.contentView, mMyGradOrdersFragment);
        } else {
            transaction.replace(R.id.contentView, mMyGradOrdersFragment);
        }
        transaction.commit();
    }

}
