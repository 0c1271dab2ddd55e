/*
 * A ViewPager whose height equals its width, because it is measured with the width spec passed for
 * both dimensions.
 */
package com.lz.lswseller.widget.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 高度等于宽度的ViewPager
 */
public class SquareViewPager extends ViewPager {

    public SquareViewPager(Context context) {
        super(context);
    }

    public SquareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height from the layout is ignored; with a 1080 px width spec the pager measures 1080
        // px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
