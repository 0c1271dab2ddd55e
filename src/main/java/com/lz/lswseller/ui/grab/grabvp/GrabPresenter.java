/*
 * Requests the grab list for a GrabView while showing a loading dialog. Each getGrabList call
 * builds a new GrabListCase from the given request bean, shows the dialog and runs the case. A
 * result goes to the view, an error message is toasted, and completion closes the dialog.
 */
package com.lz.lswseller.ui.grab.grabvp;

import android.content.Context;

import com.lz.lswseller.bean.grab.GrabBaseBean;
import com.lz.lswseller.bean.grab.GrabListRequestBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.GrabListCase;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.utils.ToastUtil;

public class GrabPresenter {


    private Context mContext;
    private GrabView mGrabView;
    private GrabListCase mGrabListCase;
    private LoadingDialog mLoadingDialog;

    public GrabPresenter(Context context, GrabView grabView) {
        mContext = context;
        mGrabView = grabView;
    }

    public void getGrabList(GrabListRequestBean grabListRequestBean) {

        // A case is built for each call, so each request carries the bean it is given.
        mGrabListCase = new GrabListCase(grabListRequestBean, grabBaseBeanResponseCallback);

        // The dialog is made on first use and reused by later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();

        mGrabListCase.execute();
    }

    private ResponseCallback<GrabBaseBean> grabBaseBeanResponseCallback = new ResponseCallback<GrabBaseBean>() {

        @Override
        public void onResponse(GrabBaseBean grabBaseBean) {
            mGrabView.getGrabList(grabBaseBean);
        }

        @Override
        public void onError(int status, String message) {
            ToastUtil.showCenter(mContext, message);
        }

        @Override
        public void onCompleted() {
            // The dialog stays up until the case reports completion; getGrabList must have run
            // first, since it creates the dialog.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onMessage(String result) {

        }
    };

}
