/*
 * Fetches a shop's invoice type through TradeStore and passes the decoded InvoiceBean to
 * ShopInvoiceTypeView. shopInvoiceType opens the loading dialog, and the subscriber's onCompleted
 * closes it. A 200 response with a body is parsed with Gson; any other code toasts its message if
 * that message is non-empty.
 */
package com.fenbelix.presenter.buyer.trade;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.TradeStore;
import com.fenbelix.model.buyer.invoice.InvoiceBean;
import com.fenbelix.view.buyer.ShopInvoiceTypeView;

public class ShopInvoiceTypePresenter implements IShopInvoiceTypePresenter {


    private final ShopInvoiceTypeView view;
    private final TradeStore tradeStore;

    public ShopInvoiceTypePresenter(ShopInvoiceTypeView view) {
        this.view = view;
        this.tradeStore = TradeStore.newInstance();
    }

    @Override
    public void shopInvoiceType(long shopId) {

        view.onShowLoadingDialog();

        tradeStore.getShopInvoiceType(shopId, new AbsSubscriber() {

            @Override
            public void onResponse(int resultCode, String message, String json) {
                if (resultCode == 200) {
                    // A 200 with a null body skips parsing, so getShopInvoiceType is not called.
                    if (json != null) {
                        Gson gson = new Gson();
                        InvoiceBean invoiceBean = gson.fromJson(
                                json,
                               InvoiceBean.class
                        );
                        view.getShopInvoiceType(invoiceBean);
                    }
                } else {
                    onError(message);
                }
            }

            @Override
            public void onError(String e) {
                // Null or empty messages are dropped, so a failure code without text shows no
                // toast.
                if (!TextUtils.isEmpty(e)) {
                    view.onToast(e);
                }
            }

            @Override
            public void onCompleted() {
                // Pairs with the onShowLoadingDialog call at the start of shopInvoiceType.
                view.onDismissLoadingDialog();
            }
        });
    }
}
