/*
 * Shows short toasts centred on screen, and long toasts only when the installed package is
 * debuggable.
 */
package com.lz.lswseller.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.lz.lswseller.LsApp;

/**
 * Toast 提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** 屏幕中间显示 */
    public static void showCenter(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenter(Context context, int resId) {
        // Resolves the string resource, keeping any styling, then uses the CharSequence overload.
        showCenter(context, context.getText(resId));
    }

    /** 只在可调试的安装包中显示，用于开发时查看错误 */
    public static void debugShow(Context context, String text) {
        // FLAG_DEBUGGABLE is set only for debuggable packages, so a release install shows nothing.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void debugShow(String text) {
        // Uses the application context from LsApp, for callers that have no context.
        debugShow(LsApp.getContext(), text);
    }
}
