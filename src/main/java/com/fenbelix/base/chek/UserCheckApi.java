/*
 * Retrofit declaration that posts a JSON string body to the token-check endpoint and emits the raw
 * response string.
 */
package com.fenbelix.base.chek;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserCheckApi {
    @POST("/user/check-token/v2")
    Observable<String> checkToken(@Body String tokenVersion);
}
