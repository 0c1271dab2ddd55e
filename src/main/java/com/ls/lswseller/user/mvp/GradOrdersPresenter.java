/*
 * Fetches one page of grab orders from GradDemandStore and hands the view a GradOrdersBean that
 * Gson parses from the response's data JSON.
 */
package com.ls.lswseller.user.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.grad.mvp.GradDemandStore;
import com.ls.lswseller.model.GradOrdersBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

public class GradOrdersPresenter {

    private GradOrdersView view;
    private GradDemandStore store;

    /**
     * The view is also handed to each PSubscriber the presenter creates.
     */
    public GradOrdersPresenter(GradOrdersView view) {
        this.view = view;
        store = GradDemandStore.newInstance();
    }

    public void onGetGradOrdersList(int page, int pageSize) {
        store.onGetGradOrdersList(page, pageSize, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                GradOrdersBean bean = new Gson().fromJson(data,
                        new TypeToken<GradOrdersBean>() {
                        }.getType());
                view.onGetGradOrdersList(bean);
            }

            @Override
            public void onError(String message) {
                // On error the view gets a toast and then a null bean, so onGetGradOrdersList must
                // accept null.
                view.onToast(message);
                view.onGetGradOrdersList(null);
            }
        });
    }
}
