/*
 * Retrofit endpoints for the buyer home page and for the banner and items of its second-level
 * pages.
 */
package com.fenbelix.network.api.buyer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each call posts the caller's string body and emits the raw response string, leaving parsing to
 * the caller.
 */
public interface HomeApi {
    /**
     * 买家首页
     */
    @POST(ApiPath.HOME)
    Observable<String> getHomeDetails(@Body String payload);

    /**
     * 二级页面banner
     */
    @POST(ApiPath.HOME_TWO_LEVEL_PAGE_BANNER)
    Observable<String> getHomeTwoLevelPageBanner(@Body String payload);
    /**
     * 二级页面item
     */
    @POST(ApiPath.HOME_TWO_LEVEL_PAGE_ITEM)
    Observable<String> getHomeTwoLevelPageItem(@Body String payload);
}
