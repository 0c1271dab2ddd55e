/*
 * Hosts one fragment under a toolbar inside the load_fragment_activity layout. initWidget installs
 * the toolbar as the action bar, applies the title and subtitle, lets subclasses adjust it through
 * initToolbar, and then adds the fragment from initFragment into R.id.container unless one is
 * already there. initEvent makes the toolbar's navigation button act as back. onGetData reads the
 * title and subtitle back from saved state under the keys "t" and "sub_t".
 */
package com.fenbelix.base;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

public abstract class BaseFragmentActivity extends BaseActivity {
    /**
     * Applied to the action bar in initWidget, each only when non-empty.
     */
    protected String title, subTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.load_fragment_activity;
    }

    @Override
    protected View getRootView() {
        return super.getRootView();
    }

    @Override
    protected void onGetData(Bundle savedInstanceState, Uri data) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("t");
            subTitle = savedInstanceState.getString("sub_t");
        }

    }

    /**
     * A null or empty title leaves the current title in place, as does a missing action bar.
     */
    protected void updataTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
    }

    @Override
    protected void initWidget() {
        Toolbar toolbar = (Toolbar) getViewByID(R.id.toolbar);
        // Without a toolbar view in the layout, neither the action bar nor the hosted fragment is
        // set up.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            initToolbar(toolbar, actionBar);
            if (actionBar != null) {
                // setDisplayOptions replaces every display flag with home-as-up alone; the next
                // two calls switch the title and home display back on.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                if (!TextUtils.isEmpty(title))
                    actionBar.setTitle(title);
                if (!TextUtils.isEmpty(subTitle))
                    actionBar.setSubtitle(subTitle);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the fragment manager restores the earlier fragment into the
            // container, so adding another here would stack a duplicate.
            if (fragmentManager.findFragmentById(R.id.container) != null)
                return;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = initFragment();
            if (fragment == null)
                throw new NullPointerException("BaseFragmentActivity.initFragment()方法返回的Fragment对象为null");
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }


    protected void initToolbar(Toolbar toolbar, ActionBar actionBar) {

    }

    @NonNull
    public abstract Fragment initFragment();

    /**
     * Adds the fragment on top of the current content and records it on the back stack, so back
     * removes it again.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void initEvent() {
        Toolbar toolbar = (Toolbar) getViewByID(R.id.toolbar);
        if (toolbar != null) {
            // The navigation click goes through onBackPressed, so fragments on the back stack are
            // popped before the activity finishes.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subTitle = null;
        title = null;
    }
}
