/*
 * Extends HintView with three independent data callbacks, each taking its own bean:
 * StarShopHomeBean, StarShopListBean and StarShopInfoBean.
 */
package com.fenbelix.view.buyer.shop;

import com.fenbelix.model.buyer.shop.res.StarShopHomeBean;
import com.fenbelix.model.buyer.shop.res.StarShopInfoBean;
import com.fenbelix.model.buyer.shop.res.StarShopListBean;
import com.fenbelix.view.HintView;

public interface StarShopView extends HintView {

    void onStarShopHome(StarShopHomeBean data);

    void onStarShopCowry(StarShopListBean data);

    void onStarShopInfo(StarShopInfoBean data);
}
