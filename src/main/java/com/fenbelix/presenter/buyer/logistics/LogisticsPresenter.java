/*
 * Loads a shop's logistics options for the given item types through a TradeStore and shows them in
 * a LogisticsListView. list() shows a loading dialog, builds a ShopLogisticsListReq from the shop
 * id and type ids, and sends it. The subscriber's onCompleted closes the dialog. Code 200 with
 * non-null data is parsed into a ShopLogisticsListBean; any other code goes to onError, which
 * shows a toast for a non-empty message.
 */
package com.fenbelix.presenter.buyer.logistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.TradeStore;
import com.fenbelix.model.buyer.logistics.req.ShopLogisticsListReq;
import com.fenbelix.model.buyer.logistics.res.ShopLogisticsListBean;
import com.fenbelix.view.buyer.LogisticsListView;

public class LogisticsPresenter implements ILogisticsPresenter{

    private final LogisticsListView view;
    private final TradeStore tradeStore;

    public LogisticsPresenter(LogisticsListView view) {
        this.view = view;
        tradeStore = TradeStore.newInstance();
    }


    /**
     * 物流选择
     * 获取物流列表
     */
    @Override
    public void list(long shopId, int[] itemTypeIds) {
        // The dialog opens before the request and is closed only in onCompleted, so closing
        // depends on the store's subscription calling onCompleted.
        view.onShowLoadingDialog();
        ShopLogisticsListReq req = new ShopLogisticsListReq();
        req.id = shopId;
        // The array is stored by reference in the request; the caller's ids are sent as given.
        req.itemTypeIds = itemTypeIds;
        tradeStore.shopLogisticsList(req,new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code != 200) {
                    onError(msg);
                } else {
                    // A 200 response with null data triggers no view callback; the only visible
                    // effect is the dialog closing.
                    if (data != null) {
                        Gson gson = new Gson();
                        ShopLogisticsListBean shopLogisticsListBean = gson.fromJson(data, ShopLogisticsListBean.class);
                        view.getLLogisticsList(shopLogisticsListBean);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    view.onToast(message);
                }
            }

            @Override
            public void onCompleted() {
                view.onDismissLoadingDialog();
            }
        });
    }
}
