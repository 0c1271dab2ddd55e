/*
 * Wraps four shop-related POST endpoints behind Retrofit. Each public method serializes the
 * instance's BaseModel to JSON with Gson, passes that string as the raw request body to the
 * matching OpenShopApi method, and hands the resulting Observable, together with the caller's
 * subscriber, to the inherited postRequest. The submit and edit calls first put their request bean
 * into BaseModel.data. The field keeps pointing at the same BaseModel, so a later init or
 * shop-info call on the same instance also serializes the last bean set.
 */
package com.ls.lswseller.open_shop;

import com.google.gson.Gson;
import com.ls.lswseller.model.MyStoreEditBean;
import com.ls.lswseller.model.open_shop.OpenShopReqBean;
import com.ls.lswseller.model.open_shop.OpenShopResBean;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.view.HintView;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
 * @desc 店铺开通功能的Api
 */

public class ApiService extends Store {

    /**
     * Built once per instance from the sRetrofit inherited from Store; the interface below
     * supplies the paths.
     */
    private final OpenShopApi mOpenShopApi = sRetrofit.create(OpenShopApi.class);
    private final BaseModel mBaseModel = getBaseModel();

    /**
     * 提供给 开通店铺 时，获取初始化信息的接口
     */
    public void onGetOpenShopInfo(AbsSubscriber subscriber) {
        String json = new Gson().toJson(mBaseModel);
        Observable<String> observable = mOpenShopApi.onGetOpenShopInfo(json);
        postRequest(observable, subscriber);
    }

    /**
     * 提交开通店铺信息接口
     */
    public void onPostOpenShop(OpenShopReqBean reqBean, AbsSubscriber subscriber) {
        // Overwrites data on the instance-wide BaseModel, and nothing here resets it afterwards.
        mBaseModel.data = reqBean;// 设置请求参数
        String json = new Gson().toJson(mBaseModel);
        Observable<String> observable = mOpenShopApi.onPostOpenShopInfo(json);
        postRequest(observable, subscriber);
    }


    /**
     * 店铺-> 我的店铺 首页onGetStoreInfo
     */
    public void onGetShopInfo(Subscriber<String> subscriber) {
        String json = new Gson().toJson(mBaseModel);
        Observable<String> observable = mOpenShopApi.onGetShopInfo(json);
        postRequest(observable, subscriber);
    }


    /**
     * 修改店铺信息
     */
    public void onEditShopInfo(MyStoreEditBean bean, Subscriber<String> subscriber) {
        // Same shared BaseModel as onPostOpenShop, so whichever of the two ran last decides what
        // data holds.
        mBaseModel.data = bean;
        String json = new Gson().toJson(mBaseModel);
        Observable<String> observable = mOpenShopApi.onEditShopInfo(json);
        postRequest(observable,subscriber);
    }


    /**
     * 开通店铺的Api接口
     */
    interface OpenShopApi {
        // 编辑店铺信息
        @POST("seller/shop/editShop")
        Observable<String> onEditShopInfo(@Body String body);

        // 获取开通店铺信息
        @POST("seller/shop/applyShop/init/v1")
        Observable<String> onGetOpenShopInfo(@Body String body);

        // 提交入驻店铺
        @POST("seller/shop/applyShop/v1")
        Observable<String> onPostOpenShopInfo(@Body String body);

        // 店铺首页信息
        @POST("seller/shop/applyShop/init")
        Observable<String> onGetShopInfo(@Body String body);

    }

    /**
     * 开通店铺View层
     */
    interface OpenShopView extends HintView {
        void onGetOpenShopInfo(OpenShopResBean openShopResBean);

        void onPostOpenShopInfo(boolean isSuccess);

        void onUploadPictures(List<String> picturePaths);
    }

}
