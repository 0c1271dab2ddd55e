/*
 * Builds the token-check request. The version goes under "tokenVersion" in the data field of the
 * held BaseModel, and the result of getBaseModel is serialized to JSON. The posted observable is
 * then handed to the caller's subscriber through postRequest.
 */
package com.fenbelix.base.chek;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class UserCheckStore extends Store {
    private final BaseModel baseModel;
    private final UserCheckApi  checkTokenApi;

    public UserCheckStore(){
        baseModel = getBaseModel();
        checkTokenApi = sRetrofit.create(UserCheckApi.class);
    }

    public void checkToken(String tokenVersion, Subscriber<String> subscriber){

        Map<String,String> data = new HashMap<>();
        data.put("tokenVersion",tokenVersion);

        baseModel.data = data;
        String bodyJson = getGson().toJson(getBaseModel());
        Observable<String> observable = checkTokenApi.checkToken(bodyJson);
        postRequest(observable, subscriber);
    }
}
