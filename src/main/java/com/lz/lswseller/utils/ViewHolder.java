/*
 * Caches the child views of a list row in a SparseArray kept as the row view's tag, so later
 * lookups by the same id skip findViewById.
 */
package com.lz.lswseller.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的子 View 缓存，保存在列表项 View 的 tag 中
 */
public final class ViewHolder {

    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag must hold only this cache; a tag of any other class fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id that is not found stores null, and the lookup is tried again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        // The cast to T is unchecked, so the type the caller asks for must match the view.
        return (T) childView;
    }
}
