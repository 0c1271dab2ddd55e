/*
 * Turns a raw OkHttp response into a result for subclasses. It checks the HTTP status, then parses
 * the JSON envelope's code, message and optional data fields. It stores any returned token in
 * LsApp.token, then calls onResponse(message, data) or onError.
 */
package com.lz.lswseller.http;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.common.CODE;
import com.lz.lswseller.exception.NetworkException;
import com.lz.lswseller.exception.ServerException;
import com.lz.lswseller.utils.LogUtils;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** 网络请求回调抽象类，接入者应实现相应接口 **/
public abstract class NetCallback implements NetHelper.Callback {
    private static final String TAG = NetCallback.class.getSimpleName();

    @Override
    public void onResponse(Response response) {
        if (response == null) {
            onError(new NullPointerException());
            return;
        }
        int networkCode = response.code();
        // The same success constant is compared with the HTTP status here and with the body's code
        // field below.
        if (networkCode != CODE.HTTP_RESPONSE_SUCCESS) {
            onError(new NetworkException("网络访问失败", networkCode));
            return;
        }

        try {
            // An IOException while reading the body is reported to onError as a ServerException.
            String responseJson = response.body().string();
            LogUtils.d(TAG+ "[onResponse]", responseJson);
            JSONObject jsonObject = new JSONObject(responseJson);
            // A missing code or message field throws JSONException, which is passed to onError
            // unchanged.
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            // Stays an empty string when the body has no data field, so subclasses never receive
            // null for it.
            String data = "";
            try {
                 data = jsonObject.getString("data");
            } catch (JSONException e) {
                // 没有 data 字段时使用空字符串
            }

            if (code == CODE.HTTP_RESPONSE_SUCCESS) {
                // This runs before the subclass handler, so the handler sees the new token. If
                // the body has no token field, the previous token is kept.
                if (jsonObject.has("token")) {
                    LsApp.token = jsonObject.getString("token");
                }
                onResponse(message, data);
            } else {
                onError(new NetworkException(message, code));
            }
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            onError(new ServerException(e));
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
            onError(e);
        }
    }

    abstract public void onResponse(String message, String data);
}
