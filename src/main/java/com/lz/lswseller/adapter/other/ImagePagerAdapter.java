package com.lz.lswseller.adapter.other;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播的适配器，每页一个已建好的视图
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public ImagePagerAdapter(List<View> views) {
        mViews = views == null ? new ArrayList<View>() : views;
    }

    /**
     * 替换页面并刷新
     */
    public void setData(List<View> views) {
        mViews = views == null ? new ArrayList<View>() : views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A page view may still sit in the pager from before a data change.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after setData, since the list may hold different views.
        return POSITION_NONE;
    }
}
