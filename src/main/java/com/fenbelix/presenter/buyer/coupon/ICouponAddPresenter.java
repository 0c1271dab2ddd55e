/*
 * Contract for submitting a coupon code to bind, implemented by CouponAddPresenter.
 */
package com.fenbelix.presenter.buyer.coupon;

public interface ICouponAddPresenter {
    /**
     * 优惠券中心提交优惠券
     */
    void add(String couponSn);
}
