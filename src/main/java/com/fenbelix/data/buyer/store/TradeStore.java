/*
 * Sends buyer order requests through TradeApi: shop invoice type, coupon binding, coupon listing,
 * coupon history and rules, shop logistics and order creation. Methods with a payload set the data
 * field of the store's single BaseModel and serialize it with getGson(). couponList and couponRule
 * instead send baseJson, the envelope serialized once with no payload. All results go to
 * postRequest with the caller's subscriber, and newInstance hands out one shared store.
 */
package com.fenbelix.data.buyer.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.model.buyer.coupons.CouponPageBean;
import com.fenbelix.model.buyer.logistics.req.ShopLogisticsListReq;
import com.fenbelix.model.buyer.trade.req.TradeAddData;
import com.fenbelix.network.api.buyer.TradeApi;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * 买家订单模块被管理的仓库
 */
public class TradeStore extends Store {

    private static TradeStore sInstance;
    private final TradeApi tradeApi = sRetrofit.create(TradeApi.class);
    private final BaseModel baseModel = getBaseModel();
    /**
     * Fixed at construction while data is null, so the parameterless calls are not affected by
     * payloads left over from earlier calls.
     */
    private final String baseJson;

    private TradeStore() {
        baseModel.data = null;
        baseJson = getGson().toJson(baseModel);
    }

    public static TradeStore newInstance() {
        if (sInstance == null) {
            sInstance = new TradeStore();
        }
        return sInstance;
    }

    public void getShopInvoiceType(long id, Subscriber<String> subscriber) {
        HashMap<String, Long> map = new HashMap<>();
        map.put("id", id);
        baseModel.data = map;
        String json = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = tradeApi.shopInvoiceType(json);
        postRequest(baseModelObservable, subscriber);
    }

    public void couponBind(String data, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        // The coupon code string is sent under the key sn.
        map.put("sn", data);
        baseModel.data = map;
        String json = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = tradeApi.couponBind(json);
        postRequest(baseModelObservable, subscriber);
    }

    public void couponList(Subscriber<String> subscriber) {
        // Uses the prebuilt empty envelope instead of baseModel, whose data may still hold another
        // call's payload.
        Observable<String> baseModelObservable = tradeApi.couponList(baseJson);
        postRequest(baseModelObservable, subscriber);
    }

    public void couponHistoryList(CouponPageBean reqData, Subscriber<String> subscriber) {
        HashMap<String, Integer> map = new HashMap<>();
        // Only pageNo and pageSize are copied into the map rather than the whole bean being
        // serialized; reqData must not be null because its fields are read directly.
        map.put("pageNo", reqData.pageNo);
        map.put("pageSize", reqData.pageSize);
        baseModel.data = map;
        String json = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = tradeApi.couponHistory(json);
        postRequest(baseModelObservable, subscriber);
    }

    public void couponRule(Subscriber<String> subscriber) {
        Observable<String> baseModelObservable = tradeApi.couponRule(baseJson);
        postRequest(baseModelObservable, subscriber);
    }

    public void shopLogisticsList(ShopLogisticsListReq reqData, Subscriber<String> subscriber) {
        baseModel.data = reqData;
        String json = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = tradeApi.shopLogisticsList(json);
        postRequest(baseModelObservable, subscriber);
    }

    public void add(TradeAddData reqData, Subscriber<String> subscriber) {
        baseModel.data = reqData;
        String json = getGson().toJson(baseModel);
        Observable<String> baseModelObservable = tradeApi.add(json);
        postRequest(baseModelObservable, subscriber);
    }

}
