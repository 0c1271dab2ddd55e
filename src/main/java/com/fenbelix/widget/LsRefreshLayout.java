/*
 * SwipeRefreshLayout subclass with no added behavior; the one-argument constructor passes null
 * attributes to the two-argument one.
 */
package com.fenbelix.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class LsRefreshLayout extends SwipeRefreshLayout{

    public LsRefreshLayout(Context context) {
        this(context,null);
    }

    public LsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
