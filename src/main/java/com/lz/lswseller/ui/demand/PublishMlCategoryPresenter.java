/*
 * Loads demand categories through PublishMlCategoryCase and hands the result to an
 * IPublishMlCategoryView. Each getMlCategory call builds a new case from the request bean and the
 * shared mResponseCallback, then executes it. A successful response passes the list on unchanged,
 * and an error passes null, so the view has to handle null. onMessage and onCompleted do nothing.
 */
package com.lz.lswseller.ui.demand;

import com.lz.lswseller.bean.demand.DemandMlCategoryBean;
import com.lz.lswseller.bean.demand.DemandMlCategoryRequestBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.PublishMlCategoryCase;

import java.util.List;

public class PublishMlCategoryPresenter {
    private IPublishMlCategoryView publishMlCategoryView;
    private PublishMlCategoryCase publishMlCategoryCase;

    public PublishMlCategoryPresenter(IPublishMlCategoryView publishMlCategoryView) {
        this.publishMlCategoryView = publishMlCategoryView;
    }

    void getMlCategory(DemandMlCategoryRequestBean demandMlCategoryRequestBean) {
        // Each call overwrites this field; an earlier case is not cancelled here.
        publishMlCategoryCase = new PublishMlCategoryCase(demandMlCategoryRequestBean, mResponseCallback);
        publishMlCategoryCase.execute();
    }

    ResponseCallback<List<DemandMlCategoryBean>> mResponseCallback = new ResponseCallback<List<DemandMlCategoryBean>>() {
        @Override
        public void onResponse(List<DemandMlCategoryBean> demandMlCategoryBean) {
            publishMlCategoryView.getMlCategory(demandMlCategoryBean);
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(int code, String message) {
            // Passes null rather than an empty list, so the view can tell a failure apart from a
            // result with no categories.
            publishMlCategoryView.getMlCategory(null);
        }

        @Override
        public void onCompleted() {

        }
    };

}
