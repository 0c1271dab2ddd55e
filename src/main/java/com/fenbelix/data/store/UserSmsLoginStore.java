/*
 * Logs a user in with a mobile number and SMS code. The single lazily created instance keeps one
 * BaseModel. userSmsLogin sets the model's data to a map of "mobile" and "code", serializes it
 * with getGson() and sends it to UserApi.userSmsCodeLogin, passing the Observable and Subscriber
 * to postRequest.
 */
package com.fenbelix.data.store;

import com.google.gson.Gson;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.buyer.UserApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class UserSmsLoginStore extends Store {
    private final UserApi userApi;
    private final BaseModel baseModel;
    private final String baseJson;

    private static UserSmsLoginStore userStore;

    private UserSmsLoginStore() {
        userApi = sRetrofit.create(UserApi.class);
        baseModel = getBaseModel();
        baseModel.data = null;
        baseJson = new Gson().toJson(baseModel);
    }

    public static UserSmsLoginStore newInstance() {
        if (userStore == null) {
            userStore = new UserSmsLoginStore();
        }

        return userStore;
    }

    /*
     * 短信验证码登录
     */
    public void userSmsLogin(String mobile, String captcha, Subscriber<String> subscriber) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", mobile);
        // The captcha argument travels under the key "code", not "captcha".
        data.put("code", captcha);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);

        Observable<String> observable = userApi.userSmsCodeLogin(json);
        postRequest(observable, subscriber);
    }


}
