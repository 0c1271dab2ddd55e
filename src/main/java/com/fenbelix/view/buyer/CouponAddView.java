/*
 * Extends HintView with one callback refreshing the UI from a CouponBean.
 */
package com.fenbelix.view.buyer;

import com.fenbelix.model.buyer.coupons.CouponBean;
import com.fenbelix.view.HintView;

public interface CouponAddView extends HintView {
    void refreshUI(CouponBean data);
}
