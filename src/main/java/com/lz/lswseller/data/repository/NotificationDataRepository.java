/*
 * Singleton that loads and closes page notifications, posting hand-built JSON without a token and
 * passing each Response to the callback.
 */
package com.lz.lswseller.data.repository;

import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

public class NotificationDataRepository {
    private static NotificationDataRepository sInstance;

    public static synchronized NotificationDataRepository newInstance() {
        if (sInstance == null) {
            sInstance = new NotificationDataRepository();
        }
        return sInstance;
    }

    public void getNotification(String pageName, NetCallback callback) {
        // pageName is pasted in without quotes, so it must already be valid JSON text; "5" yields
        // {"pageId":5}.
        Response response = NetHelper.post("https://mapi.seller.example/notification/get",
                "{\"pageId\":" + pageName + "}", callback);
        callback.onResponse(response);
    }

    /**
     * 通知关闭通知
     *
     * @param notificationId
     * @param pageName
     * @param callback
     */
    public void closeNotification(int notificationId, String pageName, NetCallback callback) {
        // Same concatenation with the notification id appended: pageName "5" and id 12 give
        // {"pageId":5,"id":12}.
        Response response = NetHelper.post("https://mapi.seller.example/notification/delete", "{\"pageId\":" + pageName +
                ",\"id\":" + notificationId + "}", callback);
        callback.onResponse(response);
    }

}
