/*
 * Requests version information from CheckStore and passes the parsed VersionBean to the
 * VersionView. PSubscriber also receives the view; only the success path is overridden here.
 */
package com.fenbelix.presenter.common.check;

import com.google.gson.Gson;
import com.fenbelix.data.store.CheckStore;
import com.fenbelix.model.common.VersionBean;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.common.VersionView;

public class VersionPresenter implements IVersionPresenter {
    private final VersionView view;
    private final CheckStore checkStore;

    public VersionPresenter(VersionView view) {
        this.view = view;
        checkStore = CheckStore.newInstance();
    }

    @Override
    public void check() {
        checkStore.checkVersion(new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                // The data string is parsed directly into VersionBean by its class.
                VersionBean versionBean = new Gson().fromJson(data, VersionBean.class);
                view.onVersion(versionBean);
            }
        });
    }
}
