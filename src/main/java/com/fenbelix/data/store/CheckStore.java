/*
 * Lazily creates one CheckStore whose constructor serializes the common BaseModel, with data
 * cleared, into baseJson once. checkVersion posts that fixed string to CheckApi.checkVersion and
 * hands the Observable and Subscriber to postRequest. Every version check therefore sends the body
 * captured at construction.
 */
package com.fenbelix.data.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.CheckApi;

import rx.Observable;
import rx.Subscriber;

/**
 * 初始化接口
 */

public class CheckStore extends Store {
    private final CheckApi checkApi;
    private final String baseJson;

    private static CheckStore sInstance;

    public static CheckStore newInstance() {
        if (sInstance == null) {
            sInstance = new CheckStore();
        }
        return sInstance;
    }

    private CheckStore() {
        checkApi = sRetrofit.create(CheckApi.class);

        BaseModel baseModel = getBaseModel();
        baseModel.data = null;
        baseJson = getGson().toJson(baseModel);
    }

    // 版本检测
    public void checkVersion(Subscriber<String> subscriber){
        Observable<String> observable = checkApi.checkVersion(baseJson);
        postRequest(observable,subscriber);
    }

}
