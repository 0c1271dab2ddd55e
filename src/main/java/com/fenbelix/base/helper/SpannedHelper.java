/*
 * Applies a TextAppearanceSpan style to one character range of a text and returns the result as a
 * new SpannableString, through a single shared instance.
 */
package com.fenbelix.base.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

/**
 * 颜色处理
 */

public class SpannedHelper {
    private static SpannedHelper sSpannedHelper;

    private SpannedHelper() {

    }

    public static SpannedHelper newInstance() {
        if (null == sSpannedHelper) {
            sSpannedHelper = new SpannedHelper();
        }
        return sSpannedHelper;
    }

    /**
     * 设置特定字体 颜色
     */
    public CharSequence setSpannedString(Context c, @NonNull CharSequence charSequence,
                                         @StyleRes int violet, int start, int end) {
        // Negative bounds, a start after the end, or a style of 0 all throw, while a start equal
        // to the end passes. An end past the text length is not checked here and makes setSpan
        // throw.
        if (start < 0 || end < 0) {
            throw new IllegalArgumentException("start or end must is > 0");
        }
        if (start > end) {
            throw new IllegalArgumentException("start must < end...");
        }
        if (violet == 0) {
            throw new IllegalArgumentException("style can't is zero");
        }
        SpannableString styledText = new SpannableString(charSequence);
        // For example, start 6 and end 9 on Price 100 style 100. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge unstyled.
        styledText.setSpan(new TextAppearanceSpan(c, violet), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }
}
