/*
 * Contract for loading the coupon rule text, implemented by CouponRulePresenter.
 */
package com.fenbelix.presenter.buyer.coupon;

public interface ICouponRulePresenter {
    /**
     * 优惠券领取规则说明
     */
    void ruleInfo();
}
