/*
 * Singleton that posts item-editing requests and hands each Response straight to the caller's
 * NetCallback. Unlike most repositories here, neither call passes LsApp.token to NetHelper.
 */
package com.lz.lswseller.data.repository;

import com.lz.lswseller.bean.editItem.EditItemReqBean;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

public class EditItemRepository {
    private static EditItemRepository sInstance;

    public static synchronized EditItemRepository newInstance() {
        if (sInstance == null) {
            sInstance = new EditItemRepository();
        }
        return sInstance;
    }

    /**
     * 获取基础数据回显
     */
    public void getBasicItemInfo(NetCallback callback, long id) {
        // The body is built by concatenation, so id 42 gives {"id":42}.
        Response response = NetHelper.post("https://mapi.seller.example/item/s/get-basic-item",
                "{\"id\":" + String.valueOf(id) + "}", callback);
        callback.onResponse(response);
    }

    /**
     * 保存基础数据
     */
    public void saveBasicItemInfo(EditItemReqBean editItemReqBean, NetCallback callback) {
        // The bean itself is handed to NetHelper rather than a prebuilt JSON string.
        Response response = NetHelper.post("https://mapi.seller.example/item/s/save-basic-item", editItemReqBean,
                callback);
        callback.onResponse(response);
    }
}
