/*
 * Singleton for the seller's item list: one call posts a search bean, the other changes an item's
 * status. Both pass LsApp.token and hand NetHelper's Response unchanged to the callback on the
 * calling thread.
 */
package com.lz.lswseller.data.repository;

import com.google.gson.JsonObject;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.item.ItemRequestBean;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

public class ItemDateRepository {
    private static ItemDateRepository sInstance;

    public static synchronized ItemDateRepository newInstance() {
        if (sInstance == null) {
            sInstance = new ItemDateRepository();
        }
        return sInstance;
    }

    public void getItemList(ItemRequestBean itemRequestBean, NetCallback callback) {
        Response response = NetHelper.post("https://mapi.seller.example/search/s/item", itemRequestBean,
                LsApp.token, callback);
        callback.onResponse(response);
    }

    /**
     * 上下架（修改订单状态）
     *
     * @param status
     * @param callback
     */
    public void setUpdateStatus(int status, long id, NetCallback callback) {
        // The body holds status and id, so status 1 and id 42 give {"status":1,"id":42}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("id", id);

        Response response = NetHelper.post("https://mapi.seller.example/item/s/update-status", jsonObject.toString(),
                LsApp.token, callback);
        callback.onResponse(response);
    }
}
