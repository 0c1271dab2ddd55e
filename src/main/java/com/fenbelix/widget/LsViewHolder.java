/*
 * ViewHolder that caches child views by id in a SparseArray, so each findViewById runs once per
 * holder, with chained setters for text and image.
 */
package com.fenbelix.widget;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 缓存条目子视图的ViewHolder
 */
public final class LsViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public LsViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public <V extends View> V getView(@IdRes int viewId) {

        View v = views.get(viewId);
        // A missing id stores null, which counts as a miss next time, so the search repeats on
        // each call for that id.
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        // Unchecked cast: a wrong V type throws ClassCastException at the caller's assignment, not
        // here.
        return (V) v;
    }

    public LsViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public LsViewHolder setImageUri(@IdRes int viewId, String uri) {
        // The id must name an LsImageView, else this assignment throws ClassCastException.
        LsImageView imageView = getView(viewId);
        imageView.setImageURI(uri);
        return this;
    }
}
