/*
 * A lazily created single instance that posts the goods list and chosen-item requests through
 * Retrofit. Both calls put their payload into the shared baseModel.data and serialize the whole
 * model as the body, so the body has to be built before another call replaces data.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.ls.lswseller.model.ChosenBean;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public class GradDemandImmediatelyExistingGoodsStore extends Store {

    private final GradDemandImmediatelyExistingGoodsApi api;
    private static GradDemandImmediatelyExistingGoodsStore store;
    private final BaseModel baseModel;
    private final String baseJson;

    private GradDemandImmediatelyExistingGoodsStore() {
        api = sRetrofit.create(GradDemandImmediatelyExistingGoodsApi.class);
        baseModel = getBaseModel();
        baseModel.data = null;
        baseJson = new Gson().toJson(baseModel);
    }

    public static GradDemandImmediatelyExistingGoodsStore newInstance() {
        if (store == null) {
            store = new GradDemandImmediatelyExistingGoodsStore();
        }
        return store;
    }

    /**
     * 获取列表
     */
    public void onGetGradDemandExistingGoods(int page, int pageSize, int itemType, String keyword, Subscriber<String> subscriber) {
        // The value type is Object so that integers and the keyword string fit in one map. For
        // example, page 2, size 10 and type 1 give data with pageNo 2, pageSize 10 and itemType 1,
        // plus the keyword.
        Map<Object, Object> data = new HashMap<>();
        data.put("pageNo", page);
        data.put("pageSize", pageSize);
        data.put("itemType", itemType);
        data.put("keyword", keyword);
        baseModel.data = data;
        String body = getGson().toJson(baseModel);
        Observable<String> observable = api.onGetGradDemandExistingGoods(body);
        postRequest(observable, subscriber);
    }

    /**
     * 立即回复
     */
    public void onPostChosenBean(ChosenBean bean, Subscriber<String> subscriber) {
        // The whole ChosenBean becomes the data field as it is, with no reshaping.
        baseModel.data = bean;
        String body = getGson().toJson(baseModel);
        Observable<String> observable = api.onPostChosenBean(body);
        postRequest(observable, subscriber);
    }

    interface GradDemandImmediatelyExistingGoodsApi {
        @POST("seller/item/list/v1")
        Observable<String> onGetGradDemandExistingGoods(@Body String body);

        @POST("reply/s/item/chosen")
        Observable<String> onPostChosenBean(@Body String body);
    }
}
