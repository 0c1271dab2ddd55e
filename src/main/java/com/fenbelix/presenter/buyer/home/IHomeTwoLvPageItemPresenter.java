/*
 * Contract for loading second-level page list data from one request object.
 */
package com.fenbelix.presenter.buyer.home;

import com.fenbelix.model.buyer.home.req.HomeTwoLevelPageItemData;

public interface IHomeTwoLvPageItemPresenter {
    void twoLevelPageItemV1(HomeTwoLevelPageItemData reqData);
}
