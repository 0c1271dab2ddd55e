/*
 * Fetches wallet info by converting the store's base model to JSON with Gson and posting it to
 * pay/account/myPocket. Unlike SupplementAssetsStore, it sets no request data on the model first.
 */
package com.ls.lswseller.wallet.mvp.module;

import com.google.gson.Gson;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import rx.Observable;

public class WalletStore extends Store {
    private final WalletApi mWalletApi;
    private final BaseModel mBaseModel;

    /**
     * The Retrofit service is created once per store from the shared sRetrofit instance.
     */
    public WalletStore() {
        mWalletApi = sRetrofit.create(WalletApi.class);
        mBaseModel = getBaseModel();
    }


    public void getWalletInfo(AbsSubscriber absSubscriber) {
        String content = new Gson().toJson(mBaseModel);
        Observable<String> observable = mWalletApi.getWalletInfo(content);
        postRequest(observable, absSubscriber);
    }
}
