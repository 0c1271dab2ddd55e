/*
 * Retrofit endpoint for the seller home page, posting a string body to the seller ApiPath home
 * path.
 */
package com.fenbelix.network.api.seller;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeApi {

    /**
     * 卖家首页
     */
    @POST(ApiPath.HOME)
    Observable<String> getHomeDetails(@Body String payload);

}
