/*
 * Fetches a page of receiving orders through GrabReceivingCase for a GrabReceivingView.
 * doGetReceivingList puts the request bean on the case and runs it. A success passes the bean to
 * refreshUI, and any error passes null instead.
 */
package com.lz.lswseller.ui.grab;

import com.lz.lswseller.bean.grab.GrabReceivingBean;
import com.lz.lswseller.bean.grab.GrabReceivingRequestBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.GrabReceivingCase;

/**
 * 接单列表的 Presenter
 */
public class GrabReceivingPresenter {
    private GrabReceivingView mGradRecommendView;
    private GrabReceivingCase mRecommendCase;

    public GrabReceivingPresenter(GrabReceivingView recommendView) {
        mGradRecommendView = recommendView;
        mRecommendCase = new GrabReceivingCase(mResponseCallback);
    }

    public void doGetReceivingList(GrabReceivingRequestBean requestBean) {
        mRecommendCase.setRequestBean(requestBean);
        mRecommendCase.execute();
    }

    ResponseCallback<GrabReceivingBean> mResponseCallback = new ResponseCallback<GrabReceivingBean>() {
        @Override
        public void onResponse(GrabReceivingBean receivingBean) {
            mGradRecommendView.refreshUI(receivingBean);
        }

        @Override
        public void onError(int status, String message) {
            // Null is the failure signal: the list fragment uses it to roll its page number back
            // after a failed load.
            mGradRecommendView.refreshUI(null);
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onCompleted() {

        }


    };
}
