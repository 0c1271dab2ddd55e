/*
 * Singleton, created lazily through newInstance behind a private constructor, that sends demand
 * requests carrying LsApp.token. Each method wraps the demand id in a one-field JSON object, posts
 * it to its own endpoint and feeds the returned Response directly to the callback's onResponse on
 * the calling thread.
 */
package com.lz.lswseller.data.repository;

import com.google.gson.JsonObject;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

/**
 * @Desc：抢单详情网络请求仓库
 */

public class GrabDetailRepository {

    private static GrabDetailRepository mGrabDetailRepository;

    private GrabDetailRepository() {

    }

    public static GrabDetailRepository newInstance() {
        if (mGrabDetailRepository == null) {
            mGrabDetailRepository = new GrabDetailRepository();
        }
        return mGrabDetailRepository;
    }

    /**
     * 获取抢单详情
     *
     * @param mDemandId
     * @param callback
     */
    public void getGrabDetailResponse(long mDemandId, NetCallback callback) {
        // JsonObject.toString gives the body, for example {"demandId":7} for id 7.
        JsonObject postData = new JsonObject();
        postData.addProperty("demandId", mDemandId);
        Response response = NetHelper.post("https://mapi.seller.example/demand/s/detail/v2", postData.toString(),
                LsApp.token, callback);
        callback.onResponse(response);
    }

    /**
     * 获取IMInfo
     *
     * @param mDemandId
     */
    public void setGrabImInfo(long mDemandId, NetCallback callback) {
        JsonObject postData = new JsonObject();
        postData.addProperty("demandId", mDemandId);
        // Same body shape as the detail call, posted to the conversation-lookup endpoint.
        Response response = NetHelper.post("https://mapi.seller.example/im/get-demand-conversation",
                postData.toString(), LsApp.token, callback);
        callback.onResponse(response);
    }

    public void saveGrabImInfo(long mDemandId, NetCallback callback) {
        JsonObject postData = new JsonObject();
        postData.addProperty("demandId", mDemandId);
        // Posts the same body to the conversation-save endpoint; only the URL differs from
        // setGrabImInfo.
        Response response = NetHelper.post("https://mapi.seller.example/im/save-demand-conversation",
                postData.toString(), LsApp.token, callback);
        callback.onResponse(response);
    }

}
