/*
 * Builds JSON request bodies for the captcha endpoints and posts them through the Store base
 * class. newInstance keeps one instance in a static field and returns it. The request methods that
 * carry data reuse one BaseModel: each sets its data field to a new map of strings, serializes the
 * model with Gson, and sends the result with postRequest. checkIsShowGraphicCaptcha instead sends
 * baseJson, serialized once in the constructor with data set to null.
 */
package com.fenbelix.presenter.buyer.mvp.store;

import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.presenter.buyer.mvp.api.GraphicCaptchaApi;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class GraphicCaptchaStore extends Store {
    private static GraphicCaptchaStore sInstance;

    /**
     * Created from the Retrofit instance inherited from Store when the object is constructed.
     */
    private final GraphicCaptchaApi verificationCodeApi = sRetrofit.create(GraphicCaptchaApi.class);
    private final String baseJson;
    /**
     * Shared across calls; data is overwritten before each serialization, so a body holds only the
     * current call's map.
     */
    private final BaseModel baseModel;

    private GraphicCaptchaStore() {
        baseModel = getBaseModel();
        // Clearing data first makes baseJson carry only the common fields taken from getBaseModel.
        baseModel.data = null;
        baseJson = getGson().toJson(baseModel);
    }

    public static GraphicCaptchaStore newInstance() {
        if (sInstance == null) {
            sInstance = new GraphicCaptchaStore();
        }
        return sInstance;
    }

    public void getGraphicCaptcha(String mobile,int type, Subscriber<String> subscriber) {
        final HashMap<String, String> data = new HashMap<>();
        data.put("mobile", mobile);
        // The map holds only strings, so the numeric type is converted; for example, type 2 is
        // sent as "2".
        data.put("type", String.valueOf(type));
        baseModel.data = data;
        String requestBody = getGson().toJson(baseModel);
        Observable<String> observable = verificationCodeApi.getGraphicCaptcha(requestBody);
        postRequest(observable, subscriber);
    }

    public void checkGraphicCaptcha(String signature, String vcode, Subscriber<String> subscriber) {
        final HashMap<String, String> data = new HashMap<>();
        data.put("signature", signature);
        data.put("vcode", vcode);
        baseModel.data = data;
        String requestBody = getGson().toJson(baseModel);
        Observable<String> observable = verificationCodeApi.checkGraphicCaptcha(requestBody);
        postRequest(observable, subscriber);
    }

    public void checkIsShowGraphicCaptcha(Subscriber<String> subscriber) {
        // Sends the prepared base JSON, which holds only the common fields with data cleared.
        String requestBody = baseJson;
        Observable<String> observable = verificationCodeApi.checkIsShowGraphicCaptcha(requestBody);
        postRequest(observable, subscriber);
    }

    /**
     * The parameter named data carries the mobile number and is sent under the "mobile" key,
     * together with type and uuid.
     */
    public void getMobileMsgCaptcha(String data, int type, String uuid,Subscriber<String> subscriber) {
        final HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("mobile", data);
        dataMap.put("type", String.valueOf(type));
        dataMap.put("uuid", uuid);

        baseModel.data = dataMap;
        String requestBody = getGson().toJson(baseModel);
        Observable<String> observable = verificationCodeApi.getMobileMsgCaptcha(requestBody);
        postRequest(observable, subscriber);
    }

}
