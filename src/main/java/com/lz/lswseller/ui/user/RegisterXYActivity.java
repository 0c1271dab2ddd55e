/*
 * Shows the registration agreement layout under a toolbar whose back icon is tinted with the
 * toolbar_back colour and closes the screen when tapped.
 */
package com.lz.lswseller.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lz.lswseller.R;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;

public class RegisterXYActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_xy_activity);
        initView();
    }

    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Drawable drawable = toolbar.getNavigationIcon();
        TintHelper.tintDrawable(drawable, getResources().getColor(R.color.toolbar_back));
        // finish returns the user to the screen that opened this one; nothing is passed back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
