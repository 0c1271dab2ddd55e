/*
 * Shows a static about page. The toolbar's back icon is tinted with the toolbar_back color and is
 * set up so that tapping it closes the page. The contact-us label is drawn in fake bold.
 */
package com.lz.lswseller.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;

public class AboutLsActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView tvContactUs;

    private TextView tvTitle;
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page code is assigned before super.onCreate, so it is already set while the base
        // class's onCreate runs.
        PAGE_CODE= "200012";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_aboutls_activity);
        init();
    }
    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable backIcon = mToolbar.getNavigationIcon();
        // The navigation icon is taken from the toolbar as inflated and tinted in place before the
        // toolbar becomes the action bar.
        TintHelper.tintDrawable(backIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvContactUs= (TextView) findViewById(R.id.tvContactUs);
        tvContactUs.getPaint().setFakeBoldText(true);
    }
}
