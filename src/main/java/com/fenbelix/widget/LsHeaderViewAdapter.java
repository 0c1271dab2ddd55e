/*
 * Wraps a list adapter so that header views come before its items and footer views after them, in
 * one RecyclerView. Positions fall into three bands: headers, then the wrapped items, then
 * footers. getItemViewType, onCreateViewHolder and onBindViewHolder each work out which band a
 * position or type belongs to. The header and footer lists come from the caller, and their sizes
 * are read on every call.
 */
package com.fenbelix.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 头部/尾部适配器：在 AbsAdapter 的数据项前后加上头部视图和尾部视图。
 * <p>
 * Observers registered on this adapter are registered on the wrapped adapter (positions shifted by
 * the header count), so the wrapped adapter's notify calls refresh the list; calling
 * notifyDataSetChanged on this wrapper itself reaches no observer.
 */
public class LsHeaderViewAdapter extends RecyclerView.Adapter<LsViewHolder> {
    /**
     * Header types run upward from MIN_VALUE and footer types upward from MIN_VALUE/2
     * (-1073741824), one type per view. The wrapped adapter's types must stay outside both ranges,
     * or its rows would be built as headers or footers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final ArrayList<View> mHeaderViews;
    private final ArrayList<View> mFooterViews;
    private final LsRecyclerView.AbsAdapter mAdapter;
    private final Map<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> mObservers = new HashMap<>();

    public LsHeaderViewAdapter(ArrayList<View> headerViews, ArrayList<View> footerViews, LsRecyclerView.AbsAdapter adapter) {
        this.mHeaderViews = headerViews;
        this.mFooterViews = footerViews;
        this.mAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            // Each header gets its own type, so a header's holder is only ever reused for that
            // same header.
            return TYPE_HEADER + position;
        }
        int itemCount = mAdapter.getItemCount();
        if (position < headers + itemCount) {
            return mAdapter.getItemViewType(position - headers);
        }
        // With 2 headers, 5 items and 1 footer, positions 0 and 1 are headers. Positions 2 to 6
        // ask the wrapped adapter about items 0 to 4, and position 7 gets TYPE_FOOTER + 0.
        return TYPE_FOOTER + position - headers - itemCount;
    }

    @Override
    public LsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            // Maps the type back to the header's index. The header view itself becomes the
            // holder's item view, with no inflation.
            return new LsViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new LsViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LsViewHolder holder, int position) {
        int headers = mHeaderViews.size();
        // Headers and footers are not bound; their views are shown exactly as given.
        if (position >= headers && position < headers + mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        RecyclerView.AdapterDataObserver shifted = new ShiftedObserver(observer);
        // The map lets unregister find the shifted wrapper made for this observer.
        mObservers.put(observer, shifted);
        mAdapter.registerAdapterDataObserver(shifted);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        RecyclerView.AdapterDataObserver shifted = mObservers.remove(observer);
        if (shifted != null) {
            // An observer that was never registered here is ignored.
            mAdapter.unregisterAdapterDataObserver(shifted);
        }
    }

    /**
     * Passes the wrapped adapter's changes on with positions moved past the headers.
     */
    private class ShiftedObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.AdapterDataObserver mObserver;

        ShiftedObserver(RecyclerView.AdapterDataObserver observer) {
            mObserver = observer;
        }

        @Override
        public void onChanged() {
            // A full change carries no positions to shift.
            mObserver.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The header count is read when the change arrives. With 2 headers, a change to item 0
            // is reported as position 2.
            mObserver.onItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mObserver.onItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mObserver.onItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mObserver.onItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends shift by the same header count, so the distance moved is unchanged.
            mObserver.onItemRangeMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size(), itemCount);
        }
    }
}
