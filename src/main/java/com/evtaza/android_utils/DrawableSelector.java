package com.evtaza.android_utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * <b>功能描述：</b>构建选中/默认两种状态的 StateListDrawable<br>
 * <pre>
 * DrawableSelector.instance().setSelect(normalDrawable, selectedDrawable).build();
 * </pre>
 */
public class DrawableSelector {

    private Drawable mNormal;
    private Drawable mSelected;

    /**
     * 每次返回新的构建器
     */
    public static DrawableSelector instance() {
        return new DrawableSelector();
    }

    /**
     * @param normal   默认图片
     * @param selected 选中（state_selected）时的图片
     */
    public DrawableSelector setSelect(Drawable normal, Drawable selected) {
        mNormal = normal;
        mSelected = selected;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        // The first matching state wins, so the selected entry must come before the default one.
        drawable.addState(new int[]{android.R.attr.state_selected}, mSelected);
        drawable.addState(new int[]{}, mNormal);
        return drawable;
    }
}
