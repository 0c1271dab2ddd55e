/*
 * Presents the demand detail screen by running two requests, the detail and the share info. Each
 * success parses the JSON data with Gson and passes the bean to the view. Each error first toasts
 * the message and then passes null, so both view callbacks must accept null.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.model.DemandDetailBean;
import com.fenbelix.data.buyer.store.ShareStore;
import com.fenbelix.model.buyer.share.ShareBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

public class GradDemandDetailPresenter {

    /**
     * A separate store from the detail store, used only for the share request.
     */
    private final ShareStore shareStore;
    private GradDemandDetailView view;
    private GradDemandDetailStore store;

    public GradDemandDetailPresenter(GradDemandDetailView view) {
        this.view = view;
        this.store = GradDemandDetailStore.newInstance();
        shareStore = ShareStore.newInstance();
    }

    public void onGetGradDemandDetail(long demandId) {
        store.onGetGradDemandDetail(demandId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                // Parses through a TypeToken into a single DemandDetailBean.
                DemandDetailBean bean = new Gson().fromJson(data, new TypeToken<DemandDetailBean>() {
                }.getType());
                view.onGetGradDemandDetail(bean);
            }

            @Override
            public void onError(String message) {
                view.onToast(message);
                view.onGetGradDemandDetail(null);
            }
        });
    }

    public void demandShare(long demandId) {
        shareStore.needShare(demandId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                Gson gson = new Gson();
                ShareBean shareBean = gson.fromJson(data, ShareBean.class);
                view.getShareInfo(shareBean);
            }

            @Override
            public void onError(String message) {
                view.onToast(message);
                view.getShareInfo(null);
            }
        });
    }
}
