/*
 * One UI refresh callback taking a string array; does not extend HintView.
 */
package com.fenbelix.view.buyer;

public interface CouponRuleView {

    void refreshUI(String[] data);
}
