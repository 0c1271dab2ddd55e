package com.fenbelix.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * TextView for money lines: a plain title followed by the amount ("¥ 12.00") in the money colour.
 * The append/setMoney calls add to the current text and return this, so they can be chained.
 */
public class LsMoneyStyleTextView extends AppCompatTextView {
    private static final String DEFAULT_SYMBOL = "¥ ";
    private static final int DEFAULT_MONEY_COLOR = Color.parseColor("#e74c3c");

    public LsMoneyStyleTextView(Context context) {
        super(context);
    }

    public LsMoneyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LsMoneyStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LsMoneyStyleTextView append(String text) {
        super.append(text);
        return this;
    }

    /**
     * Appends text in the given colour.
     */
    public LsMoneyStyleTextView append(String text, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.append(span);
        return this;
    }

    public LsMoneyStyleTextView setMoney(float money) {
        return setMoney("", money);
    }

    public LsMoneyStyleTextView setMoney(String title, float money) {
        return setMoney(title, money, DEFAULT_SYMBOL, DEFAULT_MONEY_COLOR);
    }

    /**
     * Appends title, then symbol and money (two decimals) in color.
     */
    public LsMoneyStyleTextView setMoney(String title, float money, String symbol, int color) {
        append(title);
        return append(symbol + String.format(Locale.CHINA, "%.2f", money), color);
    }
}
