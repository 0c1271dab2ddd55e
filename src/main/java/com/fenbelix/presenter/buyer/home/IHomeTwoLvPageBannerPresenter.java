/*
 * Contract for a second-level page presenter that loads banners by category id and list items.
 */
package com.fenbelix.presenter.buyer.home;

import com.fenbelix.model.buyer.home.req.HomeTwoLevelPageItemData;

public interface IHomeTwoLvPageBannerPresenter {
    void twoLevelPageBannerV1(int categoryId);

    void twoLevelPageItemV1(HomeTwoLevelPageItemData reqData);
}
