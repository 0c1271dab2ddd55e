/*
 * Fetches recommended grab entries through GrabReceivingRepository.getRecommend and parses the
 * response body into a GrabReceivingBean. Request parameters come from a GrabReceivingRequestBean
 * that starts as a fresh default instance and can be replaced with setRequestBean before run(). On
 * success the trace id and bean go to notifyCallback; network and parse errors go to notifyError.
 */
package com.lz.lswseller.data.store;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lz.lswseller.bean.grab.GrabReceivingBean;
import com.lz.lswseller.bean.grab.GrabReceivingRequestBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.GrabReceivingRepository;
import com.lz.lswseller.http.NetCallback;

public class GrabReceivingCase extends AbsCase<GrabReceivingBean> {
    /**
     * Starts non-null, so run works with default parameters even if setRequestBean is never
     * called; passing null to setRequestBean removes that guarantee.
     */
    private GrabReceivingRequestBean mRequestBean = new GrabReceivingRequestBean();

    public GrabReceivingCase(ResponseCallback<GrabReceivingBean> callback) {
        super(callback);
    }

    public void setRequestBean(GrabReceivingRequestBean requestBean){
        mRequestBean = requestBean;
    }

    @Override
    public void run() {
        GrabReceivingRepository.newInstance().getRecommend(mRequestBean, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                Gson gson = new Gson();
                try {
                    // The whole body is mapped directly; there is no wrapper key to unwrap first.
                    GrabReceivingBean grabReceivingBean = gson.fromJson(result, GrabReceivingBean.class);
                    notifyCallback(traceId, grabReceivingBean);
                } catch (JsonSyntaxException e) {
                    notifyError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        });
    }
}
