/*
 * Hosts SupplementAssetsFragment under an asset-details title and passes on which tab to open
 * first.
 */
package com.ls.lswseller.wallet;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.fenbelix.base.BaseFragmentActivity;

public class SupplementAssetsActivity extends BaseFragmentActivity {

    /**
     * Comes from the "tab" extra, or 0 when it is absent, and is copied into the fragment's
     * arguments when initFragment runs, so it only takes effect if onGetData has run first.
     */
    private int mTabIndex = 0;

    @NonNull
    @Override
    public Fragment initFragment() {
        SupplementAssetsFragment f = new SupplementAssetsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", mTabIndex);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initToolbar(Toolbar toolbar, ActionBar actionBar) {
        super.initToolbar(toolbar, actionBar);
        if (actionBar != null) {
            actionBar.setTitle("资产明细");
        }
    }

    @Override
    protected void onGetData(Bundle extras, Uri uri) {
        super.onGetData(extras, uri);
        if (extras != null) {
            mTabIndex = extras.getInt("tab");
        }
    }
}
