/*
 * Removes keys from the app's default SharedPreferences, which it reaches through
 * LsApp.getContext, so callers need no Context of their own.
 */
package com.evtaza.android_utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lz.lswseller.LsApp;

/**
 * <b>功能描述：</b>SharedPreferences 工具类，读写应用的默认 SharedPreferences
 * （PreferenceManager.getDefaultSharedPreferences）<br>
 */
public class SharedPreUtil {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(LsApp.getContext());
    }

    /**
     * 删除 key 及其值
     */
    public static void removeKey(String key) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPreferences().edit().remove(key).apply();
    }
}
