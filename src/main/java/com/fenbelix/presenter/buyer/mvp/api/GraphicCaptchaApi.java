/*
 * Retrofit interface for the captcha endpoints: fetching and checking a graphic captcha, asking
 * whether one must be shown, and requesting a mobile message code. Each call posts a ready-made
 * JSON string as the body and returns an RxJava Observable of the raw response string.
 */
package com.fenbelix.presenter.buyer.mvp.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface GraphicCaptchaApi {
    @POST("common/captcha/get-captcha/v2")
    Observable<String> getGraphicCaptcha(@Body String requestBody);

    @POST("common/captcha/check-captcha/v2")
    Observable<String> checkGraphicCaptcha(@Body String requestBody);

    @POST("common/captcha/is-captcha-show/v1")
    Observable<String> checkIsShowGraphicCaptcha(@Body String baseJson);

    @POST("user/verification-code/v2")
    Observable<String> getMobileMsgCaptcha(@Body String baseJson);

}
