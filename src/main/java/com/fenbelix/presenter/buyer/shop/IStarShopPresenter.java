/*
 * Contract for loading a star shop's info, home page and cowry list, keyed either by shop id plus
 * owner IM id or by a navigation bean.
 */
package com.fenbelix.presenter.buyer.shop;

import com.fenbelix.model.buyer.shop.req.StarShopNavBean;

public interface IStarShopPresenter {

    // shopId 店铺id
    // imUserId 店铺拥有者id--云信id
    void reqStarShopInfo(long shopId, String imUserId);

    void reqStarShopHome(long shopId, String imUserId);

    void reqStarShopHome(StarShopNavBean navBean);

    void reqStarShopCowry(StarShopNavBean navBean);
}
