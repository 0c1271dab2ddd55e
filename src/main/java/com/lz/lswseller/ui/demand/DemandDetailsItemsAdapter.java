/*
 * RecyclerView adapter for ItemBean rows built on SuperRecyclerViewAdapter, which receives the
 * list and the single row layout passed to the constructor.
 */
package com.lz.lswseller.ui.demand;

import android.support.annotation.LayoutRes;

import com.lz.lswseller.bean.order.ItemBean;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.List;

public class DemandDetailsItemsAdapter extends SuperRecyclerViewAdapter<ItemBean> {


    public DemandDetailsItemsAdapter(List<ItemBean> items, @LayoutRes int layout) {
        super(items, layout);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        ItemBean itemBean = items.get(position);
    }
}
