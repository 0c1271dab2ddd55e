/*
 * Draws a rounded border around the text view after the normal text drawing, in whatever colour
 * the text has at that moment. init sets the stroke to one density-independent pixel and the
 * corner radius to three, and onDraw reuses one paint and one rectangle on every frame.
 */
package com.evtaza.android_widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <b>功能描述：</b>带圆角描边的 TextView。边框用当前文字颜色绘制，
 * 所以文字颜色随状态（如不可用）变化时边框也跟着变<br>
 */
public class StrokeTextView extends TextView {

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mStrokeRect = new RectF();
    /**
     * Kept in pixels apart from the paint, because onDraw needs half of it to inset the rectangle.
     */
    private float mStrokeWidth;
    private float mCornerRadius;

    public StrokeTextView(Context context) {
        super(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mStrokeWidth = density;
        // On a screen with density 3 the stroke is 3 px wide and the corners have a 9 px radius.
        mCornerRadius = 3 * density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mStrokePaint.setColor(getCurrentTextColor());
        // The stroke is centred on the rectangle's edge, so it is inset by half its width to stay
        // inside the view.
        float half = mStrokeWidth / 2;
        // The canvas is translated by the scroll offset, so adding scrollX and scrollY keeps the
        // border on the visible bounds. For example, a 100 px wide view with a 2 px stroke at
        // scroll 0 gives left 1 and right 99.
        mStrokeRect.set(getScrollX() + half, getScrollY() + half,
                getScrollX() + getWidth() - half, getScrollY() + getHeight() - half);
        canvas.drawRoundRect(mStrokeRect, mCornerRadius, mCornerRadius, mStrokePaint);
    }
}
