/*
 * Retrofit endpoints for the star shop home, shop details, shop navigation and item search.
 */
package com.fenbelix.network.api.buyer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getStarShopSearch posts to the general search/item path, not to a shop-prefixed one.
 */
public interface StarShopApi {

    /**
     * Star Shop 首页
     */
    @POST(ApiPath.STAR_SHOP_HOME)
    Observable<String> getStarShopHome(@Body String payload);

    /**
     * 店铺详情
     */
    @POST(ApiPath.STAR_SHOP_INFO)
    Observable<String> getStarShopInfo(@Body String payload);
    /**
     * 获取店铺导航信息
     */
    @POST(ApiPath.STAR_SHOP_NAV)
    Observable<String> getStarShopNav(@Body String payload);
    /**
     * Star Shop 搜索
     */
    @POST(ApiPath.STAR_SHOP_SEARCH)
    Observable<String> getStarShopSearch(@Body String payload);
}
