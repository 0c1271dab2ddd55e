/*
 * RecyclerView subclass that adds item click and long-click callbacks, an empty-state view, header
 * and footer lists and a load-more trigger. Clicks are wired per child: shared listeners are set
 * as each child attaches and cleared when it detaches, and they report the child's layout
 * position. setAdapter wraps an AbsAdapter in an LsHeaderViewAdapter only when headers or footers
 * already exist, and moves one data observer from the previous adapter to the new one. That
 * observer either updates the empty view or forwards changes to the wrapper. Load-more fires on a
 * downward scroll that reaches the last item, then stays off until setLoading(false).
 */
package com.fenbelix.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承Recyclerview
 * <p>
 * 隐藏分割线
 * -- 因为LsRecyclerView内部是基于RecyclerView
 * -- 所以调用LsRecyclerView#addItemDecoration(ItemDecoration ItemDecoration)
 * 可以实现分隔线的调整
 * 切记每个分隔线尽量实现getItemOffsets()方法不要实现onDraw()
 *
 */
public class LsRecyclerView extends RecyclerView {

    private static final String TAG = LsRecyclerView.class.getSimpleName();

    /**
     * 头部视图
     */
    private ArrayList<View> mHeaderViews = new ArrayList<>();

    /**
     * 尾部视图
     */
    private ArrayList<View> mFooterViews = new ArrayList<>();

    /**
     * 自身无数据视图
     */
    private View mEmptyView;

    /**
     * 适配器基类
     *
     * @param <T> List<T> 为数据类型
     */
    public static abstract class AbsAdapter<T> extends RecyclerView.Adapter<LsViewHolder> {
        /**
         * Held by reference and may be null, which getItemCount reports as 0 items.
         */
        protected List<T> itemData;
        protected int layoutId;

        public AbsAdapter(List<T> itemData, @LayoutRes int layoutId) {
            this.itemData = itemData;
            this.layoutId = layoutId;
        }

        @Override
        public LsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The one layoutId is inflated whatever viewType is, so this base serves single-type
            // lists.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new LsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LsViewHolder holder, int position) {
            // Forwards to the typed hook with the item at position; reached only when getItemCount
            // was above 0, so the list is non-null.
            onBindViewHolder(holder, itemData.get(position), position);
        }

        protected abstract void onBindViewHolder(LsViewHolder holder, T itemData, int position);

        @Override
        public int getItemCount() {
            return itemData == null ? 0 : itemData.size();
        }

        /**
         * 设置数据
         *
         * @param itemData .
         */
        public void setData(List<T> itemData) {
            // Swaps the reference without a notify call; notifyDataSetChanged is what lets both
            // the list and the empty-view observer update.
            this.itemData = itemData;
        }

        /**
         * 获取数据
         *
         * @return .
         */
        public List<T> getData() {
            return itemData;
        }

        /**
         * 添加数据
         *
         * @param itemData .
         */
        public void addData(List<T> itemData) {
            // A null argument is ignored; a null current list gets a new ArrayList first. No
            // notify call is made here either.
            if (itemData != null) {
                if (this.itemData == null) {
                    this.itemData = new ArrayList<>();
                }
                this.itemData.addAll(itemData);
            }
        }
    }

    public LsRecyclerView(Context context) {
        this(context, null);
    }

    public LsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains to this one, so the child attach listener is installed exactly
        // once per instance.
        init(context, attrs, defStyle);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Listeners are set per child as it enters the window rather than in the adapter, so any
        // adapter gets click handling; detaching clears them so recycled views hold none while
        // off-screen.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // AdapterView children are skipped because setOnClickListener on an AdapterView
                // throws.
                if (view != null && !(view instanceof AdapterView)) {
                    // This replaces any click or long-click listener an adapter set on the item's
                    // root view; listeners on inner views are untouched.
                    view.setOnLongClickListener(innerOnLongClickListener);
                    view.setOnClickListener(innerOnItemClickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (view != null && !(view instanceof AdapterView)) {
                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                }
            }
        });
    }

    /**
     * 设置没有数据时的视图
     *
     * @param view emptyView
     */
    public void setEmptyView(View view) {
        // Null is rejected up front with a NullPointerException.
        if (view == null) {
            throw new NullPointerException("view is null");
        }
        mEmptyView = view;
        // Hidden until a notifyDataSetChanged on an unwrapped adapter reports zero items;
        // setAdapter itself never checks the count.
        mEmptyView.setVisibility(GONE);
    }

    /**
     * 获取没有数据时的视图
     *
     * @return emptyView
     */
    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 添加头部视图
     *
     * @param view
     */
    public void addHeaderView(View view) {
        // If neither headers nor footers exist when setAdapter runs, no wrapper is made and a
        // header added later is not shown.
        mHeaderViews.add(view);
    }

    /**
     * 移除头部
     */
    public void removeHeadView() {
        if (mHeaderViews.size() > 0) {
            mHeaderViews.clear();
        }
    }

    /**
     * 获取头部视图
     *
     * @return headerView
     */
    public View getHeaderView(int index) {
        // An out-of-range index is caught and printed, and null is returned, so callers null-check
        // the result.
        View view = null;
        try {
            view = mHeaderViews.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 添加脚部视图
     *
     * @param view footerView
     */
    public void addFooterView(View view) {
        // Each new footer is inserted before the current last one, so the first footer added stays
        // last. Example: adding A, then B, then C gives [B, C, A].
        int size = mFooterViews.size();
        if (size > 0) {
            mFooterViews.add(mFooterViews.size() - 1, view);
        } else {
            mFooterViews.add(view);
        }
    }

    /**
     * 移除脚部
     */
    public void removeFooterView() {
        if (mFooterViews.size() > 0) {
            mFooterViews.clear();
        }
    }

    /**
     * 获取脚部视图
     *
     * @return footerView
     */
    public View getFooterView(int index) {
        // Same null-on-bad-index behavior as getHeaderView.
        View view = null;
        try {
            view = mFooterViews.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * 添加数据项点击事件
     *
     * @param listener itemClickListener
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        // Replaces rather than adds: only one click listener is kept.
        this.mItemClickListener = listener;
    }

    /**
     * 获取数据项点击回调接口
     *
     * @return itemClickListener
     */
    public OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * 添加数据项长按事件
     *
     * @param listener itemLongClickListener
     */
    public void addOnItemLongClickListener(OnItemLongClickListener listener) {
        // Replaces rather than adds: only one long-click listener is kept.
        this.mItemLongClickListener = listener;
    }

    /**
     * 获取数据项长按回调接口
     *
     * @return itemLongClickListener
     */
    public OnItemLongClickListener getItemLongClickListener() {
        return mItemLongClickListener;
    }

    /**
     * 加载更多
     *
     * @param listener
     */
    public void addOnLoadingListener(OnLoadingListener listener) {
        // The new listener replaces the old one, but the shared scroll listener is added to
        // RecyclerView on every call, so repeated calls add it repeatedly.
        this.mOnLoadingListener = listener;
        this.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 获取是否正在加载标识
     *
     * @return .
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 设置是否正在加载标识
     *
     * @param isLoading .
     */
    public void setLoading(boolean isLoading) {
        // onScrolled sets this to true before calling onLoading and never clears it, so passing
        // false here is what re-enables load-more.
        this.isLoading = isLoading;
    }

    /**
     * 获取加载回调接口
     *
     * @return onLoadingListener
     */
    public OnLoadingListener getOnLoadingListener() {
        return mOnLoadingListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is taken off the previous adapter first, so the old adapter's changes no
        // longer drive the empty view or the wrapper.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        // Reset before deciding, so a wrapper from an earlier call is never notified on behalf of
        // the new adapter.
        mHeaderAdapter = null;
        if (mHeaderViews.size() > 0 || mFooterViews.size() > 0) {
            // Only an AbsAdapter can be wrapped; any other adapter is set directly and the headers
            // and footers are not shown.
            if (adapter instanceof AbsAdapter) {
                mHeaderAdapter = new LsHeaderViewAdapter(mHeaderViews, mFooterViews, (AbsAdapter) adapter);
                super.setAdapter(mHeaderAdapter);
            } else {
                super.setAdapter(adapter);
            }
        } else {
            super.setAdapter(adapter);
        }
        // The observer goes on the adapter passed in, so its changes are forwarded to the wrapper
        // when headers or footers exist.
        mObservedAdapter = adapter;
        // A null adapter clears the RecyclerView's adapter and leaves no observer registered.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mAdapterDataObserver);
        }
    }

    /**
     * 更新状态
     *
     * @param isVisible 是否没有数据
     */
    private void updateEmptyStatus(boolean isVisible) {
        // The list itself is never hidden here: true shows the empty view if one exists, false
        // hides it and keeps the list VISIBLE.
        if (isVisible) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(VISIBLE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * 数据项点击监听
     */
    private View.OnClickListener innerOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view != null && mItemClickListener != null) {
                // The position is in getAdapter()'s coordinates, which is the wrapper when one was
                // made, so it is not always an index into the AbsAdapter's data; it can be
                // NO_POSITION for a view being removed.
                int position = LsRecyclerView.this.getChildLayoutPosition(view);
                mItemClickListener.onItemClick(LsRecyclerView.this, LsRecyclerView.this.getAdapter(), view, position);
            }
        }
    };

    /**
     * 长按数据项监听
     */
    private View.OnLongClickListener innerOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // With no long-click listener this stays false, so the long press is not consumed.
            boolean isLongClick = false;
            if (v != null && mItemLongClickListener != null) {
                int position = LsRecyclerView.this.getChildLayoutPosition(v);
                isLongClick = mItemLongClickListener.onItemLongClick(LsRecyclerView.this, LsRecyclerView.this.getAdapter(), v, position);
            }
            return isLongClick;
        }
    };


    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    /**
     * Blocks further load-more callbacks until setLoading(false) clears it.
     */
    private boolean isLoading;
    private OnLoadingListener mOnLoadingListener;

    /**
     * 头部适配器
     */
    private LsHeaderViewAdapter mHeaderAdapter;

    /**
     * 当前注册了数据观察者的适配器
     */
    private Adapter mObservedAdapter;


    /**
     * 数据项点击回调接口
     */
    public interface OnItemClickListener {

        /**
         * 数据项点击事件回调
         *
         * @param recyclerView 当前rv 视觉上的
         * @param adapter      当前适配器
         * @param view         view
         * @param position     position
         */
        void onItemClick(LsRecyclerView recyclerView, Adapter adapter, View view, int position);
    }

    /**
     * 数据项长按回调接口
     */
    public interface OnItemLongClickListener {

        /**
         * 数据项长按事件回调
         *
         * @param recyclerView 当前rv 视觉上的
         * @param adapter      当前适配器
         * @param view         view
         * @param position     position
         */
        boolean onItemLongClick(LsRecyclerView recyclerView, Adapter adapter, View view, int position);
    }

    /**
     * 加载接口
     */
    public interface OnLoadingListener {

        /**
         * 加载回调
         */
        void onLoading();
    }

    /**
     * 监听滑动
     */
    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only checks with a listener set, on a downward scroll (dy > 0) and when not already
            // loading, so scrolling up or a pass with dy 0 never triggers a load.
            if (mOnLoadingListener != null && dy > 0 && !isLoading()) {
                boolean isLoad = false;
                LayoutManager layoutManager = LsRecyclerView.this.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so it would also match the next
                // branch; both do the same check.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    // Loads when the last visible position is the final item. Example: 20 items,
                    // last visible 19, 19 + 1 == 20 triggers. The count is the wrapper's when one
                    // is set.
                    if ((gridLayoutManager.findLastVisibleItemPosition() + 1) == recyclerView.getAdapter().getItemCount()) {
                        isLoad = true;
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    if ((linearLayoutManager.findLastVisibleItemPosition() + 1) == recyclerView.getAdapter().getItemCount()) {
                        isLoad = true;
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Takes the smallest of each span's last completely visible position, then
                    // loads when it plus spanCount equals the count. Example: 3 spans, 12 items,
                    // positions {11, 9, 10} give 9, and 9 + 3 == 12 triggers.
                    int spanCount = staggeredGridLayoutManager.getSpanCount();
                    int[] lastPositions = new int[spanCount];
                    staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    int lastVisiblePosition = lastPositions[0];
                    for (int i = 1; i < lastPositions.length; i++) {
                        if (lastVisiblePosition > lastPositions[i]) {
                            lastVisiblePosition = lastPositions[i];
                        }
                    }
                    // The test is equality, so in that example a minimum of 10 gives 13 and does
                    // not trigger.
                    if ((lastVisiblePosition + spanCount) == recyclerView.getAdapter().getItemCount()) {
                        isLoad = true;
                    }
                }
                if (isLoad) {
                    // Set before calling onLoading, so a listener that finishes at once and calls
                    // setLoading(false) leaves the flag cleared.
                    setLoading(true);
                    mOnLoadingListener.onLoading();
                }

            }
        }
    };

    /**
     * 监听数据变化
     */
    private AdapterDataObserver mAdapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            Adapter adapter = getAdapter();
            if (adapter != null) {
                if (mEmptyView != null) {
                    // Without a wrapper the empty view follows the inner adapter's count; with
                    // one, the change is forwarded so the wrapper redraws, and the empty view is
                    // left as it is.
                    if (mHeaderAdapter == null) {
                        updateEmptyStatus(getAdapter().getItemCount() == 0);
                    } else {
                        mHeaderAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mHeaderAdapter != null) {
                        mHeaderAdapter.notifyDataSetChanged();
                    }
                }
            }
            Log.d(TAG, "onChanged: ");
        }
    };

}
