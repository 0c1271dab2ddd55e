/*
 * Drives the order detail screen. It loads order details and sends cancel, confirm receipt,
 * confirm payment, remind shipment and price change requests through TradeDetailsStore. Loading
 * passes a parsed TradeDetailsBean to the view, while each action's success shows a toast and
 * finishes the page. The view is also passed to each PSubscriber, and only success callbacks are
 * overridden here.
 */
package com.fenbelix.presenter.common.trad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbelix.data.store.TradeDetailsStore;
import com.fenbelix.model.common.TradeDetailsBean;
import com.fenbelix.presenter.subscriber.PSubscriber;
import com.fenbelix.view.common.TradeDetailsView;

public class TradeDetailsPresenter implements ITradeDetailsPresenter {
    private final TradeDetailsView view;
    private final TradeDetailsStore store;

    public TradeDetailsPresenter(TradeDetailsView view) {
        this.view = view;
        this.store = TradeDetailsStore.newInstance();
    }

    @Override
    public void getTradDetails(long tradeId) {
        store.getTradeDetails(tradeId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                // The data JSON is parsed straight into TradeDetailsBean by its class.
                TradeDetailsBean bean = new Gson().fromJson(data, TradeDetailsBean.class);
                view.onGetTradDetailsInfo(bean);
            }
        });
    }

    @Override
    public void cancel(long tradId) {
        store.cancel(tradId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                // Forwarding to the one-argument onSuccess gives both success callbacks the same
                // toast-and-close behavior; the data string is ignored.
                onSuccess(msg);
            }

            @Override
            public void onSuccess(String msg) {
                // A null or empty message falls back to a fixed cancellation success text, and a
                // non-empty server message is shown unchanged.
                msg = TextUtils.isEmpty(msg) ? "取消订单成功" : msg;
                view.onToast(msg);
                view.finishPage();
            }
        });
    }

    @Override
    public void confirm(long tradId) {
        store.confirm(tradId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                onSuccess(msg);
            }

            @Override
            public void onSuccess(String msg) {
                // This uses the same fallback as cancel with a confirm-receipt default text, and
                // the page closes after the toast in either case.
                msg = TextUtils.isEmpty(msg) ? "确认收货成功" : msg;
                view.onToast(msg);
                view.finishPage();
            }
        });
    }

    @Override
    public void receivePay(long tradId) {
        store.receivePay(tradId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                onSuccess(msg);
            }

            @Override
            public void onSuccess(String msg) {
                // Falls back to a confirm-payment default when the server message is empty.
                msg = TextUtils.isEmpty(msg) ? "确认收款成功" : msg;
                view.onToast(msg);
                view.finishPage();
            }
        });
    }

    @Override
    public void notifySellerDeliver(long tradId) {
        store.notifySellerDeliver(tradId, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                onSuccess(msg);
            }

            @Override
            public void onSuccess(String msg) {
                // Falls back to a shipment-reminder default, and the page still closes after the
                // reminder.
                msg = TextUtils.isEmpty(msg) ? "提醒发货成功" : msg;
                view.onToast(msg);
                view.finishPage();
            }
        });
    }

    @Override
    public void updatePrice(long tradId, String payableFee) {
        // payableFee goes to the store unchanged as a string, and no parsing or range check
        // happens here.
        store.updatePrice(tradId, payableFee, new PSubscriber(view) {
            @Override
            public void onSuccess(String msg, String data) {
                onSuccess(msg);
            }

            @Override
            public void onSuccess(String msg) {
                msg = TextUtils.isEmpty(msg) ? "修改价格成功" : msg;
                view.onToast(msg);
                view.finishPage();
            }
        });
    }
}
