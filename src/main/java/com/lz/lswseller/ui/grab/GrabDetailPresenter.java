/*
 * Loads one demand's detail through GrabDetailCase and hands the result to a GrabDetailView.
 * doGetDetailList sets the demand id on the case before running it. A success goes to the view's
 * refreshUI, and an error with a non-empty message is shown as a centered toast.
 */
package com.lz.lswseller.ui.grab;

import android.content.Context;
import android.text.TextUtils;

import com.lz.lswseller.bean.demand.DemandDetailBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.GrabDetailCase;
import com.lz.lswseller.utils.ToastUtil;

/**
 * 需求详情的 Presenter
 */
public class GrabDetailPresenter {
    private Context mContext;
    private GrabDetailView mGrabDetailView;
    private GrabDetailCase mDetailCase;

    public GrabDetailPresenter(Context context, GrabDetailView detailView) {
        mGrabDetailView = detailView;
        mContext = context;
        // The callback field is initialised before this constructor body runs, so the case
        // receives a non-null callback.
        mDetailCase = new GrabDetailCase(mResponseCallback);
    }

    public void doGetDetailList(long itemId) {
        mDetailCase.setDemandId(itemId);
        mDetailCase.execute();
    }

    ResponseCallback<DemandDetailBean> mResponseCallback = new ResponseCallback<DemandDetailBean>() {

        @Override
        public void onResponse(DemandDetailBean detailBean) {
            mGrabDetailView.refreshUI(detailBean);
        }


        @Override
        public void onError(int status, String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showCenter(mContext, message);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onMessage(String result) {

        }
    };
}
