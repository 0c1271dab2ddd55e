/*
 * A RecyclerView that defaults to a vertical LinearLayoutManager and shows an optional empty view
 * when the adapter has no items. It also keeps one item-click listener to hand to each
 * SuperRecyclerViewAdapter set on it. A data observer on the current adapter runs updateEmptyView
 * on full changes, inserts and removals, and setAdapter moves that observer from the old adapter
 * to the new one.
 */
package com.evtaza.android_widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * <b>功能描述：</b>RecyclerView，默认使用竖直的 LinearLayoutManager；
 * 支持无数据时显示的 emptyView 和 {@link SuperRecyclerViewAdapter} 的条目点击<br>
 */
public class SuperRecyclerView extends RecyclerView {

    private View mEmptyView;
    private SuperRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Range changes and moves keep the item count the same, so they are not overridden.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A layoutManager given in XML (app:layoutManager) is already set by the super
        // constructor and is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * 设置没有数据时显示的 View。它先隐藏，更换适配器或适配器数据变化后按条目数显示或隐藏
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // The empty view starts hidden. The first setAdapter, made with no previous adapter, does
        // not run updateEmptyView, so the view stays hidden until that adapter reports a change.
        mEmptyView.setVisibility(GONE);
    }

    /**
     * 设置条目点击监听，交给当前和之后设置的 SuperRecyclerViewAdapter
     */
    public void addOnItemClickListener(SuperRecyclerViewAdapter.OnItemClickListener listener) {
        // The listener is stored for adapters set later and applied now only if the current
        // adapter is a SuperRecyclerViewAdapter; other adapters get nothing.
        mOnItemClickListener = listener;
        Adapter adapter = getAdapter();
        if (adapter instanceof SuperRecyclerViewAdapter) {
            ((SuperRecyclerViewAdapter) adapter).addOnItemClickListener(listener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering before the swap stops the old adapter's changes from toggling the
            // empty view.
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
            if (oldAdapter != null) {
                updateEmptyView();
            }
            // A listener set on the adapter itself is kept when none was given to this view.
            if (mOnItemClickListener != null && adapter instanceof SuperRecyclerViewAdapter) {
                ((SuperRecyclerViewAdapter) adapter).addOnItemClickListener(mOnItemClickListener);
            }
        }
    }

    private void updateEmptyView() {
        // With no empty view set there is nothing to toggle. A null adapter counts as empty.
        if (mEmptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        boolean isEmpty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
    }
}
