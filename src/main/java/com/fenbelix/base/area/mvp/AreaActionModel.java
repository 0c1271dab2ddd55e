/*
 * Posts an area-list request for a parent id through the shared Retrofit instance. Each call puts
 * {"id": id} into the data field of the single BaseModel this object holds. It then serializes
 * that whole model with Gson and hands the observable to postRequest with the caller's subscriber.
 */
package com.fenbelix.base.area.mvp;

import com.google.gson.Gson;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class AreaActionModel extends Store {
    private final BaseModel mBaseModel;
    private final AreaApi mAreaApi;

    public AreaActionModel() {
        mAreaApi = sRetrofit.create(AreaApi.class);
        mBaseModel = getBaseModel();
    }

    public void getAreaList(long id,  AbsSubscriber subscriber) {
        Map<String,Long> data = new HashMap<>();
        data.put("id",id);
        mBaseModel.data = data;
        String body = new Gson().toJson(mBaseModel);
        Observable<String> observable = mAreaApi.getAreaList(body);

        postRequest(observable,subscriber);
    }

    interface AreaApi {
        @POST("public/area-list") Observable<String> getAreaList(@Body String body);
    }
}
