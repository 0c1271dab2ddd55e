/*
 * Builds and posts the request that saves a user's name and avatar, using one shared instance and
 * one base model for every call.
 */
package com.ls.lswseller.user.mvp;

import com.google.gson.Gson;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public class ModifyInformationStore extends Store {
    private static ModifyInformationStore store;
    private final ModifyInformationApi api = sRetrofit.create(ModifyInformationApi.class);
    private final BaseModel baseModel;
    private final String baseJson;

    /**
     * The base model's data is cleared before baseJson is serialized from it.
     */
    private ModifyInformationStore() {
        baseModel = getBaseModel();
        baseModel.data = null;
        baseJson = new Gson().toJson(baseModel);
    }

    public static ModifyInformationStore newInstance() {
        if (store == null) {
            store = new ModifyInformationStore();
        }
        return store;
    }

    public void onModifyInformation(String userName, String avatar, Subscriber<String> subscriber) {
        Map<String, String> data = new HashMap<>();
        data.put("userName", userName);
        data.put("avatar", avatar);
        // The shared baseModel is reused, so its data field keeps this map until the next call
        // replaces it; for example, ("Tom", "") posts data with userName "Tom" and an empty
        // avatar.
        baseModel.data = data;
        String body = getGson().toJson(baseModel);
        Observable<String> observable = api.onModifyInformation(body);
        postRequest(observable, subscriber);
    }

    interface ModifyInformationApi {
        @POST("user/modifyUserNA")
        Observable<String> onModifyInformation(@Body String body);
    }
}
