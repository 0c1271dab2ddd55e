/*
 * Lazily created singleton implementing HomeRepository; it posts to the home index endpoint and
 * forwards the Response to the callback.
 */
package com.lz.lswseller.data.repository;

import com.lz.lswseller.data.HomeRepository;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

/**
 * @Desc：获取首页联网操作数据类
 */

public class HomeDataRepository implements HomeRepository {
    private static HomeRepository sInstance;

    public static synchronized HomeRepository newInstance() {
        if (sInstance == null) {
            sInstance = new HomeDataRepository();
        }
        return sInstance;
    }

    @Override
    public void getHomeDetails(NetCallback callback) {
        // No body object and no token are supplied here; what is sent for a null body is left to
        // NetHelper.
        Response response = NetHelper.post("https://mapi.seller.example/home/index/v1.5", null, callback);
        callback.onResponse(response);
    }
}
