/*
 * Feeds a ViewPager from a caller-supplied list of Fragments. The page count and each page are
 * read directly from that list, which is stored by reference.
 */
package com.ls.lswseller.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of page fragments.
 */
public class DemandScreenFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public DemandScreenFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
