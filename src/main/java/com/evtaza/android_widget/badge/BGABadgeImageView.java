/*
 * Draws a badge over the top-right corner after the normal image. showTextBadge stores the text
 * and raises the show flag, hiddenBadge lowers it, and both call invalidate so onDraw runs again.
 * Shape sizes come from density, while text size comes from scaledDensity, so the text follows the
 * user's font-size setting. They are computed once, in init.
 */
package com.evtaza.android_widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <b>功能描述：</b>右上角带红色徽章（小红点 + 文字）的 ImageView<br>
 */
public class BGABadgeImageView extends ImageView {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private float mBadgePadding;
    private float mBadgeMinSize;

    private boolean mShowBadge;
    private String mBadgeText;

    public BGABadgeImageView(Context context) {
        super(context);
        init();
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BGABadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the paints and sizes are ready before the first draw.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mBadgePaint.setColor(Color.parseColor("#F43530"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgePadding = 4 * density;
        mBadgeMinSize = 16 * density;
    }

    /**
     * 显示带文字的徽章，例如未读数
     */
    public void showTextBadge(String badgeText) {
        mBadgeText = badgeText;
        mShowBadge = true;
        invalidate();
    }

    /**
     * 隐藏徽章
     */
    public void hiddenBadge() {
        mShowBadge = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowBadge) {
            return;
        }
        String text = mBadgeText;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The badge is never shorter than mBadgeMinSize. For example, at density 3 that floor is
        // 48px, used unless the font's ascent-to-descent span is taller.
        float height = Math.max(mBadgeMinSize, fm.descent - fm.ascent);
        // A circle for one or two short characters, a pill for longer text.
        float width = Math.max(height, mTextPaint.measureText(text) + 2 * mBadgePadding);
        // View.draw shifts the canvas by the scroll offset, so adding getScrollX and getScrollY
        // keeps the badge at the visible top-right corner.
        float right = getScrollX() + getWidth();
        float top = getScrollY();
        mBadgeRect.set(right - width, top, right, top + height);
        // A corner radius of half the height makes the ends semicircles; when width equals height,
        // the shape is a circle.
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBadgePaint);
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically. For example, ascent -28 and descent 8 give a baseline 10px below the centre.
        float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2;
        // The text is drawn at centerX because the text paint is set to Align.CENTER.
        canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
    }
}
