/*
 * Puts an icon after a TextView's text and keeps the view's other three compound drawables.
 */
package com.lz.lswseller.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * TextView 的复合图标
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    /** 在文字右边显示图标，左、上、下的图标不变 */
    public static void setDrawableRight(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        // setCompoundDrawables uses the bounds as they are, so the icon gets its intrinsic size
        // here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = textView.getCompoundDrawables();
        // Indexes 0, 1 and 3 are left, top and bottom.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
    }
}
