/*
 * RecyclerView adapter base that inflates one layout for every item into an LsViewHolder and
 * passes each item to the subclass's typed onBindViewHolder. The list may be null from the
 * constructor, which getItemCount treats as empty.
 */
package com.fenbelix.widget;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 *
 * @deprecated
 * @params <T> 数据类型
 */
@Deprecated
public abstract class LsRecyclerViewAdapter<T> extends RecyclerView.Adapter<LsViewHolder> {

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
    public LsRecyclerViewAdapter(List<T> itemData, @LayoutRes int layoutId) {
        // Stored by reference and may be null here, unlike after setData.
        this.itemData = itemData;
        this.layoutId = layoutId;
    }

    @Override
    public LsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The one layoutId is used whatever viewType is, so every item shares a layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new LsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LsViewHolder holder, int position) {
        // Reached only when getItemCount was above 0, so the list is non-null here.
        onBindViewHolder(holder, itemData.get(position), position);
    }

    protected abstract void onBindViewHolder(LsViewHolder holder, T itemData, int position);

    @Override
    public int getItemCount() {
        return itemData == null ? 0 : itemData.size();
    }


    /**
     * 设置数据
     *
     * @param itemData .
     */
    public void setData(List<T> itemData) {
        // A null argument becomes an empty ArrayList, so after setData the list is never null and
        // getItemCount returns 0; no notify call is made, so notifyDataSetChanged must follow.
        if (itemData == null) {
            itemData = new ArrayList<>();
        }
        this.itemData = itemData;
    }
}
