/*
 * Reports whether the device has an active network that is currently connected.
 */
package com.evtaza.android_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <b>功能描述：</b>网络状态工具类<br>
 */
public class NetWorkUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isConnected.
        return info != null && info.isConnected();
    }
}
