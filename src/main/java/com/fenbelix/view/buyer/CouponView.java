/*
 * Extends HintView with one callback refreshing the UI from a CouponBean list.
 */
package com.fenbelix.view.buyer;

import com.fenbelix.model.buyer.coupons.CouponBean;
import com.fenbelix.view.HintView;

import java.util.List;

public interface CouponView extends HintView {

    void refreshUI(List<CouponBean> data);
}
