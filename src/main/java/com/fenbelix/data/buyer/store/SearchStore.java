/*
 * Sends the requests for the home second-level page through HomeApi: one for the banner of a tab
 * and one for the item list. Both fill the store's single BaseModel envelope with a payload,
 * serialize it with getGson(), and pass the observable and subscriber to postRequest. newInstance
 * hands out one shared instance.
 */
package com.fenbelix.data.buyer.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.model.buyer.home.req.HomeTwoLevelPageItemData;
import com.fenbelix.network.api.buyer.HomeApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 搜索页面仓库
 */
public final class SearchStore extends Store {
    private final HomeApi homeApi = sRetrofit.create(HomeApi.class);
    private final BaseModel baseModel = getBaseModel();
    private static SearchStore sInstance = null;

    private SearchStore() {
        baseModel.data = null;
    }

    /**
     * Creates the store on the first call and returns that same object afterwards, so all callers
     * share one envelope.
     */
    public static SearchStore newInstance() {
        if (sInstance == null) {
            sInstance = new SearchStore();
        }
        return sInstance;
    }


    /**
     * 首页二级页面轮播图
     *
     * @param tabId
     * @param subscriber
     */
    public void homeTwoLevelPageBannerData(int tabId, Subscriber<String> subscriber) {
        Map<String, Integer> map = new HashMap<>();
        // The tab id is sent under the key index, not tabId, e.g. tabId 2 gives {"index": 2}.
        map.put("index", tabId);
        baseModel.data = map;
        String postRequest = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = homeApi.getHomeTwoLevelPageBanner(postRequest);
        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 首页二级页面列表
     *
     * @param reqData
     * @param subscriber
     */
    public void homeTwoLevelPageItemData(HomeTwoLevelPageItemData reqData, Subscriber<String> subscriber) {
        baseModel.data = reqData;
        String json = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = homeApi.getHomeTwoLevelPageItem(json);
        postRequest(baseModelObservable, subscriber);
    }
}
