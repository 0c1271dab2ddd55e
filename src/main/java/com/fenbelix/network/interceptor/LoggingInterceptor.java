/*
 * OkHttp interceptor that logs under one tag before sending and again after the reply. The second
 * line includes how long the call took in milliseconds.
 */
package com.fenbelix.network.interceptor;

import android.util.Log;

import com.fenbelix.data.LogTag;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each request (method, url, body) and its reply (code, time, body).
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * At most 1 MiB (1,048,576 bytes) of the reply is copied for the log, so longer bodies appear
     * cut off.
     */
    private static final long MAX_BODY_LOG = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        String body = "";
        if (requestBody != null) {
            // Copies the request body into a separate buffer to log it as UTF-8 text. The request
            // object itself is passed on unchanged.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(LogTag.TAG_RESPONSE, "--> " + request.method() + " " + request.url() + " " + body);

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds become milliseconds by integer division, so 250,400,000 ns logs as 250ms.
        long tookMs = (System.nanoTime() - startNs) / 1000000;

        // peekBody leaves the body unread for the converter.
        Log.d(LogTag.TAG_RESPONSE, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms) "
                + response.peekBody(MAX_BODY_LOG).string());
        return response;
    }

}
