/*
 * An EditText with a clear button in the right compound-drawable slot. init keeps the XML
 * drawableRight or creates a ClearDrawable, and a TextWatcher shows it only while the text is
 * non-empty. onTouchEvent clears the text when a finger lifts over that slot, then lets the
 * EditText handle the event as usual. ClearDrawable paints a filled circle with a cross that
 * scales with its bounds.
 */
package com.evtaza.android_widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * <b>功能描述：</b>带清除按钮的输入框。有内容时右侧显示清除按钮，点击清空内容<br>
 * 清除按钮为 XML 里设置的 drawableRight；没有设置时用代码画的灰色圆形叉号
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right slot. It is read once, before the watcher can empty that slot.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            // 18dp rounded to the nearest pixel. For example, density 2.75 gives 49.5 + 0.5, which
            // truncates to 50px.
            int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
            mClearDrawable = new ClearDrawable(size);
        }
        // Bounds must be set here because setClearIconVisible uses setCompoundDrawables, which
        // does not size drawables itself.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including setText("") from onTouchEvent, so clearing
                // the text also hides the button.
                setClearIconVisible(s.length() > 0);
            }
        });
        // Text given in XML was set by the super constructor, before the watcher existed.
        setClearIconVisible(length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots are passed back unchanged; only the right one toggles.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check runs only on finger lift and only while the button is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The clear button occupies the area between the text and the right padding.
            boolean onClearIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onClearIcon) {
                setText("");
            }
        }
        // super still runs, so cursor placement, focus and the keyboard behave as in a plain
        // EditText.
        return super.onTouchEvent(event);
    }

    /**
     * 灰色圆形背景上的白色叉号
     */
    private static class ClearDrawable extends Drawable {

        private final int mSize;
        private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable(int size) {
            mSize = size;
            mCirclePaint.setColor(Color.parseColor("#BBBBBB"));
            mCrossPaint.setColor(Color.WHITE);
            mCrossPaint.setStyle(Paint.Style.STROKE);
            mCrossPaint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke is a tenth of the size, so a 50px button gets a 5px cross with rounded
            // ends.
            mCrossPaint.setStrokeWidth(size / 10f);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The radius comes from the shorter side so the circle fits the bounds. For example,
            // radius 25 gives arms of 10, so each stroke spans 20px diagonally.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(cx, cy, radius, mCirclePaint);
            float arm = radius * 0.4f;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, mCrossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, mCrossPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha applies to both paints so the circle and cross fade together.
            mCirclePaint.setAlpha(alpha);
            mCrossPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mCirclePaint.setColorFilter(colorFilter);
            mCrossPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the corners outside the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
