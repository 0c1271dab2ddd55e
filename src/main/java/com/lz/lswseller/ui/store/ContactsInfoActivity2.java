/*
 * Contact step of opening a store. It shows the platform phone number, opens the dialer for it on
 * tap, and goes on to CompanyInfoActivity on commit. The activity itself is the click listener for
 * both views; it passes any click it does not handle to the base class's onClick.
 */
package com.lz.lswseller.ui.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.R;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.ui.base.BaseActivity;

/**
 * 开店联系方式：显示平台客服电话（点击拨号），“下一步”进入填写公司信息（{@link CompanyInfoActivity}）。
 */
public class ContactsInfoActivity2 extends BaseActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_info_activity);
        // findView must run after setContentView because it looks up views in that layout.
        findView();
        init();
    }

    private void findView() {
        TextView callPhone = (TextView) findViewById(R.id.callPhone);
        callPhone.setText(Constants.COMPANY_MOBILE);
        // this can serve as the listener because onClick, inherited from the base class, is
        // overridden below.
        callPhone.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callPhone:
                // DIAL only fills in the number; the user places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.COMPANY_MOBILE)));
                break;
            case R.id.btn_commit:
                startActivity(CompanyInfoActivity.class);
                // finish removes this step from the back stack, so Back from the company form does
                // not return here.
                finish();
                break;
            default:
                // Clicks on other views fall through to the base class's handling.
                super.onClick(v);
                break;
        }
    }
}
