package com.lz.lswseller.adapter.other;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mPosition = position;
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
        mItemDatas = itemDatas == null ? new ArrayList<T>() : itemDatas;
    }

    /**
     * 条目的ViewHolder，缓存查找过的子视图并记录当前位置
     */
    public static class ViewHolder {

        private final View mConvertView;
        private final SparseArray<View> mViews = new SparseArray<>();
        private int mPosition;

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public ViewHolder setText(@IdRes int viewId, String text) {
            TextView textView = getView(viewId);
            textView.setText(text);
            return this;
        }

        /**
         * 当前绑定的条目位置
         */
        public int getmPosition() {
            return mPosition;
        }
    }
}
