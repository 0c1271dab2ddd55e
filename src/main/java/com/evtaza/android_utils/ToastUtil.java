/*
 * Shows short Toasts, either at the default position or centred on screen. The resource-id
 * overloads resolve the string first, and debugShow shows only in a debuggable build.
 */
package com.evtaza.android_utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

/**
 * <b>功能描述：</b>Toast 工具类<br>
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在屏幕中间显示
     */
    public static void showCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenter(Context context, @StringRes int resId) {
        // Resolving the string here lets the centred path reuse the String overload and its
        // setGravity call.
        showCenter(context, context.getString(resId));
    }

    /**
     * 只在可调试（android:debuggable）的应用里显示，给开发者看的提示
     */
    public static void debugShow(Context context, String msg) {
        // FLAG_DEBUGGABLE is a single bit of flags. The AND is non-zero only when the manifest
        // marks the app debuggable; otherwise nothing is shown.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(context, msg);
        }
    }
}
