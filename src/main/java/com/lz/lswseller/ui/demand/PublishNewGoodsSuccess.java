/*
 * Confirmation screen shown after publishing. Its back button and the system back key both start
 * MainActivity with the extra index set to 1, instead of finishing this screen. onClick handles
 * only backBtn.
 */
package com.lz.lswseller.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BranchBean;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.fenbelix.utils.TintHelper;

public class PublishNewGoodsSuccess extends BaseActivity {
    private BranchBean mBranchBean;

    private Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grab_publish_success);
        findView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                backToDemandList();
                break;
        }
    }

    private void backToDemandList() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes this screen directly and always starts
        // MainActivity instead.
        backToDemandList();
    }

    private void findView() {
        // mBranchBean is null on the first call, so it takes the instance from
        // BranchBean.getInstanceBranch().
        mBranchBean = mBranchBean == null ? BranchBean.getInstanceBranch() : mBranchBean;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's navigation icon is tinted with the c_666 color.
        TintHelper.tintDrawable(toolbar.getNavigationIcon(), R.color.c_666);

        backBtn = (Button) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
    }
}
