/*
 * Sends the account-detail request. The store's base model gets the request as its data, the whole
 * model is converted to JSON with Gson, and that string is posted to pay/account/detail, with the
 * subscriber receiving the result.
 */
package com.ls.lswseller.wallet.mvp.module;

import com.google.gson.Gson;
import com.ls.lswseller.wallet.dao.SupplementAssetsReqBean;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import rx.Observable;

public class SupplementAssetsStore extends Store {

    private final WalletApi mWalletApi;
    private final BaseModel mBaseModel;

    public SupplementAssetsStore() {
        mWalletApi = sRetrofit.create(WalletApi.class);
        mBaseModel = getBaseModel();
    }

    public void getSupplementAsset(SupplementAssetsReqBean assetsReqBean, AbsSubscriber absSubscriber) {
        // mBaseModel belongs to the store instance, so this data stays set on it until the next
        // call replaces it.
        mBaseModel.data = assetsReqBean;
        String content = new Gson().toJson(mBaseModel);
        Observable<String> observable = mWalletApi.getSupplementAsset(content);
        postRequest(observable, absSubscriber);
    }
}
