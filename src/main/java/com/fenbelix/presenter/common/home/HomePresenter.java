/*
 * Fetches home screen data from a HomeStore, parses it into a HomeDetailsBean and passes it to
 * HomeView.refreshUI. Only the success callback is overridden here.
 */
package com.fenbelix.presenter.common.home;

import com.google.gson.Gson;
import com.fenbelix.data.store.HomeStore;
import com.fenbelix.model.HomeDetailsBean;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.HomeView;

public class HomePresenter implements IHomePresenter {
    private final HomeView homeView;
    private final HomeStore homeStore;

    public HomePresenter(HomeView homeView) {
        this.homeView = homeView;
        this.homeStore = new HomeStore();
    }

    @Override
    public void getHomeData() {
        homeStore.getHomeData(new PSubscriber(homeView) {
            @Override
            public void onSuccess(String msg, String data) {
                // A fresh Gson is built for each response, and the data JSON maps onto
                // HomeDetailsBean fields by name.
                Gson gson = new Gson();
                HomeDetailsBean homeDetailsBean = gson.fromJson(data, HomeDetailsBean.class);
                homeView.refreshUI(homeDetailsBean);
            }
        });
    }
}
