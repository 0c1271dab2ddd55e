package com.fenbelix.presenter.buyer.coupon;

/**
 * 可领取优惠券
 */
public interface ICouponEnablePresenter {
    /**
     * 优惠券中心 可领取 优惠券 列别
     */
    void enableList();
}
