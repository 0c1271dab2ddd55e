/*
 * Wraps a Dialog whose content is inflated from a layout at construction, so callers can find
 * child views through getView before showing it. showBottomView sets the outside-touch behaviour,
 * bottom gravity, the optional animation and a full-width, wrap-height size on the dialog window,
 * then shows it. show and dismissBottomView only show or hide the same dialog.
 */
package com.lz.lswseller.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出、铺满宽度的对话框，内容来自一个布局
 */
public class BottomView {

    private Dialog mDialog;
    private View mContentView;
    private int mAnimationStyle;

    /**
     * @param context 上下文
     * @param theme   对话框主题
     * @param layout  内容布局，构造时即加载，可立即通过 {@link #getView()} 取子视图
     */
    public BottomView(Context context, @StyleRes int theme, @LayoutRes int layout) {
        mDialog = new Dialog(context, theme);
        // The layout is inflated without a parent, so its root layout params are dropped; the
        // window attributes set in showBottomView decide the size.
        mContentView = LayoutInflater.from(context).inflate(layout, null);
        mDialog.setContentView(mContentView);
    }

    /**
     * 设置弹出/消失动画样式
     */
    public void setAnimation(@StyleRes int animationStyle) {
        // The style is only stored here and takes effect on the next showBottomView; 0 keeps the
        // theme's animation.
        mAnimationStyle = animationStyle;
    }

    /**
     * 显示在底部
     *
     * @param canceledOnTouchOutside 点击外部是否关闭
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (mAnimationStyle != 0) {
                window.setWindowAnimations(mAnimationStyle);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // MATCH_PARENT makes the dialog span the screen width, and the height follows the
            // content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        mDialog.show();
    }

    /**
     * 再次显示已经设置过的底部框
     */
    public void show() {
        // This skips the window setup, so an animation set after the last showBottomView is not
        // applied here.
        mDialog.show();
    }

    public void dismissBottomView() {
        mDialog.dismiss();
    }

    public View getView() {
        return mContentView;
    }
}
