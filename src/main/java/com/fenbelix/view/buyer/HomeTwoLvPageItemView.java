/*
 * Extends HintView with one callback that delivers a HomeTwoItemBean.
 */
package com.fenbelix.view.buyer;

import com.fenbelix.model.buyer.home.res.HomeTwoItemBean;
import com.fenbelix.view.HintView;

public interface HomeTwoLvPageItemView extends HintView {
    void onGetItemData(HomeTwoItemBean data);
}
