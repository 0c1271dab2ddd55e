/*
 * Pairs a list of page fragments with a list of tab titles for a ViewPager. Both lists are read by
 * the same position, so title i labels fragment i, and the titles list needs at least as many
 * entries as the fragments list.
 */
package com.ls.lswseller.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Asset-detail pages, one per account type; the titles name the tabs (TabLayout.setupWithViewPager).
 */
public class SupplementAssetsAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public SupplementAssetsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments list alone.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
