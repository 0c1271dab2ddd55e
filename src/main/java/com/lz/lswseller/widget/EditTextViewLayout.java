/*
 * A horizontal row with a title TextView and a right-aligned single-line EditText, both created in
 * code. The constructor reads android:text and android:hint from the layout attributes into the
 * title and the input. getEditContent returns what the user typed.
 */
package com.lz.lswseller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.lswseller.R;

/**
 * 一行输入项：左边标题，右边输入框。
 * 布局里用 android:text 给标题，android:hint 给输入框的提示文字。
 */
public class EditTextViewLayout extends LinearLayout {

    /**
     * Index 0 is read as the title text and index 1 as the input hint.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private TextView mLeftText;
    private EditText mEditText;

    public EditTextViewLayout(Context context) {
        this(context, null);
    }

    public EditTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // A minHeight from the layout is kept; otherwise the row is at least 48dp, which is 144px
        // at density 3.
        if (getMinimumHeight() == 0) {
            setMinimumHeight((int) (48 * density));
        }

        // The title is added first, so it sits on the left.
        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setTextColor(getResources().getColor(R.color.f_333));
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setTextColor(getResources().getColor(R.color.f_333));
        mEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mEditText.setSingleLine();
        // Removing the background drops EditText's default underline, so the input blends into the
        // row.
        mEditText.setBackgroundDrawable(null);
        // Width 0 with weight 1 gives the input all the space the title leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // When the view is built in code without attributes, the title and hint stay empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            // getText returns null for an attribute that is not set, which leaves that text empty.
            mLeftText.setText(a.getText(0));
            mEditText.setHint(a.getText(1));
            // recycle hands the TypedArray back for reuse; it must not be read after this.
            a.recycle();
        }
    }

    /**
     * 输入框里的内容
     */
    public String getEditContent() {
        return mEditText.getText().toString();
    }
}
