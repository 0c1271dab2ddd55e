/*
 * Binds a coupon code through TradeStore and reports the result to the coupon-add view: a parsed
 * CouponBean on success, or a toast otherwise. Each add call starts its own request.
 */
package com.fenbelix.presenter.buyer.coupon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.TradeStore;
import com.fenbelix.model.buyer.coupons.CouponBean;
import com.fenbelix.view.buyer.CouponAddView;

public class CouponAddPresenter implements ICouponAddPresenter {
    private final CouponAddView mCouponView;
    /**
     * Obtained from TradeStore.newInstance at construction; every request this presenter makes
     * goes through it.
     */
    private final TradeStore tradeStore;

    public CouponAddPresenter(CouponAddView listView) {
        this.mCouponView = listView;
        tradeStore = TradeStore.newInstance();
    }

    @Override
    public void add(String couponSn) {
        tradeStore.couponBind(couponSn, new AbsSubscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(String message) {
                mCouponView.onToast(message);
            }

            // Only code 200 counts as success, and a 200 with null data updates nothing. A failure
            // with an empty or null message is dropped silently, so code 500 with msg "" shows no
            // toast. Non-empty messages go through onError to reach the toast.
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 200) {
                    if (data != null) {
                        Gson gson = new Gson();
                        CouponBean couponBean = gson.fromJson(data, new TypeToken<CouponBean>() {
                        }.getType());
                        mCouponView.refreshUI(couponBean);
                    }
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        onError(msg);
                    }
                }
            }
        });
    }
}
