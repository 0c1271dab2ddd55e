/*
 * A ViewHolder with typed lookups by view id. Each getter returns the generic getView result as
 * the requested type, and setTextView returns the holder so several texts can be set in a chain.
 */
package com.lz.lswseller.widget;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter 使用的ViewHolder，按类型取子视图
 */
public class RecyclerHolder extends ViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(@IdRes int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(@IdRes int viewId) {
        return getView(viewId);
    }

    public RecyclerHolder setTextView(@IdRes int viewId, String text) {
        getTextView(viewId).setText(text);
        return this;
    }
}
