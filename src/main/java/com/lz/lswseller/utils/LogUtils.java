/*
 * Forwards debug, info and error messages to android.util.Log under the caller's tag.
 */
package com.lz.lswseller.utils;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Exception e) {
        // Logs the exception's message together with its stack trace.
        Log.e(tag, e.getMessage(), e);
    }
}
