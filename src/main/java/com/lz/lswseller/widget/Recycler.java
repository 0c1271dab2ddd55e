/*
 * Gives every attached item view one shared click listener. That listener maps the clicked view to
 * its adapter position and reports it to the single stored OnItemClickListener. Listeners are set
 * when a child joins the window and cleared when it leaves, so detached views hold no handler.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView，条目根视图被点击时回调 {@link AbsRecyclerAdapter.OnItemClickListener}
 */
public class Recycler extends RecyclerView {

    private AbsRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    public Recycler(Context context) {
        this(context, null);
    }

    public Recycler(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Recycler(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This replaces any click listener an adapter put on the item's root view.
                view.setOnClickListener(mInnerClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    /**
     * 设置条目点击监听，只保留最后一个
     */
    public void addOnItemClickListener(AbsRecyclerAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnClickListener mInnerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) return;
            int position = getChildAdapterPosition(v);
            // Clicks on an item whose adapter position is unknown, such as one being removed, are
            // dropped.
            if (position == NO_POSITION) return;
            Adapter adapter = getAdapter();
            // Any other adapter type is passed as null, so the listener must accept a null
            // adapter.
            mOnItemClickListener.onItemClick(adapter instanceof AbsRecyclerAdapter ? (AbsRecyclerAdapter) adapter : null, v, position);
        }
    };
}
