/*
 * Singleton that posts a grab-list query bean with the stored LsApp.token and passes the resulting
 * Response, unchecked, to the callback.
 */
package com.lz.lswseller.data.repository;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.grab.GrabListRequestBean;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

public class GrabDataRepository {
    private static GrabDataRepository sInstance;

    public static synchronized GrabDataRepository newInstance() {
        if (sInstance == null) {
            sInstance = new GrabDataRepository();
        }
        return sInstance;
    }

    /**
     * NetHelper.post returns the Response here, so the callback's onResponse fires on the caller's
     * thread before this method returns.
     */
    public void getGrabList(GrabListRequestBean grabRequestBean, NetCallback callback) {
        Response response = NetHelper.post("https://mapi.seller.example/demand/s/list/v2", grabRequestBean,
                LsApp.token, callback);
        callback.onResponse(response);
    }
}
