/*
 * Wraps a list of goods in the recycler adapter base class with a caller-chosen row layout. Its
 * bind step writes nothing, so each row shows its layout as inflated.
 */
package com.lz.lswseller.adapter;

import android.support.annotation.LayoutRes;

import com.lz.lswseller.bean.GoodsAttributeBean;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.List;

public class GoodsManagerAdapter extends SuperRecyclerViewAdapter<GoodsAttributeBean> {

    public GoodsManagerAdapter(List<GoodsAttributeBean> items, @LayoutRes int layout) {
        super(items, layout);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
    }
}
