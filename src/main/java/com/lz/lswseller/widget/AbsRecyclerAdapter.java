/*
 * Base RecyclerView adapter with one row layout and a list of items. onCreateViewHolder inflates
 * mLayoutID for each holder. onBindViewHolder looks up the item, or null past the end of the list,
 * and passes it to the subclass's three-argument onBindViewHolder. The list is held by reference,
 * and setData and addData change it without notifying the adapter, so callers must call a notify
 * method afterwards.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：一个条目布局，一组数据
 *
 * @param <T> 数据类型
 */
public abstract class AbsRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    protected int mLayoutID;

    public AbsRecyclerAdapter(Context context, List<T> list, @LayoutRes int layoutID) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount and addData can use it without a null
        // check.
        mList = list == null ? new ArrayList<T>() : list;
        mLayoutID = layoutID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new ViewHolder(mInflater.inflate(mLayoutID, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A subclass may show more rows than it has data (an "add" cell); those rows get null.
        T item = position < mList.size() ? mList.get(position) : null;
        onBindViewHolder(holder, item, position);
    }

    public abstract void onBindViewHolder(ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getData() {
        // This returns the live list, so changes made through it also need a notify call.
        return mList;
    }

    /**
     * 替换数据，不会自动刷新
     */
    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 追加数据，不会自动刷新
     */
    public void addData(List<T> list) {
        if (list != null) {
            // The items go into the held list, so an unmodifiable list given to the constructor or
            // to setData throws here.
            mList.addAll(list);
        }
    }

    /**
     * 条目点击回调，由 {@link Recycler#addOnItemClickListener(OnItemClickListener)} 注册
     */
    public interface OnItemClickListener {
        void onItemClick(AbsRecyclerAdapter adapter, View v, int position);
    }
}
