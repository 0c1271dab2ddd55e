/*
 * Fetches the user-centre information through UserApi, using one lazily created shared store. The
 * request body is baseJson, the BaseModel envelope serialized once in the constructor with a new
 * Gson while its data is null.
 */
package com.fenbelix.data.buyer.store;

import com.google.gson.Gson;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.buyer.UserApi;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户信息仓库
 */
public class UserStore extends Store {

    private final UserApi userApi = sRetrofit.create(UserApi.class);
    private final BaseModel baseModel = getBaseModel();
    private static UserStore userStore;
    private final String baseJson;

    private UserStore() {
        baseModel.data = null;
        baseJson = new Gson().toJson(baseModel);
    }

    /**
     * 创建对象
     *
     * @return
     */
    public static UserStore newInstance() {
        if (userStore == null) {
            userStore = new UserStore();
        }
        return userStore;
    }

    /**
     * 获取用户中心信息
     */
    public void getUserMine(Subscriber<String> subscriber) {
        // No per-call payload is needed, so the same prebuilt string is sent every time.
        Observable<String> baseModelObservable = userApi.userMine(baseJson);
        postRequest(baseModelObservable, subscriber);
    }
}
