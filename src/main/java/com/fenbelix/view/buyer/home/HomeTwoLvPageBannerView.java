/*
 * Extends HintView with two separate data callbacks: one for a HomeTwoBannerBean list and one for
 * a HomeTwoItemBean.
 */
package com.fenbelix.view.buyer.home;

import com.fenbelix.model.buyer.home.res.HomeTwoBannerBean;
import com.fenbelix.model.buyer.home.res.HomeTwoItemBean;
import com.fenbelix.view.HintView;

import java.util.List;

public interface HomeTwoLvPageBannerView extends HintView {
    void onGetBannerData(List<HomeTwoBannerBean> data);

    void onGetItemData(HomeTwoItemBean data);
}
