/*
 * Serves the pages of a tabbed ViewPager from a caller-supplied fragment list. The tab titles come
 * from the fixed two-entry TITLES array.
 */
package com.lz.lswseller.adapter.item;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 商品管理的两页：出售中、已下架
 */
public class ItemPagerAdapter extends FragmentPagerAdapter {

    /** 标签文字，顺序同 ItemFragment.initPagerFragments */
    private static final String[] TITLES = {"出售中", "已下架"};

    private List<Fragment> mFragments;

    public ItemPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is looked up by position in TITLES, separately from the fragments list, so the
        // fragment order must match the title order.
        return TITLES[position];
    }
}
