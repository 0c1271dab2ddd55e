/*
 * Base adapter for list and grid views that inflates one layout per row. It reuses recycled rows
 * together with their cached ViewHolder, and hands each row to onBindViewHolder with its item and
 * position. The constructor and setData both replace a null list with an empty one, so getCount
 * always has a list to size.
 */
package com.lz.lswseller.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类：一个条目布局，一组数据
 *
 * @param <T> 数据类型
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    protected int mLayoutID;

    public AbsBaseAdapter(Context context, List<T> list, @LayoutRes int layoutID) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<T>() : list;
        mLayoutID = layoutID;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids do not follow items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against parent without being attached, and stores its holder in
        // the view tag; a recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutID, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, getItem(position), position);
        return convertView;
    }

    /**
     * Runs for both new and recycled rows, so any view a subclass sets only in some cases has to
     * be reset in the others.
     */
    public abstract void onBindViewHolder(ViewHolder holder, T item, int position);

    public List<T> getData() {
        return mList;
    }

    /**
     * 替换数据，不会自动刷新
     */
    public void setData(List<T> list) {
        // The list is swapped by reference; notifyDataSetChanged must be called afterwards for the
        // view to redraw.
        mList = list == null ? new ArrayList<T>() : list;
    }
}
