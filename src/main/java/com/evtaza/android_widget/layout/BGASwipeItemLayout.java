/*
 * Swipe-to-reveal row. ViewDragHelper drags only the second child horizontally, between the left
 * padding and that point minus the first child's width, and on release settles it fully open or
 * fully closed. mTopOffset keeps the drag position, so onLayout restores it on any relayout.
 * setStatus reports closed, opened and start-of-drag to the delegate, but only when the status
 * actually changes. Every touch goes to the helper. A horizontal move past the slop stops the
 * parent from intercepting, and a tap either closes an open row or performs this layout's click.
 */
package com.evtaza.android_widget.layout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * <b>功能描述：</b>左滑显示操作按钮的列表条目布局<br>
 * 必须有两个子 View：第一个是底部的操作区（如删除按钮），贴在右边；
 * 第二个是顶部的内容，向左拖动后露出操作区。
 * 轻点内容时：已打开则关闭，否则触发本布局的点击事件（条目点击）。
 */
public class BGASwipeItemLayout extends FrameLayout {

    private static final int STATUS_CLOSED = 0;
    private static final int STATUS_OPENED = 1;
    /**
     * MOVING means the row has left the closed position and has not yet come to rest open or
     * closed; it is entered only from CLOSED.
     */
    private static final int STATUS_MOVING = 2;

    private View mBottomView;
    private View mTopView;
    private ViewDragHelper mDragHelper;
    private BGASwipeItemLayoutDelegate mDelegate;
    private int mStatus = STATUS_CLOSED;
    /**
     * Left edge of the top view relative to the left padding: 0 closed, -bottom width open.
     */
    private int mTopOffset;
    private final int mTouchSlop;
    /**
     * Four times the system minimum, so only a clearly fast flick overrides the halfway rule in
     * onViewReleased.
     */
    private final float mMinFlingVelocity;
    private float mDownX;
    private float mDownY;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        // mDragCallback is a field initializer, and those run after super() and before this body,
        // so the callback is already set here.
        mDragHelper = ViewDragHelper.create(this, mDragCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflation calls onFinishInflate, so the row must come from XML with exactly two
        // children. The child fields are assigned nowhere else.
        if (getChildCount() != 2) {
            throw new IllegalStateException(BGASwipeItemLayout.class.getSimpleName() + " must have two children");
        }
        mBottomView = getChildAt(0);
        mTopView = getChildAt(1);
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 立即关闭，没有动画
     */
    public void close() {
        // Ending any drag or settle first stops computeScroll from carrying on the animation after
        // the jump below.
        mDragHelper.abort();
        mTopOffset = 0;
        // Shifts the top view by the distance back to the left padding; no relayout is needed.
        ViewCompat.offsetLeftAndRight(mTopView, getPaddingLeft() - mTopView.getLeft());
        setStatus(STATUS_CLOSED);
    }

    /**
     * 以动画关闭，动画结束时回调 onBGASwipeItemLayoutClosed
     */
    public void closeWithAnim() {
        // smoothSlideViewTo returns true while movement remains. Each animation frame then runs
        // computeScroll, and the CLOSED status arrives through onViewDragStateChanged once the
        // view is at rest at 0.
        if (mDragHelper.smoothSlideViewTo(mTopView, getPaddingLeft(), mTopView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void open() {
        if (mDragHelper.smoothSlideViewTo(mTopView, getPaddingLeft() - mBottomView.getWidth(), mTopView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setStatus(int status) {
        // An unchanged status returns early, so the delegate hears each transition once. The field
        // still updates when no delegate is set.
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        if (mDelegate == null) {
            return;
        }
        switch (status) {
            case STATUS_OPENED:
                mDelegate.onBGASwipeItemLayoutOpened(this);
                break;
            case STATUS_CLOSED:
                mDelegate.onBGASwipeItemLayoutClosed(this);
                break;
            case STATUS_MOVING:
                mDelegate.onBGASwipeItemLayoutStartOpen(this);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int childTop = getPaddingTop();
        int bottomRight = width - getPaddingRight();
        // The first child is pinned to the right edge inside the padding and never moves.
        mBottomView.layout(bottomRight - mBottomView.getMeasuredWidth(), childTop,
                bottomRight, childTop + mBottomView.getMeasuredHeight());
        // The top view starts at the left padding plus the stored offset. For example, with a
        // 200px first child, an open row has offset -200, so its left edge is paddingLeft - 200.
        int topLeft = getPaddingLeft() + mTopOffset;
        mTopView.layout(topLeft, childTop, topLeft + mTopView.getMeasuredWidth(),
                childTop + mTopView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down event may go to a clickable child, so the start point is also taken here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        // The helper starts intercepting only once a drag on the top view passes the touch slop,
        // so taps still reach clickable children.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the helper first; it captures the view through tryCaptureView.
        mDragHelper.processTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - mDownX);
                float dy = Math.abs(event.getY() - mDownY);
                // A mainly horizontal drag belongs to this item, so the list must not take it
                // over as a scroll.
                if (dx > mTouchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap means the finger stayed within the slop on both axes, measured from the
                // down point stored above.
                boolean isTap = Math.abs(event.getX() - mDownX) < mTouchSlop
                        && Math.abs(event.getY() - mDownY) < mTouchSlop;
                if (isTap) {
                    if (mStatus == STATUS_CLOSED) {
                        // A closed row treats a tap as a row click; an open row closes instead of
                        // clicking.
                        performClick();
                    } else {
                        closeWithAnim();
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming here, even when no child took the
        // down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances one step and returns true while the view is still moving. With
        // true passed, the idle callback is posted rather than run inside computeScroll.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the top view can be captured; the bottom view stays where onLayout put it.
            return child == mTopView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat a horizontal move over a clickable child as a
            // drag.
            return mBottomView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() - mBottomView.getWidth();
            int max = getPaddingLeft();
            // Clamps to the range between fully open and closed. For example, with paddingLeft 0
            // and a 200px first child, a drag to -260 stays at -200 and a drag to +30 stays at 0.
            return Math.min(Math.max(left, min), max);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top pins the vertical position.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Storing the offset relative to the padding lets onLayout and onViewReleased work
            // from it. The first move away from 0 while CLOSED reports start-of-open.
            mTopOffset = left - getPaddingLeft();
            if (mTopOffset != 0 && mStatus == STATUS_CLOSED) {
                setStatus(STATUS_MOVING);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int openOffset = -mBottomView.getWidth();
            boolean shouldOpen;
            // A fling left faster than the threshold opens the row and a fling right closes it,
            // whatever the position.
            if (xvel < -mMinFlingVelocity) {
                shouldOpen = true;
            } else if (xvel > mMinFlingVelocity) {
                shouldOpen = false;
            } else {
                // Otherwise the row opens if it was dragged past halfway. With a 200px first
                // child, a release at -120 opens (-120 < -100) and one at -80 closes. For odd
                // widths, the division truncates toward zero.
                shouldOpen = mTopOffset < openOffset / 2;
            }
            int finalLeft = getPaddingLeft() + (shouldOpen ? openOffset : 0);
            // settleCapturedViewAt is called inside the release callback, as the helper requires,
            // and returns true when an animation has to run.
            if (mDragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(BGASwipeItemLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The status is decided only at rest and only at an exact end position; anywhere else
            // it keeps its current value.
            if (state == ViewDragHelper.STATE_IDLE) {
                if (mTopOffset == 0) {
                    setStatus(STATUS_CLOSED);
                } else if (mTopOffset == -mBottomView.getWidth()) {
                    setStatus(STATUS_OPENED);
                }
            }
        }
    };

    /**
     * 滑动状态回调
     */
    public interface BGASwipeItemLayoutDelegate {

        /**
         * 完全打开
         */
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        /**
         * 完全关闭
         */
        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        /**
         * 从关闭状态开始拖动
         */
        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
