package com.lz.lswseller.http;

import com.lz.lswseller.model.BaseModel;
import com.squareup.okhttp.Request;

/**
 * {@link HttpUtil} 请求的回调。每次响应依次交给所有 onSuccess 形式 (实现者按需覆盖其中一种)，
 * 请求失败或返回的数据不是规范的 JSON 时调用 onFailure；最后调用 onAfter 和 onFinish。
 */
@Deprecated
public interface HttpListener {

    /** 请求发出前，在调用线程中 */
    void onBefore(Request request);

    /**
     * @param dataJson 返回的 data 字段，没有时为 null
     */
    void onSuccess(BaseModel baseModel, String dataJson);

    /**
     * @param response 返回的整个 JSON
     */
    void onSuccess(String response, String msg, int code);

    /**
     * @param data 返回的 data 字段，没有时为 null
     */
    void onSuccess(String data, int code, String msg);

    /**
     * @param data 返回的 data 字段，没有时为 null
     */
    void onSuccess(String data, int code);

    void onFailure(Exception e);

    void onError(Exception e);

    void onError(String msg);

    void onAfter();

    void onFinish();
}
