/*
 * Gives HttpListener empty default callbacks, so a caller overrides only the ones it needs.
 * Failures fall back to toasts: onFailure goes to onError(Exception), which picks a message by
 * exception type.
 */
package com.lz.lswseller.http;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.exception.JsonNoCodeKeyException;
import com.lz.lswseller.exception.JsonNoDataKeyException;
import com.lz.lswseller.exception.JsonNoMsgKeyException;
import com.lz.lswseller.exception.JsonNonStandardException;
import com.lz.lswseller.exception.NetRequestFailureException;
import com.lz.lswseller.model.BaseModel;
import com.evtaza.android_utils.ToastUtil;
import com.squareup.okhttp.Request;

@Deprecated
public class ImpHttpListener implements HttpListener {

    public ImpHttpListener() {
    }

    @Override
    public void onBefore(Request request) {
    }

    @Override
    public void onSuccess(BaseModel baseModel, String dataJson) {

    }

    @Override
    public void onSuccess(String response, String msg, int code) {
    }

    @Override
    public void onSuccess(String data, int code, String msg) {
    }

    @Override
    public void onSuccess(String data, int code) {
    }

    /**
     * Every failure reported through onFailure ends in onError(Exception), so overriding onError
     * changes the default handling for all of them.
     */
    @Override
    public void onFailure(Exception e) {
        onError(e);
    }

    @Override
    public void onError(Exception e) {

        // The type checks run in this order. Each JSON exception gets its own tag, from -10 for a
        // non-JSON body to -13 for a missing data key. Any other exception is only printed and not
        // shown.
        if (e instanceof NetRequestFailureException) {
            ToastUtil.show(LsApp.getContext(), "网络出现异常");
        } else if (e instanceof JsonNonStandardException) {
            ToastUtil.show(LsApp.getContext(), "数据异常 code:-10");
        } else if (e instanceof JsonNoCodeKeyException) {
            ToastUtil.show(LsApp.getContext(), "数据异常 code:-11");
        } else if (e instanceof JsonNoMsgKeyException) {
            ToastUtil.show(LsApp.getContext(), "数据异常 code:-12");
        } else if (e instanceof JsonNoDataKeyException) {
            ToastUtil.show(LsApp.getContext(), "数据异常 code:-13");
        } else {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        // A null message, or the literal text "null", falls back to a fixed server-busy message.
        if (msg != null && !msg.equals("null")) {
            ToastUtil.showCenter(LsApp.getInstance(), msg);
        } else {
            ToastUtil.showCenter(LsApp.getInstance(), "服务器繁忙，请稍候!");
        }

    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onFinish() {

    }

}
