/*
 * An EditText that puts a drawn clear button in the right compound-drawable slot and removes it
 * again as focus, enabled state and text length change. The icon is a circle in the hint colour,
 * sized from the text size. It is shown only while the field is focused, enabled and non-empty,
 * and this is checked both in a TextWatcher and in onFocusChanged. A release whose x falls inside
 * the icon's column empties the text, and the watcher then hides the icon.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示一个按提示文字颜色着色的清除图标，点击清空内容
 */
public class TintClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public TintClearEditText(Context context) {
        super(context);
        init();
    }

    public TintClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TintClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Example: a 14sp font at density 3 is 42 px, which gives an icon 46 px square after the
        // int cast.
        int size = (int) (getTextSize() * 1.1f);
        // The colour is read once here, so later hint-colour changes do not recolour the icon.
        mClearDrawable = new ClearDrawable(getCurrentHintTextColor());
        // Bounds are set by hand because setCompoundDrawables uses each drawable's bounds as they
        // stand, and this drawable has no intrinsic size.
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && isEnabled() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && isEnabled() && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right slot, so the check passes only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A tap inside the icon's column clears the text.
            int right = getWidth() - getPaddingRight();
            // Example: width 600, right padding 20 and a 46 px icon give a tap column from 534 to
            // 580 in view coordinates; the vertical position is not checked.
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                // Returning true consumes the release, so the EditText's own handling never sees
                // it.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots are passed back unchanged, so drawables set elsewhere are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    /**
     * 清除图标：实心圆上画一个白色的叉
     */
    private static class ClearDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mColor;

        ClearDrawable(int color) {
            mColor = color;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The smaller side sets the radius, so the circle fits a bound that is not square.
            float r = Math.min(b.width(), b.height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColor);
            canvas.drawCircle(cx, cy, r, mPaint);
            // The cross arms reach 40 percent of the radius from the centre, drawn with a stroke
            // 18 percent of the radius wide.
            float d = r * 0.4f;
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStrokeWidth(r * 0.18f);
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because only the circle is painted and the corners stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
