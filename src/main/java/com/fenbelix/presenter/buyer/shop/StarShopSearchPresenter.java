/*
 * Runs a star shop search through StarShopStore and delivers the matching products to
 * StarShopSearchView. On a 200 result the response is read as a JSON object, and its "items" array
 * is decoded by Gson into a list. Other codes and parse failures both end in onError, which toasts
 * only non-empty messages.
 */
package com.fenbelix.presenter.buyer.shop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.StarShopStore;
import com.fenbelix.model.buyer.shop.req.StarShopSearchBean;
import com.fenbelix.model.buyer.shop.res.StarShopSearchListBean;
import com.fenbelix.view.buyer.shop.StarShopSearchView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StarShopSearchPresenter implements IStarShopSearchPresenter {

    private StarShopSearchView mSearchView;

    private final StarShopStore mSearchStore;

    public StarShopSearchPresenter(StarShopSearchView mSearchView) {
        this.mSearchView = mSearchView;
        this.mSearchStore = StarShopStore.newInstance();
    }

    // 店铺主页搜索
    @Override
    public void reqStarShopSearch(StarShopSearchBean searchBean) {
        mSearchStore.getStarShopSearch(searchBean, new AbsSubscriber() {
            @Override
            public void onResponse(int resultCode, String message, String json) {
                if (resultCode == 200) {
                    try {
                        // For example, {"items":[{...},{...}]} gives a two-element list; a payload
                        // that is not a JSON object throws JSONException here, and one without
                        // "items" throws it on getString.
                        JSONObject jsonObject = new JSONObject(json);
                        Gson gson = new Gson();
                        // The items array is re-serialised as a string and parsed again by Gson
                        // with a generic TypeToken, which keeps the element type
                        // StarShopSearchListBean.
                        List<StarShopSearchListBean> searchList = gson.fromJson(
                                jsonObject.getString("items"),
                                new TypeToken<List<StarShopSearchListBean>>() {
                                }.getType()
                        );
                        mSearchView.resShopProduct(searchList);
                    } catch (JSONException e) {
                        // The exception message reaches the user through the same toast path as
                        // server errors.
                        onError(e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    onError(message);
                }
            }

            @Override
            public void onError(String e) {
                if (!TextUtils.isEmpty(e)) {
                    mSearchView.onToast(e);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
