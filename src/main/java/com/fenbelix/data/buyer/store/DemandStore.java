/*
 * Builds JSON request bodies for demand category lookups and for adding or deleting demand
 * properties, and sends them through DemandApi. Each call puts its payload into the one BaseModel
 * envelope held by the store, serializes the whole envelope with getGson(), and passes the
 * resulting observable with the caller's subscriber to postRequest from Store.
 */
package com.fenbelix.data.buyer.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.model.buyer.demand.req.DemandProReqBean;
import com.fenbelix.network.api.buyer.DemandApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 被管理的仓库
 */
public class DemandStore extends Store {

    private final DemandApi demandApi = sRetrofit.create(DemandApi.class);
    private final BaseModel baseModel = getBaseModel();
    private final String baseJson;

    public DemandStore() {
        baseModel.data = null;
        // Serialized while data is still null, so this string is the envelope without any payload;
        // later writes to baseModel.data do not change it.
        baseJson = getGson().toJson(baseModel);
    }

    /**
     * 分类列表
     *
     * @param rootCategoryId
     * @param subscriber
     */
    public void demandCategoryV2New(int rootCategoryId,
                                    Subscriber<String> subscriber) {

        Map<String, Integer> map = new HashMap<>();
        map.put("rootCategoryId", rootCategoryId);
        // Overwrites whatever payload the previous call left; the body is serialized right after,
        // so it carries only this id, e.g. {"rootCategoryId": 3} as the data payload.
        baseModel.data = map;
        String bodyJson = getGson().toJson(baseModel);
        Observable<String> observable = demandApi.demandCategoryList(bodyJson);
        postRequest(observable, subscriber);
    }

    public void demandPropAdd(DemandProReqBean reqBean, Subscriber<String> subscriber) {
        baseModel.data = reqBean;
        String bodyJson = getGson().toJson(baseModel);
        Observable<String> observable = demandApi.demandPropAdd(bodyJson);
        postRequest(observable, subscriber);
    }

    /**
     * Sends the same envelope shape as demandPropAdd; only the DemandApi endpoint differs.
     */
    public void demandPropDelete(DemandProReqBean reqBean, Subscriber<String> subscriber) {
        baseModel.data = reqBean;
        String bodyJson = getGson().toJson(baseModel);
        Observable<String> observable = demandApi.demandPropDelete(bodyJson);
        postRequest(observable, subscriber);
    }
}
