/*
 * A vertical picker that draws adapter-supplied item views around a fixed middle row and moves
 * through them by drag, fling and a closing snap. Touch events go to a GestureDetector: drags call
 * doScroll, which shifts mScrollOffset and changes the current item each time a whole item height
 * is crossed. Flings and snaps run on a Scroller, whose positions computeScroll turns into
 * per-frame deltas. mCurrentItem and mScrollOffset together decide what onDraw paints, and
 * mScrollMode decides how a Scroller step is applied. Listeners hear of every change of the
 * current item, including those in the middle of a drag.
 */
package com.lz.lswseller.widget.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.lz.lswseller.widget.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮选择器：中间一行为当前条目，上下拖动或快速滑动切换，松手后对齐到最近的条目。
 * 当前条目改变时回调 {@link OnWheelChangedListener}。
 */
public class WheelView extends View {

    /** 默认显示的条目数 */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** 没有条目可量时的默认条目高度（dp） */
    private static final int DEF_ITEM_HEIGHT = 40;
    /** 对齐动画时长 */
    private static final int JUSTIFY_DURATION = 300;

    /**
     * How computeScroll uses the Scroller: NONE ignores it, FLING passes each step through
     * doScroll so items can change and the ends hold, and JUSTIFY only moves the offset back
     * towards zero.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_JUSTIFY = 2;

    private WheelViewAdapter mViewAdapter;
    /**
     * Index of the item drawn in the middle row when the offset is zero; it is only changed
     * through changeCurrentItem, so every change reaches the listeners.
     */
    private int mCurrentItem;
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Cached height of one row, measured from item 0; 0 means not measured yet, and setViewAdapter
     * resets it to 0.
     */
    private int mItemHeight;

    /** 条目相对中间位置的偏移（像素），向下为正 */
    private float mScrollOffset;
    /**
     * Both fling and startScroll begin at y 0, so its current Y is a running total; mLastScrollY
     * keeps the previous reading so that only the change since the last frame is applied.
     */
    private final Scroller mScroller;
    private int mScrollMode = MODE_NONE;
    private int mLastScrollY;
    private final GestureDetector mGestureDetector;

    /**
     * Notified in the order they were added; nothing removes a listener.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<>();
    /** 画完一帧后留着复用的条目视图 */
    private final LinkedList<View> mRecycledViews = new LinkedList<>();

    private final Paint mLinePaint = new Paint();
    private final GradientDrawable mTopShadow;
    private final GradientDrawable mBottomShadow;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, mGestureListener);
        // With long press on, GestureDetector stops sending onScroll after a finger rests, which
        // would freeze a slow drag.
        mGestureDetector.setIsLongpressEnabled(false);
        mLinePaint.setColor(Color.parseColor("#dddddd"));
        // One density unit wide, i.e. a 1dp line at any screen density.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Both shadows share these stops, but run in opposite directions, so each starts at its
        // own outer edge and fades towards the middle row.
        int[] shadowColors = {0xEEFFFFFF, 0x66FFFFFF, 0x00FFFFFF};
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    /**
     * 设置条目适配器，当前位置不变
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        // Recycled views came from the old adapter and would be handed back to the new one as
        // convertView, so they are dropped.
        mRecycledViews.clear();
        // Forces getItemHeight to measure item 0 of the new adapter; mCurrentItem is kept as it
        // is.
        mItemHeight = 0;
        mScroller.forceFinished(true);
        mScrollMode = MODE_NONE;
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 设置可见条目数
     */
    public void setVisibleItems(int count) {
        // No check is made; the count sets the measured height and how many rows onDraw reaches on
        // each side.
        mVisibleItems = count;
        requestLayout();
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前条目；超出范围的位置被忽略
     *
     * @param animated 是否滚动过去；当前条目和回调都立即改变，只有画面是滚动的
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // Also true when there is no adapter, since getItemsCount then gives 0.
        if (index < 0 || index >= count) {
            return;
        }
        // Stops a running fling or snap, so it cannot move the offset again after this change.
        mScroller.forceFinished(true);
        int old = mCurrentItem;
        changeCurrentItem(index);
        if (animated && old != index) {
            // Keep the old item where it is on screen, then scroll it away.
            mScrollOffset += (index - old) * getItemHeight();
            // Example with a 40px row: moving from 2 to 5 adds 120 to the offset, so item 2 is
            // drawn at (2 - 5) * 40 + 120 = 0, still in the middle; the snap then carries item 5
            // in over 300 ms.
            scrollOffsetToZero();
        } else {
            // NONE keeps computeScroll from reading the stopped Scroller.
            mScrollMode = MODE_NONE;
            mScrollOffset = 0;
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /**
     * 用当前条目回调所有监听（旧值、新值都是当前条目）
     */
    public void notifyChangingListeners() {
        notifyChangingListeners(mCurrentItem, mCurrentItem);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener that adds another during the callback does not break
        // the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void changeCurrentItem(int index) {
        // Setting the same index again notifies nobody.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, index);
        }
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (mItemHeight == 0) {
            // Item 0 is measured with no limits on either side, so the row height is that view's
            // natural height.
            View view = getItemsCount() > 0 ? mViewAdapter.getItem(0, null, null) : null;
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = view.getMeasuredHeight();
            }
            // Nothing is cached in this case, so the next call tries to measure again; the 40dp
            // fallback is 80px at density 2.
            if (mItemHeight == 0) {
                return (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
            }
        }
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 80px rows, 5 visible and no padding give 400px; the width asks only for the
        // minimum plus padding, so a usable width comes from an exact width spec.
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle row; the shadows and the two lines are placed from it.
        float centerTop = getHeight() / 2f - itemHeight / 2f;
        int count = getItemsCount();
        if (count > 0 && width > 0) {
            // Items from half a wheel above to half a wheel below the one now in the middle.
            float middle = mCurrentItem - mScrollOffset / itemHeight;
            // With 5 visible, half is 3; for middle 3.5, rows floor(3.5) - 3 = 0 through ceil(3.5)
            // + 3 = 7 are drawn, clamped to the list, so rows partly scrolled in at the edges are
            // also painted.
            int half = mVisibleItems / 2 + 1;
            int first = Math.max(0, (int) Math.floor(middle) - half);
            int last = Math.min(count - 1, (int) Math.ceil(middle) + half);
            List<View> drawn = new ArrayList<>();
            for (int i = first; i <= last; i++) {
                // poll removes the view from the pool, so one recycled view is handed out at most
                // once per frame; an empty pool gives null and the adapter builds a new view.
                View view = mViewAdapter.getItem(i, mRecycledViews.poll(), null);
                // An adapter may return null, for example for an index out of its range; such a
                // row is left blank.
                if (view == null) continue;
                drawn.add(view);
                // Every row is forced to the view's inner width and the cached row height,
                // whatever the item view would choose.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, itemHeight);
                canvas.save();
                // Row i sits (i - current) rows from the middle, shifted by the offset; for the
                // current item with offset 0 this is exactly centerTop.
                canvas.translate(getPaddingLeft(), centerTop + (i - mCurrentItem) * itemHeight + mScrollOffset);
                view.draw(canvas);
                canvas.restore();
            }
            // Views go back into the pool only after the loop, so the next frame reuses them.
            mRecycledViews.addAll(drawn);
        }
        // Fade towards the edges and mark the selected row.
        int shadowHeight = (int) centerTop;
        mTopShadow.setBounds(0, 0, getWidth(), shadowHeight);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        mBottomShadow.draw(canvas);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed but do nothing, so a disabled or empty wheel neither scrolls nor
        // passes the touch on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector returns true for an UP that ended in a fling; that fling snaps when it
        // stops, so only a plain drag release snaps here.
        if (!mGestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
                && mScrollMode != MODE_FLING) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch halts any fling or snap where it is, and the drag continues from that
            // offset.
            mScroller.forceFinished(true);
            mScrollMode = MODE_NONE;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous Y minus the current Y, so it is negated to make a downward
            // finger move a positive, downward offset.
            doScroll(-distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastScrollY = 0;
            mScrollMode = MODE_FLING;
            // Bounds of one full list height each way, e.g. 10 rows of 80px give ±800; doScroll
            // still stops the wheel at the ends.
            int range = getItemsCount() * getItemHeight();
            // Only the Y velocity is used; the fling starts at 0 to match the reset mLastScrollY.
            mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
            invalidate();
            return true;
        }
    };

    /**
     * 按拖动距离移动；每移过一个条目高度，当前条目变一次
     */
    private void doScroll(float delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        mScrollOffset += delta;
        // Cast truncates towards zero: with 40px rows, current 3 and offset 65, passed is 1,
        // giving item 2 and offset 25; offset -65 gives passed -1, item 4 and offset -25. The
        // offset therefore always ends within one row of the centre.
        int passed = (int) (mScrollOffset / itemHeight);
        int position = mCurrentItem - passed;
        if (position < 0) {
            // Past the top the move is cut short: current 1 with offset 100 would reach item -1,
            // so passed becomes 1, the item becomes 0 and the offset 60, which the end check below
            // then caps at 20.
            passed = mCurrentItem;
            position = 0;
        } else if (position >= count) {
            passed = mCurrentItem - count + 1;
            position = count - 1;
        }
        mScrollOffset -= passed * itemHeight;
        changeCurrentItem(position);
        // At either end the wheel moves at most half an item past the last entry.
        if (mCurrentItem == 0 && mScrollOffset > itemHeight / 2f) {
            mScrollOffset = itemHeight / 2f;
        } else if (mCurrentItem == count - 1 && mScrollOffset < -itemHeight / 2f) {
            mScrollOffset = -itemHeight / 2f;
        }
        invalidate();
    }

    /**
     * 对齐到最近的条目
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        // More than half an item away means the neighbour is the nearest one.
        if (mScrollOffset > itemHeight / 2f && mCurrentItem > 0) {
            // Example with 40px rows: offset 25 is over 20, so the item above becomes current and
            // the offset becomes -15 before easing to 0. After doScroll the offset is under one
            // row away, so a single step is enough there.
            mScrollOffset -= itemHeight;
            changeCurrentItem(mCurrentItem - 1);
        } else if (mScrollOffset < -itemHeight / 2f && mCurrentItem < count - 1) {
            mScrollOffset += itemHeight;
            changeCurrentItem(mCurrentItem + 1);
        }
        // At either end the neighbour check fails, so the wheel just eases back onto the end item.
        scrollOffsetToZero();
    }

    /**
     * 把当前条目滚回中间
     */
    private void scrollOffsetToZero() {
        mScrollMode = MODE_JUSTIFY;
        mLastScrollY = 0;
        // The Scroller runs from 0 to minus the offset; as computeScroll adds each step, the
        // offset reaches about zero. The int cast drops any fraction, which computeScroll clears
        // when the snap ends.
        mScroller.startScroll(0, 0, 0, (int) -mScrollOffset, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; in NONE mode the Scroller may have been stopped
        // and is not read.
        if (mScrollMode == MODE_NONE) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            if (mScrollMode == MODE_FLING) {
                // Fling steps go through doScroll so the current item changes as rows pass the
                // centre and the ends still hold.
                doScroll(delta);
            } else {
                mScrollOffset += delta;
            }
            // Asks for another frame, which calls computeScroll again until the Scroller finishes.
            postInvalidateOnAnimation();
        } else {
            if (mScrollMode == MODE_FLING) {
                // A finished fling rarely stops on a row, so it snaps; justify switches the mode
                // to JUSTIFY.
                justify();
            } else {
                // Clears whatever fraction the integer snap left, so the current item sits exactly
                // in the middle.
                mScrollOffset = 0;
                mScrollMode = MODE_NONE;
                invalidate();
            }
        }
    }
}
