/*
 * Receives a job's message, result or error code, then completion.
 */
package com.lz.lswseller.data;

public interface ResponseCallback<T> {

    void onResponse(T t);

    void onError(int errCode, String errMsg);//网络请求失败

    void onMessage(String msg);

    void onCompleted();
}
