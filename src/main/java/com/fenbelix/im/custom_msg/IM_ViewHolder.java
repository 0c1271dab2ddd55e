/*
 * Caches child-view lookups for one message item, so findViewById runs once per id found.
 */
package com.fenbelix.im.custom_msg;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

/**
 * 缓存消息条目子视图的ViewHolder
 */
public class IM_ViewHolder {

    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public IM_ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * The caller picks the return type and the cast is unchecked, so asking for the wrong view
     * class fails with ClassCastException at the call site. An id that is not found stores null
     * and is searched for again on the next call.
     */
    public <V extends View> V getView(@IdRes int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (V) v;
    }
}
