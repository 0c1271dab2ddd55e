/*
 * Fetches share data for a purchase request (need) by id and hands it to NeedShareView. needShare
 * shows the loading dialog, asks ShareStore for the data, and on success decodes the payload with
 * Gson into a ShareBean.
 */
package com.fenbelix.presenter.buyer.share;

import com.google.gson.Gson;
import com.fenbelix.data.buyer.store.ShareStore;
import com.fenbelix.model.buyer.share.ShareBean;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.buyer.share.NeedShareView;

//共享的Presenter
public class NeedSharePresenter implements ISharePresenter {

    private final NeedShareView shareView;
    private final ShareStore shareStore;

    public NeedSharePresenter(NeedShareView shareView) {
        this.shareView = shareView;
        this.shareStore = ShareStore.newInstance();
    }

    @Override
    public void shopShare(long shopId) {

    }

    //求购信息预览二维码
    @Override
    public void needShare(long needId) {
        // The dialog opens before the request is sent, so the view shows as busy while ShareStore
        // works.
        shareView.onShowLoadingDialog();
        shareStore.needShare(needId, new PSubscriber(shareView) {
            @Override
            public void onSuccess(String msg, String data) {
                Gson gson = new Gson();
                // data is the JSON payload string; Gson maps its fields onto ShareBean by name.
                ShareBean shareBean  = gson.fromJson(data, ShareBean.class);
                shareView.getNeedShareInfo(shareBean);
            }
        });
    }
}
