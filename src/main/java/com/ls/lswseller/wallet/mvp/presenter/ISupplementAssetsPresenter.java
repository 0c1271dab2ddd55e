/*
 * Contract for loading supplement asset results from a request bean, as a normal load or as a
 * refresh.
 */
package com.ls.lswseller.wallet.mvp.presenter;

import com.ls.lswseller.wallet.dao.SupplementAssetsReqBean;

public interface ISupplementAssetsPresenter {

    void getSupplementAsset(SupplementAssetsReqBean supplementAssetsReqBean);

    void getRefreshSupplementAsset(SupplementAssetsReqBean supplementAssetsReqBean);

}
