/*
 * Shows two subscription pages in a ViewPager and keeps a two-button radio group in step with it.
 * initWidget sets up the toolbar, builds the pages and sets the pager adapter. initEvent then
 * attaches the radio listener and checks the first button. Checking a button moves the pager to
 * the matching page, and selecting a page checks the matching button. Page 0 pairs with radioBtnML
 * and page 1 with radioBtnFL.
 */
package com.ls.lswseller.subcategroy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ls.lswseller.category.DemandScreenFragmentAdapter;
import com.fenbelix.base.BaseActivity;
import com.lz.lswseller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类订阅
 */
public class SubCategoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup radioGroup;
    private RadioButton radioBtnML,radioBtnFL;
    private List<android.support.v4.app.Fragment> mFragments;
    private ViewPager mViewPager;
    private DemandScreenFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the field already holds this code during the
        // base class setup. The fragments log their click events under the same code.
        PAGE_CODE = "200111";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.sub_categroy_activity;
    }

    @Override
    protected void initWidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Guards against a layout without a toolbar view. The up arrow then pops this activity
        // through onBackPressed.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A null title with title display enabled leaves the bar with no text beside the up
            // arrow.
            actionBar.setTitle(null);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mFragments = initContentFragment();
        mViewPager= (ViewPager) getViewByID(R.id.viewPager);
        mAdapter=new DemandScreenFragmentAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mAdapter);
        // Pager selections reach onPageSelected, which checks the matching radio button.
        mViewPager.addOnPageChangeListener(this);
        radioGroup = (RadioGroup) getViewByID(R.id.radioGroup);
        radioBtnML = (RadioButton) getViewByID(R.id.radioBtnML);
        radioBtnFL = (RadioButton) getViewByID(R.id.radioBtnFL);

        // A second fragment list and adapter replace the first ones on the same pager. The
        // page-change listener added above stays attached.
        mFragments = initContentFragment();
        mViewPager= (ViewPager) getViewByID(R.id.viewPager);
        mAdapter=new DemandScreenFragmentAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mAdapter);
    }
    /**
     * 初始化ML和FL两个板块的Fragment
     */
    private List<android.support.v4.app.Fragment> initContentFragment() {
        // List order fixes the page indices that both switch statements below depend on: ML at 0,
        // FL at 1.
        List<android.support.v4.app.Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SubCategoryMLFragment());
        fragmentList.add(new SubCategoryFLFragment());

        return fragmentList;
    }
    @Override
    protected void initEvent() {
        // The listener is attached before radioBtnML is checked, so that check already reaches
        // onCheckedChanged and moves the pager to page 0.
        radioGroup.setOnCheckedChangeListener(this);
        radioBtnML.setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button here re-enters onCheckedChanged, which asks the pager for the page it
        // already shows. That does not select the page again, so the two listeners do not loop.
        switch (position) {
            case 0:
                radioBtnML.setChecked(true);
                break;
            case 1:
                radioBtnFL.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the pager where it is.
        switch (checkedId){
            case R.id.radioBtnML:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radioBtnFL:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
