/*
 * A SuperViewHolder subclass that gives the app's holders one local base type; it adds no state or
 * behaviour.
 */
package com.lz.lswseller.widget;

import android.view.View;

import com.evtaza.android_widget.recyclerview.SuperViewHolder;

/**
 * RecyclerView 条目的ViewHolder，缓存条目里查找过的子视图（同 SuperViewHolder）
 */
public class ViewHolder extends SuperViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
