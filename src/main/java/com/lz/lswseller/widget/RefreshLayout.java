/*
 * Extends SwipeRefreshLayout with a load-more trigger driven by raw touch events.
 * dispatchTouchEvent records where the finger went down and, on release, fires onLoad when the
 * finger moved up by more than the touch slop and canLoad agrees. canLoad needs a listener, no
 * load or refresh in progress, and a scroll target that cannot scroll further down. isLoading then
 * blocks repeat loads until stopLoad is called. The scroll target is the first list or ScrollView
 * found depth-first among the children, cached while it stays attached.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.lz.lswseller.R;

/**
 * 下拉刷新、上拉加载更多的布局。
 * 里面的列表滑到底部后继续上拉，回调 {@link OnLoadListener#onLoad()}，直到 {@link #stopLoad()}。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;
    /** 正在加载更多 */
    private boolean isLoading;
    /**
     * Minimum upward travel in pixels before a release counts as a load gesture; smaller drags are
     * treated as taps.
     */
    private final int mTouchSlop;
    private float mDownY;
    /** 真正滚动的子视图（列表） */
    private View mScrollTarget;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(R.color.app_main_color);
        // The list may sit inside a wrapper (with an empty view, for example), so "can scroll up"
        // is asked of the list itself.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                View target = getScrollTarget();
                return target != null && target.canScrollVertically(-1);
            }
        });
    }

    /**
     * 下拉刷新回调
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    /**
     * 上拉加载回调
     */
    public interface OnLoadListener {
        void onLoad();
    }

    @Override
    public void setOnRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept so startRefresh can call the listener itself, because setRefreshing(true) from code
        // does not fire onRefresh.
        mOnRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * 显示刷新状态并回调刷新
     */
    public void startRefresh() {
        setRefreshing(true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoad() {
        isLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward drag that ends with the list already at its bottom asks for the next
                // page.
                if (mDownY - event.getY() > mTouchSlop && canLoad()) {
                    // Set before the callback, so another release during the load is refused by
                    // canLoad.
                    isLoading = true;
                    mOnLoadListener.onLoad();
                }
                break;
        }
        // The event always goes on to the normal handling, so the list still scrolls and
        // pull-to-refresh still works.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        if (mOnLoadListener == null || isLoading || isRefreshing()) return false;
        View target = getScrollTarget();
        return target != null && !target.canScrollVertically(1);
    }

    private View getScrollTarget() {
        // The cache is cleared and the search repeated when the cached view no longer has a
        // parent, for example after the content was swapped.
        if (mScrollTarget == null || mScrollTarget.getParent() == null) {
            mScrollTarget = null;
            for (int i = 0; i < getChildCount() && mScrollTarget == null; i++) {
                mScrollTarget = findScrollable(getChildAt(i));
            }
        }
        return mScrollTarget;
    }

    private static View findScrollable(View view) {
        // Only these three types count. When nothing matches, canLoad is false and the refresh
        // gesture may start at any scroll position, because the scroll-up check then answers
        // false.
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
