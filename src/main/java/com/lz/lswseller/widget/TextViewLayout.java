/*
 * Builds a horizontal settings row in code. It has a title TextView sized to its text, then a
 * single-line, right-aligned value TextView that takes the remaining width, then a chevron drawn
 * in onDraw inside extra right padding. The constructor copies android:text and android:hint from
 * the layout attributes into the two texts. It applies a 48dp minimum height only when none was
 * set.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.lswseller.R;

/**
 * 一行设置项：左边标题，右边内容，最右一个向右的箭头。
 * 布局里用 android:text 给标题，android:hint 给内容的提示文字。
 */
public class TextViewLayout extends LinearLayout {

    /**
     * The order here fixes the indexes read later: 0 is text and 1 is hint.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private TextView mLeftText;
    private TextView mRightText;
    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrowPath = new Path();
    /**
     * Width in pixels reserved at the right for the arrow, 16dp; at density 2 that is 32 px.
     */
    private int mArrowWidth;

    public TextViewLayout(Context context) {
        this(context, null);
    }

    public TextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A LinearLayout skips onDraw by default, so without this the arrow never appears.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mArrowWidth = (int) (16 * density);
        // The arrow is drawn in extra room right of the layout's own padding.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mArrowWidth, getPaddingBottom());
        if (getMinimumHeight() == 0) {
            setMinimumHeight((int) (48 * density));
        }

        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setTextColor(getResources().getColor(R.color.f_333));
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightText.setTextColor(getResources().getColor(R.color.f_666));
        mRightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRightText.setSingleLine();
        // Zero width with weight 1 makes the value fill whatever the title leaves, so it stays
        // between the title and the arrow.
        addView(mRightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            mLeftText.setText(a.getText(0));
            mRightText.setHint(a.getText(1));
            a.recycle();
        }

        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(1.5f * density);
        mArrowPaint.setColor(getResources().getColor(R.color.f_999));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A small ">" in the right padding.
        float cx = getWidth() - getPaddingRight() + mArrowWidth / 2f;
        float cy = getHeight() / 2f;
        float h = mArrowWidth / 4f;
        mArrowPath.reset();
        mArrowPath.moveTo(cx - h / 2, cy - h);
        mArrowPath.lineTo(cx + h / 2, cy);
        mArrowPath.lineTo(cx - h / 2, cy + h);
        canvas.drawPath(mArrowPath, mArrowPaint);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    /**
     * 右边显示的内容
     */
    public String getEditContent() {
        // Returns an empty string when only the hint is showing.
        return mRightText.getText().toString();
    }
}
