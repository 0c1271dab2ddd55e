/*
 * Singleton with a private constructor that requests the reply list for a demand, authenticated
 * with LsApp.token, and passes the Response on to the callback.
 */
package com.lz.lswseller.data.repository;

import com.google.gson.JsonObject;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.grab.GrabReceivingRequestBean;
import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;

import okhttp3.Response;

public class GrabReceivingRepository {

    private static GrabReceivingRepository mDataRepository;

    private GrabReceivingRepository() {

    }

    public static GrabReceivingRepository newInstance() {
        if (mDataRepository == null) {
            mDataRepository = new GrabReceivingRepository();
        }
        return mDataRepository;
    }

    public void getRecommend(GrabReceivingRequestBean requestBean, NetCallback callback) {
        // Only demandId and pageNo are copied from the request bean; any other fields it holds are
        // not sent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("demandId", requestBean.demandId);
        jsonObject.addProperty("pageNo", requestBean.pageNo);
        Response response = NetHelper.post("https://mapi.seller.example/demand/s/reply/list", jsonObject.toString(),
                LsApp.token, callback);
        callback.onResponse(response);
    }
}
