/*
 * Singleton that posts a fabric-type request bean with LsApp.token and hands the Response straight
 * to the callback.
 */
package com.lz.lswseller.data.repository;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.demand.DemandMlCategoryRequestBean;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

/**
 * @Desc：面料种类的数据仓库
 */

public class PublishMlCategoryRepository {
    private static PublishMlCategoryRepository sInstance;

    public static synchronized PublishMlCategoryRepository newInstance() {
        if (sInstance == null) {
            sInstance = new PublishMlCategoryRepository();
        }
        return sInstance;
    }

    /**
     * 获取面料种类
     */
    public void getMlCategory(DemandMlCategoryRequestBean demandMlCategoryRequestBean, NetCallback callback) {
        // The bean is passed whole to NetHelper; onResponse is called on the calling thread as
        // soon as post returns, with whatever it returned.
        Response response = NetHelper.post("https://mapi.seller.example/reply/s/item/fabric-type",
                demandMlCategoryRequestBean, LsApp.token, callback);
        callback.onResponse(response);
    }

}
