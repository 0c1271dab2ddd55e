/*
 * Requests star-shop data (header info, home page, navigation, in-shop search) and adds or removes
 * a shop favourite. It uses the StarShopApi interface declared at the bottom of the file, which
 * Retrofit turns into POST calls with a raw JSON string body. Each public method sets the payload
 * of the store's one BaseModel, serializes it with a new Gson instead of getGson(), and passes the
 * resulting observable and the caller's subscriber to postRequest. The store is a lazily created
 * singleton, so every caller writes to the same envelope.
 */
package com.fenbelix.data.buyer.store;

import com.google.gson.Gson;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;
import com.fenbelix.model.buyer.shop.req.StarShopNavBean;
import com.fenbelix.model.buyer.shop.req.StarShopSearchBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
 * 管理仓库类
 */
public class StarShopStore extends Store {

    /**
     * Proxy built from the nested interface below with the Retrofit instance inherited from Store.
     */
    private final StarShopApi starShopApi = sRetrofit.create(StarShopApi.class);
    private static StarShopStore mStarShopStore;
    /**
     * Envelope obtained from Store in the constructor; each request method overwrites its data
     * field just before serializing.
     */
    private BaseModel baseMode;

    private StarShopStore() {
        baseMode = getBaseModel();
    }

    /**
     * 创建对象
     *
     * @return
     */
    public static StarShopStore newInstance() {
        if (mStarShopStore == null) {
            mStarShopStore = new StarShopStore();
        }
        return mStarShopStore;
    }

    /**
     * 获取明星店铺实体，头部店铺信息，包括 店铺号，营业额，订单量等
     *
     * @param shopId
     * @param subscriber
     */
    public void getStarShopInfo(long shopId, String imUserId, Subscriber<String> subscriber) {

        // The body carries both the shop id and the IM user id; getStarShopHome with the same
        // arguments builds an identical map and differs only in the endpoint.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", shopId);
        map.put("imUserId", imUserId);
        baseMode.data = map;

        // Serialized with a plain new Gson rather than the Store's getGson().
        String data = new Gson().toJson(baseMode);

        Observable<String> baseModelObservable = starShopApi.getStarShopInfo(data);

        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 查询明星商铺首页 （还有导航分类，店铺信息，店铺banner，商品列表，共用的店铺信息，包括 店铺号，营业额，订单量等）
     *
     * @param shopId
     * @param subscriber
     */
    public void getStarShopHome(long shopId, String imUserId, Subscriber<String> subscriber) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", shopId);
        map.put("imUserId", imUserId);
        baseMode.data = map;

        String data = new Gson().toJson(baseMode);

        Observable<String> baseModelObservable = starShopApi.getStarShopHome(data);

        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 查询明星商铺首页 （还有导航分类，店铺信息，店铺banner，商品列表，共用的店铺信息，包括 店铺号，营业额，订单量等）
     *
     * @param subscriber
     */
    public void getStarShopHome(StarShopNavBean data, Subscriber<String> subscriber) {

        // This overload posts a StarShopNavBean to the same shop/dcinfo endpoint as the id-based
        // one, so the server receives the bean's serialized fields instead of the id map.
        baseMode.data = data;

        String json = new Gson().toJson(baseMode);

        Observable<String> baseModelObservable = starShopApi.getStarShopHome(json);

        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 导航用这个接口（还有导航，店铺信息，当前导航分类）
     *
     * @param data
     * @param subscriber
     */
    public void getStarShopNav(StarShopNavBean data, Subscriber<String> subscriber) {

        baseMode.data = data;

        String json = new Gson().toJson(baseMode);

        Observable<String> baseModelObservable = starShopApi.getStarShopNav(json);

        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 店铺搜索
     *
     * @param data
     * @param subscriber
     */
    public void getStarShopSearch(StarShopSearchBean data, Subscriber<String> subscriber) {

        baseMode.data = data;

        String json = new Gson().toJson(baseMode);

        Observable<String> baseModelObservable = starShopApi.getStarShopSearch(json);

        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 收藏店铺
     *
     * @param shopId
     * @param subscriber
     */
    public void addfavorite(String shopId, Subscriber<String> subscriber) {

        Map<String, Object> data = new HashMap<>();
        // The map is attached before it is filled; this works because the envelope holds a
        // reference, and the entries are in place before toJson runs.
        baseMode.data = data;
        // cancelFavorite uses the same type value 2, so adding and removing send the same body and
        // differ only by endpoint.
        data.put("type", 2);
        data.put("objectId", shopId);

        String json = new Gson().toJson(baseMode);

        Observable<String> baseModelObservable = starShopApi.addfavorite(json);

        postRequest(baseModelObservable, subscriber);
    }

    /**
     * 取消收藏
     *
     * @param shopId
     * @param subscriber
     */
    public void cancelFavorite(String shopId, Subscriber<String> subscriber) {

        Map<String, Object> data = new HashMap<>();
        data.put("type", 2);
        data.put("objectId", shopId);
        baseMode.data = data;

        String json = new Gson().toJson(baseMode);

        Observable<String> baseModelObservable = starShopApi.cancelFavorite(json);

        postRequest(baseModelObservable, subscriber);
    }


    /**
     * Each method takes the already serialized JSON as the request body and returns the raw
     * response as a String observable; the paths are relative to the Retrofit base URL.
     */
    public interface StarShopApi {
        /**
         * 获取明星店铺实体，头部店铺信息，包括 店铺号，营业额，订单量等
         *
         * @param data
         * @return
         */
        @POST("shop/dcshopInfo")
        Observable<String> getStarShopInfo(@Body String data);

        /**
         * 查询明星商铺首页 （还有导航分类，店铺信息，店铺banner，商品列表，共用的店铺信息，包括 店铺号，营业额，订单量等）
         *
         * @param data
         * @return
         */
        @POST("shop/dcinfo")
        Observable<String> getStarShopHome(@Body String data);

        /**
         * 减轻主页数据负担，导航不一样才通过这个接口获取数据，和其他页面公用一样的信息和商品
         *
         * @param data
         * @return
         */
        @POST("shop/naving/targetUrl")
        Observable<String> getStarShopNav(@Body String data);

        /**
         * 店铺搜索
         *
         * @param data
         * @return
         */
        @POST("search/item")
        Observable<String> getStarShopSearch(@Body String data);

        /**
         * 收藏店铺或商品
         *
         * @param data
         * @return
         */
        @POST("favorite/favoritesSave")
        Observable<String> addfavorite(@Body String data);

        /**
         * 取消收藏店铺或商品
         *
         * @param data
         * @return
         */
        @POST("favorite/favoritesDelete")
        Observable<String> cancelFavorite(@Body String data);
    }
}
