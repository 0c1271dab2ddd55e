/*
 * Connects a GrabReceivingView to a GrabReceivingCase: doGetRecommendList runs the case, and each
 * successful result is passed straight to the view's refreshUI. The error, message and completion
 * callbacks have empty bodies, so only a success reaches the view.
 */
package com.lz.lswseller.ui.grab;

import com.lz.lswseller.bean.grab.GrabReceivingBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.GrabReceivingCase;

/**
 * 推荐的 Presenter
 */
public class GraBRecommendPresenter {
    private GrabReceivingView mGradRecommendView;
    private GrabReceivingCase mRecommendCase;

    public GraBRecommendPresenter(GrabReceivingView recommendView) {
        mGradRecommendView = recommendView;
        // mResponseCallback is a field initializer, so it is already set when the constructor body
        // passes it to the case.
        mRecommendCase = new GrabReceivingCase(mResponseCallback);
    }

    public void doGetRecommendList() {
        mRecommendCase.execute();
    }

    ResponseCallback<GrabReceivingBean> mResponseCallback = new ResponseCallback<GrabReceivingBean>() {
        @Override
        public void onResponse(GrabReceivingBean receivingBean) {
            mGradRecommendView.refreshUI(receivingBean);
        }

        @Override
        public void onError(int status, String message) {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onCompleted() {

        }


    };
}
