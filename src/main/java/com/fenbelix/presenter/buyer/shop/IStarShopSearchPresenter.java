/*
 * Contract for searching a star shop with a StarShopSearchBean query.
 */
package com.fenbelix.presenter.buyer.shop;

import com.fenbelix.model.buyer.shop.req.StarShopSearchBean;

public interface IStarShopSearchPresenter {

    void reqStarShopSearch(StarShopSearchBean searchBean);

}
