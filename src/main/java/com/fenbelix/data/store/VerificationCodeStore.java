/*
 * Requests and checks graphic captchas and SMS codes through VerificationCodeApi. The single
 * lazily created instance shares one BaseModel. Each method replaces its data field, serializes
 * the model with getGson() and passes the resulting Observable and the caller's Subscriber to
 * postRequest. Every data value is a string, so numeric arguments are converted before
 * serialization.
 */
package com.fenbelix.data.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.VerificationCodeApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class VerificationCodeStore extends Store {
    private final VerificationCodeApi verificationCodeApi;
    private final BaseModel baseModel;
    private final String baseJson;

    private static VerificationCodeStore sInstance;

    private VerificationCodeStore() {
        verificationCodeApi = sRetrofit.create(VerificationCodeApi.class);
        baseModel = getBaseModel();

        baseModel.data = null;
        baseJson = getGson().toJson(baseModel);
    }

    public static VerificationCodeStore newInstance() {
        if (sInstance == null) {
            sInstance = new VerificationCodeStore();
        }
        return sInstance;
    }

//    获取图形验证码
    public void getGraphicCaptcha(String mobile, int type, Subscriber<String> subscriber) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", mobile);
        // type is stored as text, so type 2 is sent as "2" rather than as a number, as the
        // Map<String, String> requires.
        data.put("type", String.valueOf(type));
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = verificationCodeApi.getGraphicCaptcha(json);
        postRequest(observable, subscriber);
    }

//    检查图形验证码
    public void checkGraphicCaptcha(String sign, String code, Subscriber<String> subscriber) {
        Map<String, String> data = new HashMap<>();
        data.put("signature", sign);
        data.put("vcode", code);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = verificationCodeApi.checkGraphicCaptcha(json);
        postRequest(observable, subscriber);
    }

//    检查是否需要显示图形验证码
    public void checkIsShowGraphicCaptcha(Subscriber<String> subscriber) {
        // Reset to null because the model is shared; without this, the map left by the previous
        // call would be sent with this request.
        baseModel.data = null;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = verificationCodeApi.checkIsShowGraphicCaptcha(json);
        postRequest(observable, subscriber);
    }

//    获取验证码
    public void getMobileMsgCaptcha(String mobile, int type, String uuid,
                                    Subscriber<String> subscriber) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", mobile);
        data.put("type", String.valueOf(type));
        // uuid is passed through as given; a null uuid leaves a null map value, and whether it
        // appears in the JSON depends on getGson()'s null settings.
        data.put("uuid", uuid);
        baseModel.data = data;
        String json = getGson().toJson(baseModel);
        Observable<String> observable = verificationCodeApi.getMobileMsgCaptcha(json);
        postRequest(observable, subscriber);
    }
}
