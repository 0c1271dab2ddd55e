/*
 * Loads one demand's detail through GrabDetailRepository and maps the whole response body to a
 * DemandDetailBean with Gson. The demand id is set through setDemandId before run(). Gson syntax
 * errors and network failures both reach notifyError.
 */
package com.lz.lswseller.data.store;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.bean.demand.DemandDetailBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.GrabDetailRepository;
import com.lz.lswseller.http.NetCallback;

public class GrabDetailCase extends AbsCase<DemandDetailBean> {
    /**
     * -1 is the id sent when setDemandId was not called before run.
     */
    private long mDemandId = -1;
    private static  final String TAG = "debug";
    public GrabDetailCase(ResponseCallback<DemandDetailBean> callback) {
        super(callback);
    }

    public void setDemandId(long demandId){
        mDemandId = demandId;
    }

    @Override
    public void run() {
        GrabDetailRepository.newInstance().getGrabDetailResponse(mDemandId, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                try {
                    // The anonymous TypeToken resolves to the same type as DemandDetailBean.class
                    // here, since the target is not generic.
                    DemandDetailBean demandDetailBean = new Gson().fromJson(result, new TypeToken<DemandDetailBean>() {
                    }.getType());
                    notifyCallback(traceId,demandDetailBean);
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
