package com.ls.lswseller.wallet.mvp.view;

import com.ls.lswseller.wallet.dao.SupplementAssetsResBean;
import com.fenbelix.view.HintView;

public interface SupplementAssetsView extends HintView {

    void onSupplementAsset(SupplementAssetsResBean mAssetsResBean);

    /**
     * Receives the same result type as onSupplementAsset, but for a refresh request, with the
     * account (tradeType) and page it asked for.
     */
    void onRefreshSupplementAsset(SupplementAssetsResBean mAssetsResBean, int tradeType, int pageNo);

}
