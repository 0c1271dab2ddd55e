/*
 * Shows the TextView's left compound drawable inline, as an image span over a leading placeholder
 * space before the text. All four constructors call init after super, which rewraps the text set
 * from XML. Text set later goes through the plain setText unless the caller uses setContentText.
 */
package com.evtaza.android_widget.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <b>功能描述：</b>将左侧的 compound drawable 以 ImageSpan 的形式设置到文本上<br>
 */
public class MixtureTextView extends TextView {

    public MixtureTextView(Context context) {
        super(context);
        init();
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Runs after super, so text and drawables from attributes are already applied.
        setContentText(getText());
    }

    public void setContentText(CharSequence text) {
        Drawable[] drawables = this.getCompoundDrawables();
        // Index 0 of the left, top, right, bottom array is the left drawable.
        Drawable leftDrawable = drawables[0];

        if (leftDrawable != null) {
            // The space is the character the image replaces; "abc" becomes " abc", span 0 to 1.
            SpannableStringBuilder ssb = new SpannableStringBuilder(" ").append(text);
            // ImageSpan draws inside the drawable's bounds, so they must be set first.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(),
                    leftDrawable.getIntrinsicHeight());
            ssb.setSpan(new ImageSpan(leftDrawable), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(ssb);
        } else {
            setText(text);
        }
    }
}
