/*
 * Retrofit endpoints for requesting an SMS code and for fetching, showing-checks and verifying a
 * graphic captcha. Each one posts a string body and emits the raw string reply.
 */
package com.fenbelix.network.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface VerificationCodeApi {

    @POST("user/verification-code/v2")
    Observable<String> getMobileMsgCaptcha(@Body String payload);

    @POST("common/captcha/get-captcha/v1")
    Observable<String> getGraphicCaptcha(@Body String payload);

    @POST("common/captcha/is-captcha-show/v1")
    Observable<String> checkIsShowGraphicCaptcha(@Body String payload);

    @POST("common/captcha/check-captcha/v1")
    Observable<String> checkGraphicCaptcha(@Body String payload);
}
