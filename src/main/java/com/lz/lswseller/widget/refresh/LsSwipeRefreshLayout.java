/*
 * A SwipeRefreshLayout that also reports the pull in progress to an OnPullRefreshListener.
 * setOnPullRefreshListener stores the listener and registers a refresh listener that forwards
 * onRefresh to it. The constructor makes the layout's own trigger distance match mTriggerDistance.
 * While not refreshing, dispatchTouchEvent resets the ready flag on press. On a move with the
 * child at its top, it turns finger travel into a pull distance, reports it on every move, and
 * reports readiness only when that changes.
 */
package com.lz.lswseller.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新布局，除刷新外还报告下拉距离和是否已可松手刷新
 */
public class LsSwipeRefreshLayout extends SwipeRefreshLayout {

    /** 松手即刷新所需的下拉距离（dp） */
    private static final int TRIGGER_DISTANCE_DP = 64;
    /** SwipeRefreshLayout 的下拉量是手指移动距离的一半 */
    private static final float DRAG_RATE = .5f;

    private OnPullRefreshListener mOnPullRefreshListener;
    private final int mTriggerDistance;
    private float mDownY;
    private boolean isPullEnable;

    public LsSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public LsSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 64dp in pixels; at density 3 this is 192.
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density);
        setDistanceToTriggerSync(mTriggerDistance);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        mOnPullRefreshListener = listener;
        // Passing null also clears the layout's own refresh listener.
        super.setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mOnPullRefreshListener != null && !isRefreshing()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = event.getY();
                    if (isPullEnable) {
                        isPullEnable = false;
                        mOnPullRefreshListener.onPullEnable(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!canChildScrollUp()) {
                        // Example: a press at y=100 and a move to y=520 give (520-100)*0.5 = 210
                        // px. At density 3 that passes the 192 px trigger and reports
                        // onPullEnable(true). A move above the press point gives 0.
                        int distance = (int) Math.max(0, (event.getY() - mDownY) * DRAG_RATE);
                        mOnPullRefreshListener.onPullDistance(distance);
                        boolean enable = distance >= mTriggerDistance;
                        if (enable != isPullEnable) {
                            isPullEnable = enable;
                            mOnPullRefreshListener.onPullEnable(enable);
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
