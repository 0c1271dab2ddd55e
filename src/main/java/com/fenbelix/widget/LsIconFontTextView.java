package com.fenbelix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.Arrays;

/**
 * TextView drawn with the app's icon font (assets/iconfont.ttf), so icon glyphs in its text show
 * as icons. While the app ships no such asset the text keeps the normal typeface.
 */
public class LsIconFontTextView extends AppCompatTextView {
    private static final String ICON_FONT = "iconfont.ttf";
    private static Typeface sIconFont;

    public LsIconFontTextView(Context context) {
        this(context, null);
    }

    public LsIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LsIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface iconFont = getIconFont(context);
        if (iconFont != null) {
            setTypeface(iconFont);
        }
    }

    private static Typeface getIconFont(Context context) {
        if (sIconFont == null) {
            try {
                if (Arrays.asList(context.getAssets().list("")).contains(ICON_FONT)) {
                    sIconFont = Typeface.createFromAsset(context.getAssets(), ICON_FONT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sIconFont;
    }
}
