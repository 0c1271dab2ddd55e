/*
 * Extends HintView with one callback that delivers a list of StarShopSearchListBean results.
 */
package com.fenbelix.view.buyer.shop;

import com.fenbelix.model.buyer.shop.res.StarShopSearchListBean;
import com.fenbelix.view.HintView;

import java.util.List;

public interface StarShopSearchView extends HintView {
    void resShopProduct(List<StarShopSearchListBean> data);
}
