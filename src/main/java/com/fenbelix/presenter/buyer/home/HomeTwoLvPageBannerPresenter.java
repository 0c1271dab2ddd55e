/*
 * Fetches banner data and item data for a second-level page through a SearchStore and passes the
 * parsed results to a HomeTwoLvPageBannerView. Both requests use a PSubscriber built with the
 * view, and only onSuccess is overridden here, so failures are left to PSubscriber. Banner data
 * arrives as an object whose "list" field holds the array. Item data is parsed directly into one
 * HomeTwoItemBean.
 */
package com.fenbelix.presenter.buyer.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.buyer.store.SearchStore;
import com.fenbelix.model.buyer.home.req.HomeTwoLevelPageItemData;
import com.fenbelix.model.buyer.home.res.HomeTwoBannerBean;
import com.fenbelix.model.buyer.home.res.HomeTwoItemBean;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.buyer.home.HomeTwoLvPageBannerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeTwoLvPageBannerPresenter implements IHomeTwoLvPageBannerPresenter {
    private final SearchStore searchStore;
    private final HomeTwoLvPageBannerView view;

    public HomeTwoLvPageBannerPresenter(HomeTwoLvPageBannerView view) {
        this.view = view;
        searchStore = SearchStore.newInstance();
    }

    /**
     * 获取二级页面头部数据
     */
    @Override
    public void twoLevelPageBannerV1(int categoryId) {
        searchStore.homeTwoLevelPageBannerData(categoryId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                try {
                    // The body is a JSON object: its "list" value is read out as a string and then
                    // parsed again by Gson.
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when "list" is missing; the catch only prints
                    // the trace, so onGetBannerData is not called at all.
                    String list = jsonObject.getString("list");
                    Gson gson = new Gson();
                    // The TypeToken lets Gson produce a List of HomeTwoBannerBean instead of
                    // untyped maps.
                    List<HomeTwoBannerBean> banners = gson.fromJson(list, new TypeToken<List<HomeTwoBannerBean>>() {
                    }.getType());
                    view.onGetBannerData(banners);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取二级页面列表数据
     */
    @Override
    public void twoLevelPageItemV1(HomeTwoLevelPageItemData reqData) {
        searchStore.homeTwoLevelPageItemData(reqData, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                Gson gson = new Gson();
                // Gson maps the whole data string onto one HomeTwoItemBean; a null data string
                // gives null, which is passed on to the view unchanged.
                HomeTwoItemBean items = gson.fromJson(data, HomeTwoItemBean.class);
                view.onGetItemData(items);
            }
        });
    }
}
