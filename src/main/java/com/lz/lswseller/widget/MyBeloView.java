/*
 * Wraps a PopupWindow that shows a layout as a drop-down under an anchor view, full width and
 * wrapped height. The layout is inflated once in the constructor. init creates the window lazily
 * and reapplies the outside-touch setting on every call. show needs that window to exist, which
 * showBelowView guarantees by calling init and then show. A dismiss listener set before init is
 * stored and attached when the window is created, and one set later goes straight to the existing
 * window.
 */
package com.lz.lswseller.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 显示在某个视图下方、铺满宽度的弹出框，内容来自一个布局
 */
public class MyBeloView {

    private PopupWindow mPopupWindow;
    private View mBelowView;
    private PopupWindow.OnDismissListener mOnDismissListener;

    /**
     * @param activity 宿主
     * @param layout   内容布局，构造时即加载，可立即通过 {@link #getBelowView()} 取子视图
     */
    public MyBeloView(Activity activity, @LayoutRes int layout) {
        // Inflated with no parent, so the root's own layout params are dropped and the popup's
        // MATCH_PARENT by WRAP_CONTENT size governs instead.
        mBelowView = LayoutInflater.from(activity).inflate(layout, null);
    }

    /**
     * 创建弹出框
     *
     * @param canceledOnTouchOutside 点击外部是否关闭
     */
    public void init(boolean canceledOnTouchOutside) {
        // The window is built once and reused, so later calls only change the focus and
        // outside-touch behaviour.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mBelowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOnDismissListener(mOnDismissListener);
        }
        mPopupWindow.setFocusable(canceledOnTouchOutside);
        mPopupWindow.setOutsideTouchable(canceledOnTouchOutside);
        // Outside touches only reach the window when it has a background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 在anchor下方显示，必须先调用 {@link #init(boolean)}
     */
    public void show(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * 创建并在anchor下方显示
     */
    public void showBelowView(View anchor, boolean canceledOnTouchOutside, int xOff, int yOff) {
        init(canceledOnTouchOutside);
        show(anchor, xOff, yOff);
    }

    public void dismissBelowView() {
        // Does nothing when init was never called.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public View getBelowView() {
        return mBelowView;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(listener);
        }
    }
}
