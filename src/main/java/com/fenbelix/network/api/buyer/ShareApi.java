/*
 * Retrofit endpoints that fetch share information for a shop, a demand or an item.
 */
package com.fenbelix.network.api.buyer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each method posts its string body as given and emits the raw reply.
 */
public interface ShareApi {

    /**
     * 店铺分享
     */
    @POST(ApiPath.SHOP_SHARE)
    Observable<String> getShopShare(@Body String payload);
    /**
     * 需求分享
     */
    @POST(ApiPath.NEED_SHARE)
    Observable<String> getNeedShare(@Body String payload);
    /**
    * 商品分享
    */
    @POST(ApiPath.ITEM_SHARE)
    Observable<String> getItemShare(@Body String payload);
}
