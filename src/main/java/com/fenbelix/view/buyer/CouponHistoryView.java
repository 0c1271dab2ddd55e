/*
 * Extends HintView with one callback refreshing the UI from a CouponHistoryBean.
 */
package com.fenbelix.view.buyer;

import com.fenbelix.model.buyer.coupons.CouponHistoryBean;
import com.fenbelix.view.HintView;

public interface CouponHistoryView extends HintView{

    void refreshUI(CouponHistoryBean data);
}
