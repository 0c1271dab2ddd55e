/*
 * Callbacks StarShopPresenter uses to deliver decoded shop info, home page, cowry list and
 * favorite outcomes, plus HintView's toast.
 */
package com.fenbelix.presenter.buyer.shop;

import com.fenbelix.model.buyer.shop.res.StarShopHomeBean;
import com.fenbelix.model.buyer.shop.res.StarShopInfoBean;
import com.fenbelix.model.buyer.shop.res.StarShopListBean;
import com.fenbelix.view.HintView;

public interface StarShopView extends HintView{
    void onStarShopInfo(StarShopInfoBean shopInfoBean);

    void onStarShopHome(StarShopHomeBean homeBean);

    void onStarShopCowry(StarShopListBean shopListBean);

    /**
     * Called only on result code 200; the server message is toasted separately.
     */
    void onAddFavoriteSuccess();

    void onCancelFavoriteSuccess();
}
