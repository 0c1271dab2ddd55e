/*
 * Fills each property row with the property's name, taken from the adapter's item list by
 * position.
 */
package com.lz.lswseller.ui.item;

import android.support.annotation.LayoutRes;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.editItem.EditItemBean;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.List;

public class ItemPropertyFilterAdapter extends SuperRecyclerViewAdapter<EditItemBean.Property> {

    public ItemPropertyFilterAdapter(List<EditItemBean.Property> items, @LayoutRes int layoutId) {
        super(items, layoutId);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // Only the name is bound; no click handling is set here.
        holder.setText(R.id.tvPropertyName, items.get(position).name);
    }
}
