/*
 * Runs the reply-immediately screen. It posts a reply for a demand, loads the price measure units
 * for a root category, and uploads pictures. Network calls go through the store and report a
 * boolean, a list or null to the view. Uploads go through one UploadPicCase, which is created on
 * first use and reused after that; its picture list is reset before each execute.
 */
package com.ls.lswseller.grad.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.model.GradDemandImmediatelyUnitBean;
import com.ls.lswseller.model.GradDemandItemBean;
import com.fenbelix.data.store.UploadPicturesStore;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.UploadPicCase;
import com.lz.lswseller.utils.ToastUtil;

import java.util.List;

public class GradDemandImmediatelyPresenter {
    private GradDemandImmediatelyView view;
    private GradDemandImmediatelyStore store;
    private final UploadPicturesStore uploadPicturesStore;
    private UploadPicCase mUploadPicCase;

    public GradDemandImmediatelyPresenter(GradDemandImmediatelyView view) {
        this.view = view;
        store = GradDemandImmediatelyStore.newInstance();
        uploadPicturesStore = UploadPicturesStore.getInstance();
    }

    public void onPostGradDemandImmediately(long demandId, GradDemandItemBean bean) {
        store.onPostGradDemandImmediately(demandId, bean, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                // The view learns the outcome before the toast. On success the toast shows the
                // server's message.
                view.onPostGradDemandImmediately(true);
                view.onToast(msg);
            }

            @Override
            public void onError(String message) {
                view.onPostGradDemandImmediately(false);
                view.onToast(message);
            }
        });
    }

    public void onPriceMeasureUnit(int rootCategoryId) {
        store.onPriceMeasureUnit(rootCategoryId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                // The TypeToken keeps the element type, so Gson builds
                // GradDemandImmediatelyUnitBean items instead of generic maps.
                List<GradDemandImmediatelyUnitBean> bean = new Gson().fromJson(data, new TypeToken<List<GradDemandImmediatelyUnitBean>>() {
                }.getType());
                view.onPriceMeasureUnit(bean);
            }

            @Override
            public void onError(String message) {
                view.onPriceMeasureUnit(null);
                view.onToast(message);
            }
        });
    }

    public void uploadPictures(List<String> pictures) {
        // Later calls reuse the same case and callback and only swap in the new picture list.
        if (mUploadPicCase == null) {
            mUploadPicCase = new UploadPicCase(new UploadPicCallback());
        }
        mUploadPicCase.setPrams(pictures);
        mUploadPicCase.execute();
    }

    /**
     * This is an inner class so that it can reach the presenter's view.
     */
    class UploadPicCallback implements ResponseCallback<List<String>> {
        @Override
        public void onResponse(List<String> strings) {
            view.uploadPictures(strings);
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(int code, String message) {
            // An empty message skips the toast, but the view is still told null. onMessage and
            // onCompleted do nothing, so only onResponse and onError reach the view.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showCenter(LsApp.getContext(), message);
            }
            view.uploadPictures(null);
        }

        @Override
        public void onCompleted() {

        }
    }
}
