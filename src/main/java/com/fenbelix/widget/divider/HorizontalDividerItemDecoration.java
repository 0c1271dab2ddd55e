/*
 * Places the shared divider under each item. setItemOffsets adds divider-size pixels below the
 * item, and getDividerBound draws a horizontal line through the middle of that gap, spanning the
 * list inside its left and right padding.
 */
package com.fenbelix.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal divider line below each item of a vertical list, across the list's width.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        // The child's translation is added to every edge, so the line moves with the item while it
        // is animated or swiped.
        int transitionX = (int) child.getTranslationX();
        int transitionY = (int) child.getTranslationY();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.left = parent.getPaddingLeft() + transitionX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() + transitionX;
        // The line is centred in the gap left by setItemOffsets.
        bounds.top = child.getBottom() + params.bottomMargin + getDividerSize(position, parent) / 2 + transitionY;
        // Equal top and bottom make the rect a line. For a 4px divider under an item ending at
        // y=100 with no margin, the line sits at y=102.
        bounds.bottom = bounds.top;
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only the bottom offset is set, so the items' top, left and right edges are unchanged.
        outRect.set(0, 0, 0, getDividerSize(position, parent));
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
