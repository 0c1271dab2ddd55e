/*
 * Builds JSON request bodies for three IM-related endpoints and sends them through the shared
 * Store request path. The lazily created instance holds one BaseModel from getBaseModel(). Each
 * call puts a one-entry map into that model's data field, serializes the whole model with
 * getGson() and passes the string to the matching IMApi method. The resulting Observable and the
 * caller's Subscriber then go to postRequest. Because data is reassigned on every call, each body
 * carries only the current call's argument.
 */
package com.fenbelix.data.im;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.buyer.IMApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class IMStore extends Store {
    private static IMStore sInstance;
    private final IMApi imApi;
    private final BaseModel baseModel;
    private final String baseJson;

    public IMStore() {
        imApi = sRetrofit.create(IMApi.class);

        baseModel = getBaseModel();
        baseModel.data = null;
        baseJson = getGson().toJson(baseModel);
    }

    public static IMStore getInstance() {
        // Created on first call; later calls return the same object and so share its single
        // baseModel.
        if (sInstance == null) sInstance = new IMStore();
        return sInstance;
    }

    /**
     * Posts {"demandId": id} to the IMApi getDemandConversation endpoint.
     */
    public void getDemandBaseInfo(String demandId, Subscriber<String> subscriber) {
        Map<String, String> data = new HashMap<>();
        data.put("demandId", demandId);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = imApi.getDemandConversation(json);
        postRequest(observable,subscriber);
    }

    public void getFail(int failType, Subscriber<String> subscriber) {
        Map<String, Integer> data = new HashMap<>();
        data.put("failType", failType);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = imApi.getFail(json);
        postRequest(observable,subscriber);
    }

    public void getUserInfo(long userId, Subscriber<String> subscriber) {
        Map<String, Long> data = new HashMap<>();
        data.put("userId", userId);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = imApi.getUserAvatar(json);
        postRequest(observable,subscriber);
    }
}
