/*
 * Runs the item-editing network calls for an EditItemView and forwards their results to it. Each
 * of the three operations (load, upload pictures, save) creates its use case on first call, reuses
 * it afterwards, shows the shared loading dialog and executes it. Per-operation inner callbacks
 * pass successful responses to the view, show non-empty error messages as toasts, and dismiss the
 * dialog when the call completes.
 */
package com.lz.lswseller.ui.item;

import android.text.TextUtils;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.editItem.EditItemBean;
import com.lz.lswseller.bean.editItem.EditItemReqBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.GetItemBasicInfoCase;
import com.lz.lswseller.data.store.SaveItemBasicInfoCase;
import com.lz.lswseller.data.store.UploadPicCase;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.utils.ToastUtil;

import java.util.List;

public class EditItemPresenter {
    private final EditItemView mEditItemView;
    private LoadingDialog mLoadingDialog;
    private GetItemBasicInfoCase mGetItemBasicInfoCase;
    private SaveItemBasicInfoCase mSaveItemBasicInfoCase;
    private UploadPicCase mUploadPicCase;

    /**
     * The loading dialog is built from the view's context here, so getContext must already work
     * when the presenter is constructed.
     */
    public EditItemPresenter(EditItemView editItemView) {
        mEditItemView = editItemView;
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mEditItemView.getContext());
        }
    }

    public void getBasicItemInfo(long itemId) {
        if (mGetItemBasicInfoCase == null) {
            // itemId is bound only when the use case is first created; later calls reuse that
            // instance.
            mGetItemBasicInfoCase = new GetItemBasicInfoCase(itemId, new GetItemBasicInfoCallback());
        }
        mLoadingDialog.show();
        mGetItemBasicInfoCase.execute();
    }

    public void saveItemInfo(EditItemReqBean editItemReqBean) {
        if (mSaveItemBasicInfoCase == null) {
            mSaveItemBasicInfoCase = new SaveItemBasicInfoCase(new SaveItemInfoCallback());
        }
        mSaveItemBasicInfoCase.setReqParams(editItemReqBean);
        mLoadingDialog.show();
        mSaveItemBasicInfoCase.execute();
    }

    public void uploadPics(List<String> picPaths) {
        if (mUploadPicCase == null) {
            mUploadPicCase = new UploadPicCase(new UploadPicCallback());
        }
        // New paths are set on each call because the use case instance is shared across uploads.
        mUploadPicCase.setPrams(picPaths);
        mLoadingDialog.show();
        mUploadPicCase.execute();
    }

    class UploadPicCallback implements ResponseCallback<List<String>> {

        @Override
        public void onResponse(List<String> strings) {
            mEditItemView.onUploadPicSuccess(strings);
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(int code, String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showCenter(LsApp.getContext(), message);
            }
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }
    }

    class GetItemBasicInfoCallback implements ResponseCallback<EditItemBean> {

        @Override
        public void onResponse(EditItemBean editItemBean) {
            mEditItemView.onGetBasicItemInfo(editItemBean);
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(int code, String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showCenter(LsApp.getContext(), message);
            }
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }
    }

    class SaveItemInfoCallback implements ResponseCallback<Boolean> {

        @Override
        public void onResponse(Boolean aBoolean) {
            mEditItemView.onEditSuccess();
        }

        /**
         * Unlike the other two callbacks, saving shows server messages as a toast.
         */
        @Override
        public void onMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showCenter(LsApp.getContext(), message);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showCenter(LsApp.getContext(), message);
            }
            // The dialog is dismissed here as well as in onCompleted; dismissing twice does no
            // harm.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }
    }
}
