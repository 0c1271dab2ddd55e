package com.evtaza.android_utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <b>功能描述：</b>屏幕尺寸与软键盘工具类<br>
 */
public class AppUtil {

    /**
     * dp 转 px，四舍五入到整数像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Initial WebView scale, in percent, at which a page laid out as wide as the screen is in dp
     * fills {@code width} pixels (one CSS pixel per dp).
     *
     * @param width width in pixels the page has to fill, normally {@link #getDeviceWidth}
     */
    public static int webViewWidth(Context context, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        float pageWidth = getDeviceWidth(context) / density;
        return Math.round(width * 100f / pageWidth);
    }

    /**
     * 隐藏软键盘。没有获得焦点的 View 时使用窗口的 DecorView
     */
    public static void hideInputKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 给 editText 获取焦点并弹出软键盘。弹出放到 editText 的消息队列里执行，
     * 这样刚显示的对话框里的输入框也已经挂到窗口上了
     */
    public static void showKey(Activity activity, final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Whether the soft keyboard is up for {@code editText} and so should be hidden: the input
     * method serves that field and the visible part of the window is shorter than the window by
     * more than a quarter of its height.
     */
    public static boolean isHideKey(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive(editText)) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int rootHeight = root.getRootView().getHeight();
        return rootHeight - visible.bottom > rootHeight / 4;
    }
}
