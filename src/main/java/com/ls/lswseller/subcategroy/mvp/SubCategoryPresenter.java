/*
 * Passes sub-category fetch and save requests to the shared store and routes each reply to the
 * view: a fetch hands the raw data string on, and a save toasts the message and reports true or
 * false.
 */
package com.ls.lswseller.subcategroy.mvp;

import com.ls.lswseller.model.sub.SubCategoryReqBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

public class SubCategoryPresenter {
    private SubCategoryStore store;
    private SubCategoryView view;

    public SubCategoryPresenter(SubCategoryView view) {
        this.view = view;
        // newInstance returns one shared store, so every presenter posts through the same request
        // model.
        store = SubCategoryStore.newInstance();
    }

    public void onSubCategory(int id) {
        store.onSubCategory(id, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                view.onSubCategory(data);
            }

            @Override
            public void onError(String message) {
                view.onToast(message);
                // On error the view still gets its data callback, with null in place of the data.
                view.onSubCategory(null);
            }
        });
    }

    public void onSaveSubCategory(SubCategoryReqBean reqBean){
        store.onSaveSubCategory(reqBean, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                view.onToast(msg);
                view.onSubCategoryReq(true);
            }

            @Override
            public void onError(String message) {
                view.onToast(message);
                view.onSubCategoryReq(false);
            }
        });
    }

}
