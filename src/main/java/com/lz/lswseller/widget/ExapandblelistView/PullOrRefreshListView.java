/*
 * A ListView with pull-to-refresh at the top and load-more at the bottom. Touch moves stretch a
 * header row whose height starts at 0. A release past full header height sets refreshing, calls
 * onRefresh and animates the header to full height; a shorter release collapses it. Load-more
 * starts from a click on the footer or when scrolling stops with the footer as the last visible
 * row. The listener must call stopRefresh and stopLoadMore when its work ends, because each busy
 * flag blocks its action until then.
 */
package com.lz.lswseller.widget.ExapandblelistView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 列表顶部下拉超过头部高度后松手刷新；滑到底部或点击底部“查看更多”加载更多。
 * 头部占第0个位置，底部在数据之后。
 */
public class PullOrRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** 手指移动距离与头部拉开高度的比 */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * Duration in milliseconds of the header's animation to 0 or to full height.
     */
    private static final int SCROLL_DURATION = 400;
    /** 头部内容高度（dp） */
    private static final int HEADER_HEIGHT = 60;

    private IXListViewListener mListViewListener;
    private final Scroller mScroller;
    /**
     * -1 means no finger position has been stored for the current gesture.
     */
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Full header height in pixels and the threshold a pull must pass; 60dp is 180px at density 3.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the release that starts a refresh until stopRefresh; it keeps the header open and
     * blocks a new refresh or load-more.
     */
    private boolean mPullRefreshing;

    private TextView mFooterView;
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore; it blocks another load and switches the footer
     * text.
     */
    private boolean mPullLoading;
    private boolean mFooterInvisible;
    /**
     * Keeps the footer from being added again when setAdapter is called a second time.
     */
    private boolean isFooterAdded;

    public PullOrRefreshListView(Context context) {
        this(context, null);
    }

    public PullOrRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullOrRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The view listens to its own scroll state for the load-at-bottom trigger.
        super.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (HEADER_HEIGHT * density);

        // The header starts at height 0 and is stretched by the pull.
        mHeaderView = new LinearLayout(context);
        // The header holds the hint line and an optional time line, stacked and centred.
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = createText(context, 14, Color.parseColor("#666666"));
        mHeaderTime = createText(context, 12, Color.parseColor("#999999"));
        mHeaderTime.setVisibility(GONE);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // AbsListView.LayoutParams with height 0 keeps the header invisible until a pull.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header is not selectable and takes position 0, so getFirstVisiblePosition() == 0
        // means the top of the list is showing.
        addHeaderView(mHeaderView, null, false);

        mFooterView = createText(context, 14, Color.parseColor("#666666"));
        int padding = (int) (12 * density);
        mFooterView.setPadding(0, padding, 0, padding);
        // A click on the footer goes through the same checks as the scroll trigger.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private static TextView createText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it follows the rows.
        if (!isFooterAdded) {
            isFooterAdded = true;
            addFooterView(mFooterView, null, false);
            // Sets the footer's visibility and text from the current flags before it first
            // appears.
            updateFooter();
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer's visibility follows the new setting at once.
        updateFooter();
    }

    /**
     * 隐藏/显示底部“查看更多”（没有更多数据时隐藏）
     */
    public void setFooterViewInvisible(boolean invisible) {
        mFooterInvisible = invisible;
        updateFooter();
    }

    /**
     * 头部显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        // The time line appears once a time is given and stays visible afterwards.
        mHeaderTime.setText("最后更新：" + time);
        mHeaderTime.setVisibility(VISIBLE);
    }

    public void stopRefresh() {
        // A call while no refresh is running does nothing; otherwise the flag is cleared first, so
        // the header animates back to 0.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            updateFooter();
        }
    }

    private void updateFooter() {
        // The footer shows only when loading is enabled and not hidden; while loading, its text
        // shows the loading message.
        boolean show = mEnablePullLoad && !mFooterInvisible;
        mFooterView.setVisibility(show ? VISIBLE : GONE);
        mFooterView.setText(mPullLoading ? "正在加载..." : "查看更多");
    }

    private void startLoadMore() {
        // Ignored while loading or refreshing, so repeated scroll stops or clicks start only one
        // load.
        if (!mEnablePullLoad || mFooterInvisible || mPullLoading || mPullRefreshing) return;
        mPullLoading = true;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getVisibleHeaderHeight() {
        // The header's layout height is its visible height, because it starts at 0 and only this
        // code resizes it.
        return mHeaderView.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0, so pulling back up past the top cannot make the height negative.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // Adds the scaled finger movement to the current height; an upward move gives a negative
        // delta and shrinks the header.
        setVisibleHeaderHeight((int) (getVisibleHeaderHeight() + delta));
        if (!mPullRefreshing) {
            // The hint flips when the height crosses the threshold, e.g. 181px against 180px;
            // during a refresh it keeps its refreshing text.
            mHeaderHint.setText(getVisibleHeaderHeight() > mHeaderHeight ? "松开刷新" : "下拉刷新");
        }
        // Keeps the list at its top while the header grows or shrinks.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getVisibleHeaderHeight();
        // While refreshing, the header stays open at its full height.
        int finalHeight = mPullRefreshing && height > mHeaderHeight ? mHeaderHeight : 0;
        // A refresh whose header is at or below full height is left where it is.
        if (mPullRefreshing && height <= mHeaderHeight) {
            return;
        }
        // The Scroller animates only a number; computeScroll applies it as the header height on
        // each frame. Refreshing at 300px animates by -120 to 180px.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no stored position the current one is taken, so the first move has a delta of 0
        // instead of a jump from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header stretches only at the top of the list, and only when the finger moves
                // down or the header is already open, so an upward move can shrink an open header.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    // Dividing by 1.8 slows the header: a 180px drag opens it by 100px, so passing
                    // a 180px header needs a drag of more than 324px.
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                }
                break;
            // Up, cancel and any other action end the gesture and clear the stored position.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only on a release past full height with no refresh already
                    // running.
                    if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeaderHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // This animates the header to full height while refreshing and to 0 otherwise.
                    resetHeaderHeight();
                }
                break;
        }
        // The event is still passed on, so the list scrolls and handles clicks as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // This returns true while the animation runs; each frame sets the height and asks for
        // another frame.
        if (mScroller.computeScrollOffset()) {
            setVisibleHeaderHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Resting on the last row (the footer) loads the next page.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer, so position getCount() - 1 is the footer
            // row.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 刷新、加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called on the UI thread from the touch handler when a release starts a refresh; the work
         * should end with stopRefresh.
         */
        void onRefresh();

        /**
         * Called on the UI thread from a footer click or a scroll stop; the work should end with
         * stopLoadMore.
         */
        void onLoadMore();
    }
}
