/*
 * Requests a grab list with a GrabListRequestBean fixed at construction and parses the entire
 * response body into a GrabBaseBean. run() starts the request through GrabDataRepository. A parsed
 * bean goes to notifyCallback with the trace id, while network errors and Gson syntax errors go to
 * notifyError.
 */
package com.lz.lswseller.data.store;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lz.lswseller.bean.grab.GrabBaseBean;
import com.lz.lswseller.bean.grab.GrabListRequestBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.GrabDataRepository;
import com.lz.lswseller.http.NetCallback;

public class GrabListCase extends AbsCase<GrabBaseBean> {

    /**
     * The case keeps a reference rather than a copy, so each run passes the bean's current
     * contents to the repository.
     */
    private GrabListRequestBean grabRequestBean;

    public GrabListCase(GrabListRequestBean grabRequestBean, ResponseCallback<GrabBaseBean> callback) {
        super(callback);
        this.grabRequestBean = grabRequestBean;
    }

    @Override
    public void run() {
        GrabDataRepository.newInstance().getGrabList(grabRequestBean, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                Gson gson = new Gson();
                try {
                    // Malformed JSON throws JsonSyntaxException, which is caught below and
                    // reported as an error rather than as a result.
                    GrabBaseBean grabBaseBean = gson.fromJson(result, GrabBaseBean.class);
                    notifyCallback(traceId, grabBaseBean);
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
