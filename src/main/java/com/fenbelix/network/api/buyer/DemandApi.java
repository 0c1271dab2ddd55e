/*
 * Retrofit endpoints for demand categories: listing them, and adding or deleting a selected
 * property, each with a string body.
 */
package com.fenbelix.network.api.buyer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 需求相关
 */
public interface DemandApi {

    /**
     * 需求分类
     */
    @POST(ApiPath.DEMAND_CATEGORY)
    Observable<String> demandCategoryList(@Body String payload);

    /**
     * Posts to DEMAND_CATEGORY_ADD, the path for choosing a category.
     */
    @POST(ApiPath.DEMAND_CATEGORY_ADD)
    Observable<String> demandPropAdd(@Body String payload);

    /**
     * Posts to the matching delete path.
     */
    @POST(ApiPath.DEMAND_CATEGORY_DELETE)
    Observable<String> demandPropDelete(@Body String payload);
}
