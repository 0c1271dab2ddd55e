/*
 * Gives FlexibleDividerDecoration one paint and one visibility rule for every RecyclerView
 * position: color c_eee, and a width from the constructor's space.
 */
package com.fenbelix.base.ui;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.fenbelix.base.R;
import com.fenbelix.utils.SizeUtil;
import com.fenbelix.widget.divider.FlexibleDividerDecoration;

public class LsDividerProvider
    implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider {

  private int space;

  public LsDividerProvider(int space) {
    this.space = space;
  }

  @Override public Paint dividerPaint(int position, RecyclerView parent) {
    Paint paint = new Paint();
    paint.setColor(parent.getResources().getColor(R.color.c_eee));
    // space is passed to dip2px, so it is a dip value turned into pixels for this screen.
    paint.setStrokeWidth(SizeUtil.dip2px(parent.getContext(), space));
    return paint;
  }

  @Override public boolean shouldHideDivider(int position, RecyclerView parent) {
    return false;
  }
}
