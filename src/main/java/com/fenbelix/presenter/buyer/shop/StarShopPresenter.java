/*
 * Loads star shop data and toggles favorites through StarShopStore, forwarding the results to
 * StarShopView. Each request passes an anonymous AbsSubscriber. For the loading requests, a 200
 * result code means the json payload is decoded with Gson and handed to the matching view
 * callback. Any other code is routed into the same subscriber's onError, which toasts the server
 * message only when it is non-empty. The favorite calls instead toast the server message on every
 * response and signal success through a separate callback. Store responses reach the view whenever
 * they arrive.
 */
package com.fenbelix.presenter.buyer.shop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.StarShopStore;
import com.fenbelix.model.buyer.shop.req.StarShopNavBean;
import com.fenbelix.model.buyer.shop.res.StarShopHomeBean;
import com.fenbelix.model.buyer.shop.res.StarShopInfoBean;
import com.fenbelix.model.buyer.shop.res.StarShopListBean;

public class StarShopPresenter implements IStarShopPresenter {

    /**
     * Receives every decoded result and toast; it is set once, in the constructor.
     */
    private StarShopView mShopView;

    /**
     * Obtained from StarShopStore.newInstance(); every request in this class goes through it.
     */
    private final StarShopStore mShopStore;

    public StarShopPresenter(StarShopView mShopView) {
        this.mShopView = mShopView;
        this.mShopStore = StarShopStore.newInstance();
    }

    // 店铺主页
    @Override
    public void reqStarShopInfo(long shopId, String imUserId) {
        mShopStore.getStarShopInfo(shopId, imUserId, new AbsSubscriber() {
            @Override
            public void onResponse(int resultCode, String message, String json) {
                // Only 200 counts as success; for example, a code of 404 with an empty message
                // skips parsing and shows nothing, because onError drops empty text.
                if (resultCode == 200) {
                    Gson gson = new Gson();
                    // The TypeToken wraps a non-generic class, so it yields the same type as
                    // StarShopInfoBean.class.
                    StarShopInfoBean shopInfoBean = gson.fromJson(
                            json,
                            new TypeToken<StarShopInfoBean>() {
                            }.getType()
                    );

                    mShopView.onStarShopInfo(shopInfoBean);
                } else {
                    // Reuses this subscriber's onError, so failure codes and transport errors
                    // share one toast path.
                    onError(message);
                }
            }

            @Override
            public void onError(String e) {
                // TextUtils.isEmpty treats null and "" alike, so a missing message produces no
                // toast.
                if (!TextUtils.isEmpty(e)) {
                    mShopView.onToast(e);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void reqStarShopHome(long shopId, String imUserId) {
        // Same flow as reqStarShopInfo, but the shop home payload is decoded into a
        // StarShopHomeBean.
        mShopStore.getStarShopHome(shopId, imUserId, new AbsSubscriber() {
            @Override
            public void onResponse(int resultCode, String message, String json) {
                if (resultCode == 200) {
                    Gson gson = new Gson();
                    StarShopHomeBean homeBean = gson.fromJson(
                            json,
                            new TypeToken<StarShopHomeBean>() {
                            }.getType()
                    );

                    mShopView.onStarShopHome(homeBean);
                } else {
                    onError(message);
                }
            }

            @Override
            public void onError(String e) {
                if (!TextUtils.isEmpty(e)) {
                    mShopView.onToast(e);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void reqStarShopHome(StarShopNavBean navBean) {
        // This overload sends the navigation bean instead of the id pair; both overloads end in
        // onStarShopHome, so the view cannot tell which one answered.
        mShopStore.getStarShopHome(navBean, new AbsSubscriber() {
            @Override
            public void onResponse(int resultCode, String message, String json) {
                if (resultCode == 200) {
                    Gson gson = new Gson();
                    StarShopHomeBean homeBean = gson.fromJson(
                            json,
                            new TypeToken<StarShopHomeBean>() {
                            }.getType()
                    );

                    mShopView.onStarShopHome(homeBean);
                } else {
                    onError(message);
                }
            }

            @Override
            public void onError(String e) {
                if (!TextUtils.isEmpty(e)) {
                    mShopView.onToast(e);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    @Override
    public void reqStarShopCowry(StarShopNavBean navBean) {
        // The cowry list is fetched through the store's getStarShopNav call and decoded as a
        // StarShopListBean.
        mShopStore.getStarShopNav(navBean, new AbsSubscriber() {
            @Override
            public void onResponse(int resultCode, String message, String json) {
                if (resultCode == 200) {
                    Gson gson = new Gson();
                    StarShopListBean shopListBean = gson.fromJson(
                            json,
                            new TypeToken<StarShopListBean>() {
                            }.getType()
                    );

                    mShopView.onStarShopCowry(shopListBean);
                } else {
                    onError(message);
                }
            }

            @Override
            public void onError(String e) {
                if (!TextUtils.isEmpty(e)) {
                    mShopView.onToast(e);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    // 关注|收藏
    public void addFavorite(String storeId) {
        mShopStore.addfavorite(storeId, new AbsSubscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onResponse(int resultCode, String message, String json) {
                // The server message is toasted whatever the result code, so a rejected request
                // still shows its text; only code 200 also calls onAddFavoriteSuccess.
                mShopView.onToast(message);
                if(resultCode==200){
                    mShopView.onAddFavoriteSuccess();
                }
            }

            @Override
            public void onError(String s) {
                // Transport failures ignore the error text and show a fixed prompt saying there
                // was a network error and to try again.
                mShopView.onToast("网络错误,请重新尝试");
            }
        });
    }

    // 取消关注|取消收藏
    public void cancelFavorite(String storeId) {
        mShopStore.cancelFavorite(storeId, new AbsSubscriber() {
            @Override
            public void onResponse(int resultCode, String message, String json) {
                // Mirrors addFavorite: the message is always toasted, and onCancelFavoriteSuccess
                // is called only on 200.
                mShopView.onToast(message);
                if(resultCode==200){
                    mShopView.onCancelFavoriteSuccess();
                }
            }

            @Override
            public void onError(String s) {
                // Same fixed network-error prompt as addFavorite; the error text s is not shown.
                mShopView.onToast("网络错误,请重新尝试");
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
