/*
 * Requests category suggestions for a demand through PublishMlCategoryRepository, using a
 * DemandMlCategoryRequestBean given at construction. The response body must be a JSON array, which
 * Gson maps to a List of DemandMlCategoryBean. That list and the trace id go to notifyCallback,
 * while network and syntax errors go to notifyError.
 */
package com.lz.lswseller.data.store;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.bean.demand.DemandMlCategoryBean;
import com.lz.lswseller.bean.demand.DemandMlCategoryRequestBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.PublishMlCategoryRepository;
import com.lz.lswseller.http.NetCallback;

import java.util.List;

public class PublishMlCategoryCase extends AbsCase<List<DemandMlCategoryBean>> {

    private DemandMlCategoryRequestBean demandMlCategoryRequestBean;

    public PublishMlCategoryCase(DemandMlCategoryRequestBean demandMlCategoryRequestBean,
                                 ResponseCallback<List<DemandMlCategoryBean>> callback) {
        super(callback);
        this.demandMlCategoryRequestBean = demandMlCategoryRequestBean;
    }

    @Override
    public void run() {
        PublishMlCategoryRepository.newInstance().getMlCategory(demandMlCategoryRequestBean,
                new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                Gson gson = new Gson();
                try {
                    // A TypeToken is needed because a class literal cannot carry the List element
                    // type; with only List.class Gson would not produce DemandMlCategoryBean
                    // elements. If the body is a JSON object instead of an array, Gson throws
                    // JsonSyntaxException, which is caught below.
                    List<DemandMlCategoryBean> demandMlCategoryBean = gson.fromJson(result,
                            new TypeToken<List<DemandMlCategoryBean>>(){}.getType());
                    notifyCallback(traceId, demandMlCategoryBean);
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
