/*
 * Adapts AbsSubscriber callbacks to a HintView: a loading dialog shows on start and hides on
 * completion, and each reply is split by its code. Subclasses override onSuccess and onFail.
 */
package com.fenbelix.presenter.subscriber;

import android.text.TextUtils;

import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.view.HintView;

public abstract class PSubscriber extends AbsSubscriber {

    private final HintView hintView;

    public PSubscriber(HintView hintView) {
        this.hintView = hintView;
    }

    @Override
    public void onStart() {
        hintView.onShowLoadingDialog();
    }

    @Override
    public void onResponse(int code, String msg, String data) {
        if (code == 200) {
            // A 200 reply whose data is empty or the literal "null" goes through onSuccess(msg),
            // which by default still calls onSuccess(msg, data) with data null.
            if (!TextUtils.isEmpty(data) && !TextUtils.equals("null",data)) {
                onSuccess(msg, data);
            } else {
                onSuccess(msg);
            }
        } else {
            // Any other code toasts the message if it is non-empty, then hands the code to onFail.
            onError(msg);
            onFail(code);
        }
    }

    public void onSuccess(String msg, String data) {
    }

    public void onSuccess(String msg) {
        onSuccess(msg, null);
    }

    public void onFail(int code) {
    }

    @Override
    public void onError(String message) {
        if (!TextUtils.isEmpty(message)) {
            hintView.onToast(message);
        }
    }

    @Override
    public void onDebugError(String message) {
        hintView.onToast(message);
    }

    @Override
    public void onCompleted() {
        hintView.onDismissLoadingDialog();
    }


}
