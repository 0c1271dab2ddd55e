/*
 * Narrows AbsRecyclerAdapter so that each row is a RecyclerHolder. onCreateViewHolder wraps the
 * inflated layout in one, and each bound item goes with that holder to setViewData, which
 * subclasses implement.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import java.util.List;

/**
 * 用 RecyclerHolder 绑定条目的适配器
 *
 * @param <T> 数据类型
 */
public abstract class CommonAdapter<T> extends AbsRecyclerAdapter<T> {

    public CommonAdapter(Context context, List<T> datas, @LayoutRes int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(mInflater.inflate(mLayoutID, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, T item, int position) {
        // The cast holds because onCreateViewHolder here creates only RecyclerHolder instances.
        setViewData((RecyclerHolder) holder, item, position);
    }

    /**
     * dataBean is null for rows past the end of the list, when a subclass shows more rows than it
     * has data.
     */
    protected abstract void setViewData(RecyclerHolder holder, T dataBean, int position);
}
