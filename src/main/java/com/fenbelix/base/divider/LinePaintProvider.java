/*
 * Gives every row a c_ccc line of width SizeUtil.dip2px(context, 1), and shouldHideDivider never
 * hides it.
 */
package com.fenbelix.base.divider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.fenbelix.base.R;
import com.fenbelix.utils.SizeUtil;
import com.fenbelix.widget.divider.FlexibleDividerDecoration;

public class LinePaintProvider implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider {
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(parent.getResources().getColor(R.color.c_ccc));
        paint.setStrokeWidth(SizeUtil.dip2px(parent.getContext(), 1));
        return paint;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Returns false for every position, so position and parent are ignored here.
        return false;
    }
}
