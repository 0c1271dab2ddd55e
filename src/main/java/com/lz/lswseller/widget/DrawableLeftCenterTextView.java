/*
 * A TextView that centres its left icon and its text together horizontally. onDraw measures the
 * text, the icon and the padding between them, and shifts the canvas right by half of the
 * remaining space before the normal drawing. The gravity set on the view must keep the content at
 * the left for the shift to centre it.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 左侧图标和文字一起水平居中显示的TextView
 */
public class DrawableLeftCenterTextView extends AppCompatTextView {

    public DrawableLeftCenterTextView(Context context) {
        super(context);
    }

    public DrawableLeftCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            // The icon, the padding and the text are shifted together so the group sits in the
            // middle of the view.
            float textWidth = getPaint().measureText(getText().toString());
            // The body is the text width plus the drawable padding plus the icon's intrinsic
            // width.
            float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
            // Example: width 300, side paddings 10 each, text 100, icon 40, drawable padding 10
            // gives a body of 150 and an offset of (280 - 150) / 2 = 65.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            // When the content is as wide as the space or wider, there is no shift and the view
            // draws as usual.
            if (offset > 0) {
                canvas.translate(offset, 0);
            }
        }
        super.onDraw(canvas);
    }
}
