/*
 * Hosts two pages for picking goods for a demand, each a fragment built with the demandId from the
 * bundle. A radio group and a ViewPager stay in step: checking a radio button moves the pager to
 * its page, and selecting a page checks its button and hides the keyboard.
 */
package com.ls.lswseller.grad;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ls.lswseller.category.DemandScreenFragmentAdapter;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.fenbelix.utils.TintHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单立即提货页面
 */

public class GradDemandImmediatelyExistingGoodsActivity extends BaseActivity implements View.OnClickListener
        , RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Bundle keys; onGetData here reads only the demand id, as a long.
     */
    public static final String KYE_ROOT_CATEGORY_ID = "rootCategoryId";
    public static final String KYE_DEMAND_ID = "demandId";
    private ImageButton backBtn;
    private RadioButton radioBtnStoreItem;
    private RadioButton radioBtnGradItem;
    private RadioGroup radioGroup;
    private ViewPager mViewPager;
    private DemandScreenFragmentAdapter mAdapter;
    private List<Fragment> mFragments;
    private long demandId;

    @Override
    protected int getLayoutID() {
        return R.layout.grab_demand_immediately_existing_goods_activity;
    }

    @Override
    protected void onGetData(Bundle bundle, Uri data) {
        // Without a bundle or without the key, demandId stays 0, and that value is what the
        // fragments receive.
        if (bundle != null) {
            demandId = bundle.getLong(KYE_DEMAND_ID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the page code is in place while the base class's onCreate
        // runs.
        PAGE_CODE = "200106";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        backBtn = (ImageButton) getViewByID(R.id.btnBack);
        Drawable drawable = backBtn.getDrawable();
        TintHelper.tintDrawable(drawable,getResources().getColor(com.fenbelix.base.R.color.c_666));
        radioBtnStoreItem = (RadioButton) getViewByID(R.id.radioBtnStoreItem);
        radioBtnGradItem = (RadioButton) getViewByID(R.id.radioBtnGradItem);
        radioGroup = (RadioGroup) getViewByID(R.id.radioGroup);
        mViewPager = (ViewPager) getViewByID(R.id.viewPager);
        // Page order matters: index 0 is the store-item fragment and index 1 is the other,
        // matching the indices used in onCheckedChanged and onPageSelected.
        mFragments = initContentFragment();
        mAdapter = new DemandScreenFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(this);
        backBtn.setOnClickListener(this);
        // Checked before the listener is attached, so this first check does not call
        // onCheckedChanged; the pager already starts on page 0.
        radioBtnStoreItem.setChecked(true);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化Fragment
     */
    private List<Fragment> initContentFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(GardDemandImmediatelyStoreItemFragment.newInstance(demandId));
        fragmentList.add(GardDemandImmediatelyGardItemFragment.newInstance(demandId));
        return fragmentList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Logs with the literal page code, the same value assigned to PAGE_CODE, and then
                // closes without asking for confirmation.
                ViewEventManager.getInstance().clickEvent("BtnBack","200106");
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to its page; any other id is ignored.
        switch (checkedId) {
            case R.id.radioBtnStoreItem:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radioBtnGradItem:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Hides the keyboard on every page change, whether it came from a swipe or from a radio
        // button.
        hideKeyboard();
        switch (position) {
            case 0:
                // Checking a button here calls onCheckedChanged, which sets the pager to the page
                // it is already on.
                radioBtnStoreItem.setChecked(true);
                break;
            case 1:
                radioBtnGradItem.setChecked(true);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
