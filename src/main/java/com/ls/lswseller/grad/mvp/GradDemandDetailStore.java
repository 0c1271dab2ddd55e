/*
 * A lazily created single instance that posts demand detail requests through Retrofit and hands
 * back raw string Observables. Every call writes its payload into the shared baseModel.data and
 * serializes the whole model as the request body. For example, demandId 42 sends data
 * {"demandId":42}.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public class GradDemandDetailStore extends Store {
    private final GradDemandDetailApi api;
    private static GradDemandDetailStore store;
    private final BaseModel baseModel;
    private final String baseJson;

    private GradDemandDetailStore() {
        api = sRetrofit.create(GradDemandDetailApi.class);
        baseModel = getBaseModel();
        baseModel.data = null;
        baseJson = new Gson().toJson(baseModel);
    }

    public static GradDemandDetailStore newInstance() {
        if (store == null) {
            store = new GradDemandDetailStore();
        }
        return store;
    }

    /**
     * 获取需求详情
     */
    public void onGetGradDemandDetail(long demandId, Subscriber<String> subscriber) {
        Map<String, Long> data = new HashMap<>();
        data.put("demandId", demandId);
        baseModel.data = data;
        // The body is serialized right after data is set, before any later call can overwrite the
        // shared model.
        String body = getGson().toJson(baseModel);
        Observable<String> observable = api.onGetGradDemandDetail(body);
        postRequest(observable, subscriber);
    }

    interface GradDemandDetailApi {
        /**
         * The endpoint takes the full serialized model as its body and returns the raw response
         * string.
         */
        @POST("demand/s/detail/v2")
        Observable<String> onGetGradDemandDetail(@Body String body);
    }
}
