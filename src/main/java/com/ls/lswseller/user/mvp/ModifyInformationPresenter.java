/*
 * Connects the profile editing screen to two back ends: ModifyInformationStore saves the name and
 * avatar, and UploadPicCase uploads images. Each outcome becomes a view callback, with a toast for
 * server messages.
 */
package com.ls.lswseller.user.mvp;

import android.text.TextUtils;

import com.fenbelix.presenter.subscriber.PSubscriber;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.UploadPicCase;
import com.lz.lswseller.utils.ToastUtil;

import java.util.List;

public class ModifyInformationPresenter {

    private ModifyInformationView view;
    private ModifyInformationStore store;
    private UploadPicCase mUploadPicCase;

    public ModifyInformationPresenter(ModifyInformationView view) {
        this.view = view;
        store = ModifyInformationStore.newInstance();
    }

    public void onModifyInformation(String userName, String avatar) {
        // The server message is toasted on both success and error, before the view learns the
        // outcome.
        store.onModifyInformation(userName, avatar, new PSubscriber(view) {

            @Override
            public void onSuccess(String msg) {
                view.onToast(msg);
                view.onModifyInformation(true);
            }

            @Override
            public void onError(String message) {
                view.onToast(message);
                view.onModifyInformation(false);
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadPictures(List<String> pictures) {
        // The upload case is built once and reused, so each call sets its parameters again before
        // executing.
        if (mUploadPicCase == null) {
            mUploadPicCase = new UploadPicCase(new UploadPicCallback());
        }
        mUploadPicCase.setPrams(pictures);
        mUploadPicCase.execute();
    }


    class UploadPicCallback implements ResponseCallback<List<String>> {

        @Override
        public void onResponse(List<String> strings) {
            view.onUploadPictures(strings);
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(int code, String message) {
            // Only a non-empty message is shown; the view then receives null, so it keeps its
            // current picture.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showCenter(LsApp.getContext(), message);
            }
            view.onUploadPictures(null);
        }

        @Override
        public void onCompleted() {

        }
    }
}
