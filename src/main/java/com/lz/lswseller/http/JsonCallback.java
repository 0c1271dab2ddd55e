/*
 * Turns a raw reply string into a BaseModel and its data text for one abstract onSuccess, filling
 * defaults for missing keys instead of failing. Every onResponse(String) call ends in exactly one
 * onSuccess call. The other callbacks are empty, so network errors are dropped unless a subclass
 * overrides onError.
 */
package com.lz.lswseller.http;

import com.lz.lswseller.common.CODE;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.utils.LogUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public abstract class JsonCallback implements OkHttpUtil.ResponseCallback {
    private static final String TAG = "HttpDebug";

    @Override
    public void onBefore(Request request) {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onResponse(Response response) {
    }

    @Override
    public void onResponse(String jsonStr) {
        LogUtils.i(TAG, "post onResponse json = " + jsonStr);
        BaseModel baseModel = new BaseModel();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            // not valid JSON: report it with the fallback code
            baseModel.code = CODE.NO_CODE;
            onSuccess(baseModel, null);
            return;
        }
        try {
            // A missing or non-integer code becomes CODE.NO_CODE, and the reply is still passed
            // on.
            baseModel.code = jsonObj.getInt("code");
        } catch (JSONException e) {
            baseModel.code = CODE.NO_CODE;
        }
        try {
            baseModel.msg = jsonObj.getString("message");
        } catch (JSONException e) {
            baseModel.msg = null;
        }

        try {
            baseModel.token = jsonObj.getString("token");
        } catch (JSONException e) {
            baseModel.token = null;
        }

        String jsonData = null;
        // data is read only when code equals CODE.HTTP_RESPONSE_SUCCESS, so error replies deliver
        // null data even if the key exists.
        if (baseModel.code == CODE.HTTP_RESPONSE_SUCCESS) {
            try {
                jsonData = jsonObj.getString("data");
            } catch (JSONException e) {
                // no "data" key: pass null on
            }
        }
        onSuccess(baseModel, jsonData);
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    public abstract void onSuccess(BaseModel baseModel, String dataJson);

}
