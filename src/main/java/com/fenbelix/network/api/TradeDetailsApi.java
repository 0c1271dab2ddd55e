/*
 * Retrofit endpoints for a single order: fetching details, cancelling, changing the price,
 * notifying delivery, confirming and receiving payment, each posting a string body and emitting
 * the raw response string.
 */
package com.fenbelix.network.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 订单详情
 */
public interface TradeDetailsApi {
    /**
     * Paths without a leading slash resolve relative to the Retrofit base URL's path; receivePay's
     * leading slash makes it resolve from the host root instead.
     */
    @POST("trade/detail/v2")
    Observable<String> getTradeDetails(@Body String payload);

    /**
     * 取消订单
     */
    @POST("trade/cancel/v2") Observable<String> cancel(@Body String payload);

    /**
     * 修改价格
     */
    @POST("trade/s/update-price/v2") Observable<String> updatePrice(@Body String payload);

    /**
     * 通知发货
     */
    @POST("trade/notifySellerDeliver") Observable<String> notifySellerDeliver(@Body String payload);

    /**
     * 确认
     */
    @POST("trade/confirm/v2") Observable<String> confirm(@Body String payload);

    /**
     * 确认收款接口
     */
    @POST("/trade/s/receive-pay/v2") Observable<String> receivePay(@Body String payload);
}
