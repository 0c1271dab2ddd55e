/*
 * Builds one shared OkHttpClient with header and logging interceptors and hands it to callers.
 */
package com.fenbelix.network;

import com.fenbelix.network.interceptor.HeaderInterceptor;
import com.fenbelix.network.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

public class LsOkHttpClient {
    private static OkHttpClient sClient;

    /**
     * Runs only for its side effect of assigning sClient; the wrapper object itself is discarded.
     * HeaderInterceptor is added first, so LoggingInterceptor receives the request with the
     * headers already added.
     */
    private LsOkHttpClient() {
        sClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    /**
     * Synchronized so the null check and the construction happen only once, even with concurrent
     * callers.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            new LsOkHttpClient();
        }

        return sClient;
    }

}
