/*
 * Shows the content_text attribute with a trailing star colored by color_star, defaulting to the
 * app main color. Only the XML constructors run init, so the one-argument constructor shows no
 * starred text.
 */
package com.fenbelix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenbelix.base.R;

/**
 * Description : 默认在最后加上必不可少的*号
 */
public class RequisiteTextView extends TextView {

  public RequisiteTextView(Context context) {
    super(context);
  }

  public RequisiteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public RequisiteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    int defaultColor = getResources().getColor(R.color.app_main_color);
    // content_text is required: if it is missing or empty, setSpannerFilter throws and the view
    // cannot be inflated.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RequisiteTextView);
    String contentText = a.getString(R.styleable.RequisiteTextView_content_text);
    int colorStar = a.getColor(R.styleable.RequisiteTextView_color_star, defaultColor);
    // TypedArray values are read before recycle returns it.
    a.recycle();
    setSpannerFilter(contentText, colorStar);
  }

  /**
   * 设置字符串过滤：没有*号时在末尾加上*，末尾的*号设置为指定的颜色
   *
   * @param charSequence 原始字符串
   * @param clRes 星号的颜色值
   */
  private void setSpannerFilter(String charSequence, @ColorInt int clRes) {
    if (TextUtils.isEmpty(charSequence)) {
      throw new IllegalArgumentException("charSequence can't is null");
    }
    StringBuilder sb = new StringBuilder(charSequence);
    // A star is added only when the text has none anywhere, and only a star in the last place is
    // colored. For example, Name becomes Name* with the star colored, while A*B stays as it is and
    // gets no color.
    if (!charSequence.contains("*")) {
      sb.append("*");
    }
    SpannableString spannableString = new SpannableString(sb);
    int lastIndexOf = sb.lastIndexOf("*");
    int length = sb.length() - 1;
    if (lastIndexOf == length) {//最后一个星号加亮
      spannableString.setSpan(new ForegroundColorSpan(clRes), length, sb.length(),
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    setText(spannableString);
  }
}
