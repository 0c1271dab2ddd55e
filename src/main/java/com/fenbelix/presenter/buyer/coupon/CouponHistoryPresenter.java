/*
 * Fetches the coupon claim history for the page described by CouponPageBean, parses it into a
 * CouponHistoryBean and refreshes the history view. Failures become a toast.
 */
package com.fenbelix.presenter.buyer.coupon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.TradeStore;
import com.fenbelix.model.buyer.coupons.CouponHistoryBean;
import com.fenbelix.model.buyer.coupons.CouponPageBean;
import com.fenbelix.view.buyer.CouponHistoryView;

/**
 * 优惠券中心 领取优惠券历史记录
 */
public class CouponHistoryPresenter implements ICouponHistoryPresenter {
    private final CouponHistoryView mCouponListView;
    private final TradeStore tradeStore;

    public CouponHistoryPresenter(CouponHistoryView listView) {
        this.mCouponListView = listView;
        tradeStore = TradeStore.newInstance();
    }

    @Override
    public void historyList(CouponPageBean couponPageBean) {

        // The page bean is passed to TradeStore unchanged; TradeStore decides how it maps onto the
        // request.
        tradeStore.couponHistoryList(couponPageBean, new AbsSubscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(String message) {
                mCouponListView.onToast(message);
            }

            // A non-200 code or null data toasts msg. Only null is tested here, so an empty string
            // reaches Gson, which returns null for empty input, and that null goes to refreshUI.
            @Override
            public void onResponse(int code, String msg, String data) {

                if (code != 200) {
                    onError(msg);
                } else {
                    if (data == null) {
                        onError(msg);
                    } else {
                        Gson gson = new Gson();
                        CouponHistoryBean pageResult = gson.fromJson(data, new TypeToken<CouponHistoryBean>() {
                        }.getType());

                        mCouponListView.refreshUI(pageResult);
                        // Logs the code, message and raw data to standard output after the
                        // refresh.
                        System.out.println("code = [" + code + "], msg = [" + msg + "], data = [" + data + "]");
                    }
                }
            }
        });
    }
}
