/*
 * Tells the server to close a notification on a given page through NotificationDataRepository.
 * setParams supplies the notification id and page name before run(). A successful response carries
 * no data, so the callback receives null.
 */
package com.lz.lswseller.data.store;

import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.NotificationDataRepository;
import com.lz.lswseller.http.NetCallback;

public class NotificationCloseCase extends AbsCase<Void> {

    /**
     * If run is called before setParams, this stays 0 and mPageName stays null.
     */
    private int mNotificationId;
    private String mPageName;

    public NotificationCloseCase(ResponseCallback<Void> callback) {
        super(callback);
    }

    @Override
    public void run() {
        NotificationDataRepository.newInstance().closeNotification(mNotificationId, mPageName, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                // The response body is ignored because only success matters, so the Void result is
                // null.
                notifyCallback(traceId, null);
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        });
    }

    public void setParams(int notificationId, String pageName) {
        mNotificationId = notificationId;
        mPageName = pageName;
    }
}
