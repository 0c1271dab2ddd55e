/*
 * Requests second-level page list data through a SearchStore and hands it to a
 * HomeTwoLvPageItemView. The PSubscriber is built with the view, and only onSuccess is overridden,
 * where the data string is parsed with Gson into one HomeTwoItemBean.
 */
package com.fenbelix.presenter.buyer.home;

import com.google.gson.Gson;
import com.fenbelix.data.buyer.store.SearchStore;
import com.fenbelix.model.buyer.home.req.HomeTwoLevelPageItemData;
import com.fenbelix.model.buyer.home.res.HomeTwoItemBean;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.buyer.HomeTwoLvPageItemView;

public class HomeTwoLvPageItemPresenter implements IHomeTwoLvPageItemPresenter {
    private final SearchStore searchStore;
    private final HomeTwoLvPageItemView view;

    public HomeTwoLvPageItemPresenter(HomeTwoLvPageItemView view) {
        this.view = view;
        searchStore = SearchStore.newInstance();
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
                // No wrapper field is unpacked here; the data string must itself be the item
                // object's JSON.
                HomeTwoItemBean items = gson.fromJson(data, HomeTwoItemBean.class);
                view.onGetItemData(items);
            }
        });
    }
}
