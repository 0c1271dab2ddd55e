/*
 * Fetches home details through HomeDataRepository and passes the raw response string, unparsed, to
 * the callback with its trace id, or passes the error to notifyError.
 */
package com.lz.lswseller.data.store;

import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.HomeDataRepository;
import com.lz.lswseller.http.NetCallback;

public class HomeDetailsCase extends AbsCase<String> {


    public HomeDetailsCase(ResponseCallback<String> callback) {
        super(callback);
    }

    @Override
    public void run() {
        HomeDataRepository.newInstance().getHomeDetails(new NetCallback() {

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }

            @Override
            public void onResponse(String traceId, String result) {
                // No parsing happens here, so the caller receives the body exactly as the
                // repository delivered it.
                notifyCallback(traceId, result);
            }
        });

    }
}
