/*
 * Loads and saves the seller's store profile through ApiService and reports results to a
 * MyStoreView. onGetShopInfo parses the response data with Gson into a MyStoreBean; on error it
 * shows the message and passes the view null. onEditShopInfo shows the server message and reports
 * true on success, or shows the error message and reports false.
 */
package com.ls.lswseller.open_shop;

import com.google.gson.Gson;
import com.ls.lswseller.model.MyStoreBean;
import com.ls.lswseller.model.MyStoreEditBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

public class MyStorePresenter {
    private final ApiService service;
    private MyStoreView view;

    public MyStorePresenter(MyStoreView view) {
        this.view = view;
        service = new ApiService();
    }

    public void onGetShopInfo() {
        service.onGetShopInfo(new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                // The data string is the JSON body, and Gson maps it onto MyStoreBean fields by
                // name.
                MyStoreBean bean = new Gson().fromJson(data, MyStoreBean.class);
                view.onGetStoreInfo(bean);
            }

            @Override
            public void onError(String message) {
                view.onToast(message);
                // The view gets a callback on failure too, with null, so it must handle a missing
                // bean.
                view.onGetStoreInfo(null);
            }
        });
    }

    public void onEditShopInfo(MyStoreEditBean bean){
        service.onEditShopInfo(bean, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                view.onToast(msg);
                view.onEditShopInfo(true);
            }

            @Override
            public void onError(String message) {
                view.onToast(message);
                view.onEditShopInfo(false);
            }
        });
    }
}
