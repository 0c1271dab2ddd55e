/*
 * Base adapter for list and grid views with a single row layout. getView inflates a row or reuses
 * a recycled one, records the row's current position in its ViewHolder, and then calls
 * onBindViewHolder with the item. The nested ViewHolder extends the base ViewHolder, so rows get
 * both the cached child lookups and the position. A null list is swapped for an empty one both at
 * construction and in setData.
 */
package com.lz.lswseller.adapter.other;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器：一个条目布局，一组数据，子类只绑定数据
 *
 * @param <T> 数据类型
 */
public abstract class AbsCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItemDatas;
    protected int mLayoutRes;

    public AbsCommonAdapter(Context context, List<T> itemDatas, @LayoutRes int layoutRes) {
        mContext = context;
        mItemDatas = itemDatas == null ? new ArrayList<T>() : itemDatas;
        mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mItemDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mItemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The LayoutInflater is fetched from the stored context each time a new row is
            // inflated.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is set before binding, so onBindViewHolder, and any listener it installs,
        // can read the row's current position through getmPosition. A recycled row is given its
        // new position on every call.
        holder.mPosition = position;
        // The subclass receives only the holder and the item; the position reaches it through the
        // holder.
        onBindViewHolder(holder, getItem(position));
        return convertView;
    }

    public abstract void onBindViewHolder(ViewHolder viewHolder, T item);

    public List<T> getData() {
        return mItemDatas;
    }

    /**
     * 替换数据，不会自动刷新
     */
    public void setData(List<T> itemDatas) {
        // The list is swapped by reference; notifyDataSetChanged is needed for the view to redraw.
        mItemDatas = itemDatas == null ? new ArrayList<T>() : itemDatas;
    }

    /**
     * 条目的ViewHolder，缓存查找过的子视图并记录当前位置
     */
    public static class ViewHolder extends com.lz.lswseller.adapter.base.ViewHolder {

        /**
         * Written only by getView, and it changes each time the row is recycled for another
         * position.
         */
        private int mPosition;

        public ViewHolder(View convertView) {
            super(convertView);
        }

        /**
         * 当前绑定的条目位置
         */
        public int getmPosition() {
            return mPosition;
        }
    }
}
