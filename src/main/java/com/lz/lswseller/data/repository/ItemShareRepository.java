/*
 * Singleton with a private constructor that fetches share information for an item with LsApp.token
 * and forwards the Response to the callback.
 */
package com.lz.lswseller.data.repository;

import com.google.gson.JsonObject;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

public class ItemShareRepository {
    private static ItemShareRepository mItemShareRepository;

    private ItemShareRepository() {

    }

    public static ItemShareRepository newInstance() {
        if (mItemShareRepository == null) {
            mItemShareRepository = new ItemShareRepository();
        }
        return mItemShareRepository;
    }

    /**
     * 获取分享详情
     *
     * @param mDemandId
     * @param callback
     */
    public void doRequestShared(long mDemandId, NetCallback callback) {
        // Despite the parameter name, the value is sent under the key id; JsonObject keeps the
        // number unquoted, so 42 gives {"id":42}.
        JsonObject postData = new JsonObject();
        postData.addProperty("id", mDemandId);
        Response response = NetHelper.post("https://mapi.seller.example/item/s/get-share-info", postData.toString(),
                LsApp.token, callback);
        callback.onResponse(response);
    }

}
