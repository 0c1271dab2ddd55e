/*
 * Fetches the QR-code share data for a shop by id and hands it to ShopQRCodeShareView. shopShare
 * shows the loading dialog, asks ShareStore for the data, and on success decodes the payload with
 * Gson into a ShareBean.
 */
package com.fenbelix.presenter.buyer.share;

import com.google.gson.Gson;
import com.fenbelix.data.buyer.store.ShareStore;
import com.fenbelix.model.buyer.share.ShareBean;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.buyer.share.ShopQRCodeShareView;

//共享的Presenter
public class ShopQRCodeSharePresenter implements ISharePresenter {

    private final ShopQRCodeShareView shareView;
    private final ShareStore shareStore;

    public ShopQRCodeSharePresenter(ShopQRCodeShareView shareView) {
        this.shareView = shareView;
        this.shareStore = ShareStore.newInstance();
    }

    @Override
    public void shopShare(long shopId) {
        // The dialog opens before the request is sent, so the view shows as busy while ShareStore
        // works.
        shareView.onShowLoadingDialog();
        shareStore.shopShare(shopId, new PSubscriber(shareView) {
            @Override
            public void onSuccess(String msg, String data) {
                Gson gson = new Gson();
                // data is the JSON payload string; Gson maps its fields onto ShareBean by name.
                ShareBean shareBean  = gson.fromJson(data, ShareBean.class);
                shareView.getShopShareInfo(shareBean);
            }
        });
    }

    @Override
    public void needShare(long needId) {
    }
}
