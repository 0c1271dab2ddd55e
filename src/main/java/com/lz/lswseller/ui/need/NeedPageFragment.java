/*
 * Fragment subclass that returns zero as its layout id and leaves its view setup and listener
 * hooks empty.
 */
package com.lz.lswseller.ui.need;

import android.os.Bundle;

import com.lz.lswseller.ui.common.BaseFragment;

public class NeedPageFragment extends BaseFragment {
    @Override
    protected int getLayoutID(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }
}
