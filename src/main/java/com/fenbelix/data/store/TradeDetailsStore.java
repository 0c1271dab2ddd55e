/*
 * Sends order actions to TradeDetailsApi: detail lookup, cancel, confirm receipt, payment and
 * delivery notices, and a price update. The single lazily created instance keeps one BaseModel.
 * Each method replaces its data with a map keyed "id" holding the order id (plus "payableFee" in
 * updatePrice), serializes the whole model and passes the Observable and Subscriber to
 * postRequest. Order 42, for example, produces a data object of {"id":42} beside the common
 * fields.
 */
package com.fenbelix.data.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.TradeDetailsApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class TradeDetailsStore extends Store {
    private static TradeDetailsStore sInstance;

    private final TradeDetailsApi tradeDetailsApi;
    private final BaseModel baseModel;
    private final String baseJson;

    private TradeDetailsStore() {
        tradeDetailsApi = sRetrofit.create(TradeDetailsApi.class);
        baseModel = getBaseModel();

        baseModel.data = null;
        baseJson = getGson().toJson(baseModel);
    }

    public static TradeDetailsStore newInstance() {
        if (sInstance == null) {
            sInstance = new TradeDetailsStore();
        }
        return sInstance;
    }

    //订单详情
    public void getTradeDetails(long tradeId, Subscriber<String> subscriber) {
        Map<String, Long> data = new HashMap<>();
        data.put("id", tradeId);
        // Overwrites the shared model's data. Serialization follows immediately, so this body
        // carries this call's id even though later calls reuse the same model.
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = tradeDetailsApi.getTradeDetails(json);
        postRequest(observable, subscriber);
    }

    //取消订单
    public void cancel(long tradeId, Subscriber<String> subscriber) {
        Map<String, Long> data = new HashMap<>();
        data.put("id", tradeId);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = tradeDetailsApi.cancel(json);
        postRequest(observable, subscriber);
    }

    //确认收货
    public void confirm(long tradeId, Subscriber<String> subscriber) {
        Map<String, Long> data = new HashMap<>();
        data.put("id", tradeId);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = tradeDetailsApi.confirm(json);
        postRequest(observable, subscriber);
    }

    //买家通知卖家确认收款
    public void receivePay(long tradeId, Subscriber<String> subscriber) {
        Map<String, Long> data = new HashMap<>();
        data.put("id", tradeId);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = tradeDetailsApi.receivePay(json);
        postRequest(observable, subscriber);
    }

    //买家提示卖家发货
    public void notifySellerDeliver(long tradeId, Subscriber<String> subscriber) {
        Map<String, Long> data = new HashMap<>();
        data.put("id", tradeId);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = tradeDetailsApi.notifySellerDeliver(json);
        postRequest(observable, subscriber);
    }

    //卖家收款,修改附加费的价格
    public void updatePrice(long tradeId, String payableFee, Subscriber<String> subscriber) {
        // Object values let a long id and a string fee share one map. Gson writes each value by
        // its runtime type, so id 7 with fee "12.50" yields id as the number 7 and payableFee as
        // the string "12.50".
        Map<String, Object> data = new HashMap<>();
        data.put("id", tradeId);
        data.put("payableFee", payableFee);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = tradeDetailsApi.updatePrice(json);
        postRequest(observable, subscriber);
    }
}
