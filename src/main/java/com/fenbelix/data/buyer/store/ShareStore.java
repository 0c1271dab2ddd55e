/*
 * Requests share data for an item, a shop or a need through ShareApi. Each of the three methods
 * wraps its id in a one-entry map under the key id, stores that map as the payload of the store's
 * single BaseModel, serializes it with getGson() and hands the observable and subscriber to
 * postRequest. The bodies look alike, e.g. {"id": 42} for each, so only the ShareApi method that
 * is called tells the server what kind of object the id refers to.
 */
package com.fenbelix.data.buyer.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.buyer.ShareApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 仓库
 */
public class ShareStore extends Store {
    private final ShareApi shareApi = sRetrofit.create(ShareApi.class);
    private final BaseModel baseModel = getBaseModel();

    private ShareStore() {
        baseModel.data = null;
    }

    private static ShareStore sInstance = null;

    /**
     * Lazily creates the only instance through the private constructor and returns that instance
     * on each later call.
     */
    public static ShareStore newInstance() {
        if (sInstance == null) {
            sInstance = new ShareStore();
        }
        return sInstance;
    }

    /**
     * 宝贝分享
     *
     * @param itemId
     * @param subscriber
     */
    public void itemShare(long itemId, Subscriber<String> subscriber) {
        Map<String, Long> map = new HashMap<>();
        map.put("id", itemId);
        // Replaces the previous call's payload; serialization follows at once, so the body holds
        // this id.
        baseModel.data = map;
        String postRequest = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = shareApi.getItemShare(postRequest);
        postRequest(baseModelObservable, subscriber);
    }


    /**
     * 店铺分享
     *
     * @param shopId
     * @param subscriber
     */
    public void shopShare(long shopId, Subscriber<String> subscriber) {
        Map<String, Long> map = new HashMap<>();
        map.put("id", shopId);
        baseModel.data = map;
        String postRequest = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = shareApi.getShopShare(postRequest);
        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 邀标分享
     *
     * @param needId
     * @param subscriber
     */
    public void needShare(long needId, Subscriber<String> subscriber) {
        Map<String, Long> map = new HashMap<>();
        map.put("id", needId);
        baseModel.data = map;
        String postRequest = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = shareApi.getNeedShare(postRequest);
        postRequest(baseModelObservable, subscriber);
    }


}
