/*
 * Order list screen: a scrollable tab strip over a ViewPager, whose pages each show an
 * OrderListFragment for one order status from STATUS. The base activity hooks setContentView,
 * initView, onGetBundle and setListener build the screen. onGetBundle moves the pager and
 * setListener uses the toolbar, so both need initView to have run first.
 */
package com.lz.lswseller.ui.my;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.bar.NotificationBaseActivity;
import com.lz.lswseller.ui.bar.NotificationPage;

/**
 * 我的订单：按订单状态分页，每页一个 {@link OrderListFragment}。
 * 额外参数 int "tab" 为打开时显示的页（0 全部）。
 */
public class MyOrderActivity extends NotificationBaseActivity {

    /** 各页的订单状态，顺序即页的顺序 */
    private static final int[] STATUS = {OrderListFragment.ALL, OrderListFragment.WAIT_PAY,
            OrderListFragment.WAIT_SEND, OrderListFragment.WAIT_CONFIRM, OrderListFragment.WAIT_RATE,
            OrderListFragment.SUCCESS, OrderListFragment.CANCEL};

    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PAGE_CODE is set before super.onCreate so that it is already in place for any base-class
        // setup.
        PAGE_CODE = "200004";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_order_activity);
    }

    @Override
    protected void initView() {
        mPageName = NotificationPage.ORDER_LIST;
        mToolbar = findView(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);

        // Titles match STATUS index by index; both arrays must keep seven entries in the same
        // order, or getPageTitle goes out of bounds.
        mTitles = new String[]{"全部", getString(R.string.pre_payment), getString(R.string.pre_send),
                getString(R.string.pre_delivery), getString(R.string.pre_common),
                getString(R.string.pre_complete), getString(R.string.pre_delect)};
        mTabLayout = findView(R.id.mTabLayout);
        mViewPager = findView(R.id.mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.f_666), getResources().getColor(R.color.app_main_color));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position, so creating a new fragment on each call is expected.
                return OrderListFragment.newInstance(STATUS[position]);
            }

            @Override
            public int getCount() {
                return STATUS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // Each tab takes its title from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            int tab = bundle.getInt("tab", 0);
            // Page 0 is already shown, so only 1 to 6 cause a move. For tab=3 the pager opens on
            // STATUS[3], WAIT_CONFIRM; any value out of range is ignored.
            if (tab > 0 && tab < STATUS.length) {
                mViewPager.setCurrentItem(tab);
            }
        }
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the back click with this page's code, then closes the screen.
                ViewEventManager.getInstance().clickEvent("BtnBack", PAGE_CODE);
                finish();
            }
        });
    }
}
