/*
 * Loads one page of the seller's existing goods and submits a chosen item as a reply, reporting
 * each outcome to the view. When the list load fails, the view gets null before the toast. When
 * the submit succeeds, the server message is toasted before the view is told true. When it fails,
 * false is reported first.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.ls.lswseller.model.ChosenBean;
import com.ls.lswseller.model.GradDemandImmediatelyExistingGoodsBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

public class GradDemandImmediatelyExistingGoodsPresenter {

    private GradDemandImmediatelyExistingGoodsView view;
    private GradDemandImmediatelyExistingGoodsStore store;

    public GradDemandImmediatelyExistingGoodsPresenter(GradDemandImmediatelyExistingGoodsView view) {
        this.view = view;
        store = GradDemandImmediatelyExistingGoodsStore.newInstance();
    }

    public void onGetGradDemandExistingGoods(int page, int pageSize, int itemType, String keyword) {
        store.onGetGradDemandExistingGoods(page, pageSize, itemType, keyword, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                GradDemandImmediatelyExistingGoodsBean bean = new Gson().fromJson(data, GradDemandImmediatelyExistingGoodsBean.class);
                view.onGetGradDemandExistingGoods(bean);
            }

            @Override
            public void onError(String message) {
                view.onGetGradDemandExistingGoods(null);
                view.onToast(message);
            }
        });
    }

    public void onPostChosenBean(ChosenBean bean) {
        store.onPostChosenBean(bean, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg) {
                view.onToast(msg);
                view.onPostChosenBean(true);
            }

            @Override
            public void onError(String message) {
                view.onPostChosenBean(false);
                view.onToast(message);
            }
        });
    }
}
