/*
 * Stamps every outgoing request with client identity headers read from the HeadData singleton,
 * then passes the request down the chain.
 */
package com.fenbelix.network.interceptor;

import com.fenbelix.network.HeadData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on each request, so a token or version written to HeadData applies to the next call
        // without rebuilding the client.
        HeadData headData = HeadData.getInstance();
        Request.Builder builder = chain.request().newBuilder();

        // addHeader appends, so a header of the same name already on the request is kept alongside
        // the new one. OkHttp rejects null header values, which is why token falls back to an
        // empty string; the other strings depend on HeadData's empty defaults. Ints are written as
        // decimal text, for example appType 0 becomes "0".
        Request request = builder
                .addHeader("token", headData.token == null ? "" : headData.token)
                .addHeader("appType", Integer.toString(headData.appType))
                .addHeader("versionCode", Integer.toString(headData.versionCode))
                .addHeader("versionName", headData.versionName)
                .addHeader("deviceModel", headData.deviceModel)
                .addHeader("deviceId", headData.deviceId)
                .addHeader("platform", headData.platform)
                .addHeader("platformVersion", headData.platformVersion)
                .addHeader("flavor", headData.flavor)
                .build();

        return chain.proceed(request);
    }

}
