/*
 * Fetches home-screen data from either the buyer or the seller HomeApi, chosen by the appType of
 * the common BaseModel. That model is serialized unchanged as the request body. Unlike the other
 * stores, this class is not a singleton and creates a Retrofit service on each call.
 */
package com.fenbelix.data.store;

import com.fenbelix.data.AppType;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.network.api.buyer.HomeApi;

import rx.Observable;
import rx.Subscriber;

public final class HomeStore extends Store {
    public void getHomeData(Subscriber<String> subscriber) {
        BaseModel baseModel = getBaseModel();

        // appType: 0 买家, 1 卖家
        if (baseModel.appType == AppType.BUYER) {
            getBuyerHomeData(baseModel,subscriber);
        } else if (baseModel.appType == AppType.SELLER) {
            // An appType matching neither constant makes no request, so the subscriber receives
            // nothing.
            getSellerHomeData(baseModel,subscriber);
        }
    }


    private void getBuyerHomeData(BaseModel baseModel,Subscriber<String> subscriber){
        HomeApi homeApi = sRetrofit.create(HomeApi.class);
        String json = getGson().toJson(baseModel);
        Observable<String> observable = homeApi.getHomeDetails(json);
        postRequest(observable,subscriber);
    }

    private void getSellerHomeData(BaseModel baseModel,Subscriber<String> subscriber){
        com.fenbelix.network.api.seller.HomeApi homeApi =
                sRetrofit.create(com.fenbelix.network.api.seller.HomeApi.class);
        String json = getGson().toJson(baseModel);
        Observable<String> observable = homeApi.getHomeDetails(json);
        postRequest(observable,subscriber);

    }

}
