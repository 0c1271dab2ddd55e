/*
 * Gives one stable device id. The first call loads it from preferences, or creates and saves a
 * random UUID; later calls return the cached value.
 */
package com.lz.lswseller.http;

import android.text.TextUtils;

import com.lz.lswseller.utils.SharedPreferencesUtil;

import java.util.UUID;

/**
 * 设备标识：首次使用时生成一个 UUID 并保存，之后每次返回同一个值
 */
public final class DeviceInfoHelper {
    private static final String KEY_DEVICE_ID = "device_id";
    private static String sDeviceId;

    private DeviceInfoHelper() {
    }

    /**
     * Synchronized so that two first calls cannot each create and save a different UUID.
     */
    public static synchronized String id() {
        if (sDeviceId == null) {
            sDeviceId = SharedPreferencesUtil.getString(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(sDeviceId)) {
                sDeviceId = UUID.randomUUID().toString();
                SharedPreferencesUtil.putString(KEY_DEVICE_ID, sDeviceId);
            }
        }
        return sDeviceId;
    }
}
