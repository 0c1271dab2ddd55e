/*
 * Contract for loading one page of coupon claim history, described by a CouponPageBean.
 */
package com.fenbelix.presenter.buyer.coupon;

import com.fenbelix.model.buyer.coupons.CouponPageBean;

public interface ICouponHistoryPresenter {
    /**
     * 获取领取优惠券历史记录
     */
    void historyList(CouponPageBean couponPageBean);
}
