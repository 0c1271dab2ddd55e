/*
 * Draws one outlined dot per ViewPager page, centred in a row, and also fills the current page's
 * dot. setViewPager releases any previous pager and adapter. It then registers the indicator as a
 * page-change listener and, when the pager already has an adapter, as that adapter's data-set
 * observer. Page selection and data changes both request a new layout and a redraw, so measuring
 * follows the page count and drawing follows mCurrentPage. Page events are passed on to an
 * optional listener.
 */
package com.lz.lswseller.widget.viewpage;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器：每页一个空心圆点，当前页为实心圆点，居中排成一行
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    /**
     * The adapter the observer was registered on, kept so it can be unregistered even if the pager
     * later holds another adapter.
     */
    private PagerAdapter mObservedAdapter;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 3dp. Dots sit 4 radii apart centre to centre, so each gap between dots is one diameter.
        mRadius = 3 * density;
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(Color.parseColor("#cccccc"));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager would add a second page-change listener, so it returns early.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
            mObservedAdapter = null;
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Pages are often added after binding (pictures arrive from the server), so the dots
        // follow the adapter's data changes.
        if (mViewPager.getAdapter() != null) {
            mObservedAdapter = mViewPager.getAdapter();
            mObservedAdapter.registerDataSetObserver(mDataSetObserver);
        }
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The initial position also goes to the pager, so this call moves the pager as well.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // requestLayout lets onMeasure size the row again for the new page count.
        requestLayout();
        invalidate();
    }

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private int getPageCount() {
        if (mViewPager == null) return 0;
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: with 4 pages, a 6 px radius and no padding, width = 4*12 + 3*12 + 1 = 85 px and
        // height = 13 px. resolveSize then keeps to any exact or at-most size from the parent.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // A single page needs no indicator.
        if (count <= 1) return;
        // Example: 4 pages, radius 6 and width 85 give spacing 24, total width 72 and startX =
        // 42.5 - 36 = 6.5, so the centres are 6.5, 30.5, 54.5 and 78.5.
        float spacing = mRadius * 4;
        float totalWidth = (count - 1) * spacing;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - totalWidth / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * spacing;
            // The fill goes down first and the stroke on top, so the current dot keeps its grey
            // outline.
            if (i == mCurrentPage) {
                canvas.drawCircle(cx, cy, mRadius, mPaintFill);
            }
            canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // mCurrentPage is the only value onDraw reads to choose the filled dot.
        mCurrentPage = position;
        // The page count may have changed since the last layout.
        requestLayout();
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
