/*
 * Reads and writes strings, longs and ints in the app's default SharedPreferences. Each call finds
 * them again through LsApp.getContext().
 */
package com.lz.lswseller.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lz.lswseller.LsApp;

/**
 * 应用默认 SharedPreferences 的读写
 */
public final class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(LsApp.getContext());
    }

    public static String getString(String key) {
        // A missing key reads as null for strings and as 0 for longs and ints, so a stored 0 and
        // an absent key look the same.
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background; readers in this process see the new value
        // right away.
        getPreferences().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * After removal the getters return their defaults again.
     */
    public static void removeKey(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
