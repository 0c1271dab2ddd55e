/*
 * ListView adapter base that inflates one layout per row, keeps an LsViewHolder in the row view's
 * tag and hands each row's item to the subclass's onBindViewHolder. The item list is held by
 * reference: setData swaps it and addData appends to it, and none of these methods call
 * notifyDataSetChanged, so the caller does that afterwards.
 */
package com.fenbelix.widget;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器
 *
 * @deprecated
 * @params <T> 数据类型
 */
@Deprecated
public abstract class LsBaseAdapter<T> extends BaseAdapter {

    /**
     * 列表项资源id
     */
    private final int layoutId;

    /**
     * 列表数据
     */
    protected List<T> itemData;

    /**
     * @param itemData 列表数据
     * @param layoutId itemLayoutId
     */
    public LsBaseAdapter(List<T> itemData, @LayoutRes int layoutId) {
        // The list is stored by reference, so later changes the caller makes to it show up here
        // once the adapter is notified.
        this.itemData = itemData;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list throws NullPointerException on size(), which is caught and reported as zero
        // rows, so the ListView shows nothing instead of crashing.
        try {
            count = itemData.size();
        } catch (NullPointerException e) {
            // 数据为空时数量为0
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this assumes a non-null list and a position in 0..size-1.
        return itemData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LsViewHolder holder;

        // Only a freshly inflated row gets a new holder; a recycled convertView already carries
        // its holder in its tag, so the views it cached are reused.
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row's layout params come from parent
            // without adding the view, which the ListView does itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new LsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LsViewHolder) convertView.getTag();
        }
        // Reached only for positions below getCount, which is 0 for a null list, so the direct get
        // does not see a null list here.
        onBindViewHolder(holder, itemData.get(position), position);
        return convertView;
    }

    /**
     * Subclass hook: fill the row through holder's cached views; position is the same index used
     * to fetch the item.
     */
    protected abstract void onBindViewHolder(LsViewHolder holder, T itemData, int position);

    /**
     * 设置数据
     *
     * @param itemData .
     */
    public void setData(List<T> itemData) {
        // Swaps the reference without notifying; notifyDataSetChanged is needed afterwards for the
        // ListView to redraw.
        this.itemData = itemData;
    }

    /**
     * 获取list数据
     *
     * @return ..
     */
    public List<T> getData() {
        return itemData;
    }

    /**
     * 添加数据
     *
     * @param itemData ..
     */
    public void addData(List<T> itemData) {
        // A null argument is ignored; a null current list is first replaced by a new ArrayList so
        // addAll has a target. Example: 3 items plus 2 gives getCount 5 once notified.
        if (itemData != null) {
            if (this.itemData == null) {
                this.itemData = new ArrayList<>();
            }
            // addAll mutates whatever list the constructor or setData supplied, so an unmodifiable
            // list passed there throws UnsupportedOperationException here.
            this.itemData.addAll(itemData);
        }
    }

}
