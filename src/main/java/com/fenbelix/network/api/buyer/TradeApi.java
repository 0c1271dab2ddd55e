package com.fenbelix.network.api.buyer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 交易相关api
 */
public interface TradeApi {
    /**
     * 交易确认提交 ==> 所有支付方式
     */
    @POST(ApiPath.TRADE_ADD) Observable<String> add(@Body String payload);

    /**
     * 获取店铺发票类型
     */
    @POST(ApiPath.SHOP_INVOICE) Observable<String> shopInvoiceType(@Body String payload);

    /**
     * 获取物流信息
     */
    @POST(ApiPath.TRADE_SHOP_LOGISTICS_LIST) Observable<String> shopLogisticsList(@Body String payload);

    /**
     * 优惠券列表
     */
    @POST(ApiPath.TRADE_COUPON_LIST) Observable<String> couponList(@Body String payload);

    /**
     * 绑定优惠券
     */
    @POST(ApiPath.TRADE_COUPON_BIND) Observable<String> couponBind(@Body String payload);

    /**
     * 优惠券历史
     */
    @POST(ApiPath.TRADE_COUPON_HISTORY) Observable<String> couponHistory(@Body String payload);

    /**
     * 优惠券规则
     */
    @POST(ApiPath.TRADE_COUPON_RULE) Observable<String> couponRule(@Body String payload);

}
