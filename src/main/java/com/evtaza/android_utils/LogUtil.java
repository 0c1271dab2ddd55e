/*
 * Thin wrappers over android.util.Log: d takes the caller's tag, while i always logs under TAG.
 */
package com.evtaza.android_utils;

import android.util.Log;

/**
 * <b>功能描述：</b>日志工具类<br>
 */
public class LogUtil {

    /**
     * 不带 tag 的方法使用的 tag
     */
    private static final String TAG = "LogUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
