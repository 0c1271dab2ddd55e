/*
 * Draws a divider line after every RecyclerView item but the last, and reserves room for it
 * through item offsets. Subclasses decide where the line goes and which side of the item gets the
 * space. onDraw and getItemOffsets both ask hasDivider first, so a position that gets no space
 * also gets no line. A divider's size is the stroke width of the Paint the PaintProvider returns
 * for that position, so one paint sets both the gap and the line thickness. Builders chain through
 * the self type T, and the subclass constructor copies both providers from the builder.
 */
package com.fenbelix.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a divider after each item except the last, with the Paint (colour
 * and stroke width = divider size) given per position by a PaintProvider. A VisibilityProvider
 * can hide the divider of any position (no space, nothing drawn).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set only through Builder.paintProvider, which has no default. It is queried on every draw
     * and on every size lookup.
     */
    protected PaintProvider mPaintProvider;
    /**
     * Unless Builder.visibilityProvider replaces it, this is the builder's default provider, which
     * never hides a divider.
     */
    protected VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaintProvider = builder.mPaintProvider;
        mVisibilityProvider = builder.mVisibilityProvider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        // The full adapter count is needed for the last-item test, because only the attached
        // children are visited.
        int itemCount = adapter.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A child that is being removed can report NO_POSITION; hasDivider skips it.
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, itemCount, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            Paint paint = mPaintProvider.dividerPaint(position, parent);
            // The bounds come from getDividerBound and are used as the line's two endpoints; the
            // paint's stroke width gives the line its thickness.
            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(position, parent.getAdapter().getItemCount(), parent)) {
            // Zero offsets leave the last item and any hidden position flush, with no gap.
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    private boolean hasDivider(int position, int itemCount, RecyclerView parent) {
        // With 5 items, positions 0 to 3 pass and position 4, the last, does not; with 0 or 1
        // items no position passes.
        return position != RecyclerView.NO_POSITION && position < itemCount - 1
                && !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    /**
     * @return divider size in pixels, the stroke width of the position's paint
     */
    protected int getDividerSize(int position, RecyclerView parent) {
        // A fractional stroke width is truncated, so a width of 2.5 gives a 2-pixel gap.
        return (int) mPaintProvider.dividerPaint(position, parent).getStrokeWidth();
    }

    /**
     * Called only for positions that passed hasDivider; the rect's corners are the line's
     * endpoints.
     */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /**
     * Called only for positions that passed hasDivider; the subclass chooses which side of outRect
     * receives the divider size.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    /**
     * 分隔线画笔
     */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    /**
     * 分隔线是否隐藏
     */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /**
     * T is the concrete builder, so the setters return that type and methods such as build stay
     * reachable at the end of a chain.
     */
    public static class Builder<T extends Builder> {
        protected Context mContext;
        private PaintProvider mPaintProvider;
        private VisibilityProvider mVisibilityProvider = new VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };

        public Builder(Context context) {
            mContext = context;
        }

        public T paintProvider(PaintProvider provider) {
            mPaintProvider = provider;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }
    }
}
