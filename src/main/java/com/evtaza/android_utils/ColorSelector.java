/*
 * Builds a two-state ColorStateList. setSelect stores the normal and selected colours, and build
 * pairs them with a state_selected entry and a catch-all entry. Each instance() call returns a new
 * builder, so two callers never share colours.
 */
package com.evtaza.android_utils;

import android.content.res.ColorStateList;

/**
 * <b>功能描述：</b>构建选中/默认两种状态的 ColorStateList<br>
 * <pre>
 * ColorSelector.instance().setSelect(normalColor, selectedColor).build();
 * </pre>
 */
public class ColorSelector {

    private int mNormalColor;
    private int mSelectedColor;

    /**
     * 每次返回新的构建器
     */
    public static ColorSelector instance() {
        return new ColorSelector();
    }

    /**
     * @param normalColor   默认颜色
     * @param selectedColor 选中（state_selected）时的颜色
     */
    public ColorSelector setSelect(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        return this;
    }

    public ColorStateList build() {
        // ColorStateList uses the first entry whose state set matches. The empty set matches every
        // state, so it has to come last; placed first, it would hide the selected colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        // Colours line up with the states by index: selected at 0, normal at 1.
        int[] colors = new int[]{mSelectedColor, mNormalColor};
        return new ColorStateList(states, colors);
    }
}
