/*
 * A holder that finds child views by id once, caches them in a SparseArray, and offers chained
 * setters that read from that cache.
 */
package com.evtaza.android_widget.recyclerview;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <b>功能描述：</b>SuperRecyclerViewAdapter 的 ViewHolder，按 id 缓存子 View，
 * set 方法返回自身以便链式调用<br>
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * itemView 里 id 对应的 View，第一次查找后缓存
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        // A cache hit skips the findViewById tree walk on later binds of a recycled row.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // The result is cached even when null, but get returns null for it, so an id missing
            // from the layout is searched again on every call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // caller assigns the result, as in the setters below.
        return (V) view;
    }

    public SuperViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public SuperViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 设置 TextView 右侧的 drawable（按固有尺寸），左、上、下的 drawable 保持不变
     */
    public SuperViewHolder setTextViewDrawableRight(@IdRes int viewId, Drawable drawable) {
        TextView textView = getView(viewId);
        // The array is ordered left, top, right, bottom, so indexes 0, 1 and 3 are passed back
        // unchanged.
        Drawable[] drawables = textView.getCompoundDrawables();
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size first. The drawable must not be null.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
        return this;
    }
}
