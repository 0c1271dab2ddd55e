/*
 * Builds JSON request bodies for the sub-category endpoints, posts them with Retrofit and RxJava,
 * and hands the string reply to the caller's subscriber. One instance is kept, created lazily by
 * newInstance, and its base model is shared: each request writes its payload into the model's data
 * field, serialises the whole model and then posts.
 */
package com.ls.lswseller.subcategroy.mvp;

import com.google.gson.Gson;
import com.ls.lswseller.model.sub.SubCategoryReqBean;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public class SubCategoryStore extends Store {
    interface SubCategoryApi {
        @POST("seller/demand/category/v5")
        Observable<String> onSubCategory(@Body String reqJson);

        @POST("seller/demand/save/condition")
        Observable<String> onSaveSubCategory(@Body String reqJson);
    }

    private final BaseModel baseModel;
    private final SubCategoryApi api;
    private final String baseJson;
    private static SubCategoryStore store;

    private SubCategoryStore() {
        api = sRetrofit.create(SubCategoryApi.class);
        baseModel = getBaseModel();
        baseModel.data = null;
        baseJson = new Gson().toJson(baseModel);
    }

    public static SubCategoryStore newInstance() {
        if (store == null) {
            store = new SubCategoryStore();
        }
        return store;
    }

    public void onSubCategory(int rootCategoryId, Subscriber<String> subscriber) {

        Map<String, Integer> data = new HashMap<>();
        data.put("rootCategoryId",rootCategoryId);
        // The shared model keeps this payload until the next request replaces it, but the body is
        // serialised to a string at once, so a later request cannot change a body already built.
        // For id 3 the data field holds {"rootCategoryId":3}.
        baseModel.data = data;

        String body = getGson().toJson(baseModel);

        Observable<String> observable = api.onSubCategory(body);
        postRequest(observable, subscriber);
    }

    public void onSaveSubCategory(SubCategoryReqBean reqBean, Subscriber<String> subscriber){

        baseModel.data = reqBean;
        String body = getGson().toJson(baseModel);

        Observable<String> observable = api.onSaveSubCategory(body);
        postRequest(observable, subscriber);
    }

}
