/*
 * Retrofit endpoint posting a string body to the server-alive check path.
 */
package com.fenbelix.network.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CheckApi {

    @POST("server/isServerAlive/v1")
    Observable<String> checkVersion(@Body String payload);
}
