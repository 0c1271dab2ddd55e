/*
 * Two POST endpoints, each taking a prebuilt JSON string as the raw body and returning the
 * response body as an Observable string.
 */
package com.ls.lswseller.wallet.mvp.module;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface WalletApi {
    @POST("pay/account/myPocket")
    Observable<String> getWalletInfo(@Body String body);

    @POST("pay/account/detail")
    Observable<String> getSupplementAsset(@Body String body);
}
