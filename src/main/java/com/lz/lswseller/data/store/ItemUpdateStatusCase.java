/*
 * Sends a status change for one item through ItemDateRepository.setUpdateStatus, with the status
 * and id fixed at construction, and relays the raw response string or the error to the callback.
 */
package com.lz.lswseller.data.store;

import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.ItemDateRepository;
import com.lz.lswseller.http.NetCallback;

public class ItemUpdateStatusCase extends AbsCase<String> {

    private int status;
    private long id;

    public ItemUpdateStatusCase(int status, long id, ResponseCallback<String> callback) {
        super(callback);
        this.status = status;
        this.id = id;
    }

    @Override
    public void run() {
        ItemDateRepository.newInstance().setUpdateStatus(status, id, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                // The body is forwarded unparsed, so interpreting it is left to the callback.
                notifyCallback(traceId, result);
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        });
    }
}
