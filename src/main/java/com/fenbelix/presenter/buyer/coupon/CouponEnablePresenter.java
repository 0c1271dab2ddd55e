/*
 * Loads the list of claimable coupons through TradeStore, parses the JSON array into CouponBean
 * objects and hands the list to the coupon view. Any failure becomes a toast.
 */
package com.fenbelix.presenter.buyer.coupon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.TradeStore;
import com.fenbelix.model.buyer.coupons.CouponBean;
import com.fenbelix.view.buyer.CouponView;

import java.util.List;

/**
 * 优惠券中心 可领取优惠券
 */
public class CouponEnablePresenter implements ICouponEnablePresenter {
    private final CouponView mCouponView;
    private final TradeStore tradeStore;

    public CouponEnablePresenter(CouponView listView) {
        this.mCouponView = listView;
        tradeStore = TradeStore.newInstance();
    }

    @Override
    public void enableList() {
        tradeStore.couponList(new AbsSubscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(String message) {
                mCouponView.onToast(message);
            }

            // Unlike the add presenter, any non-200 code toasts msg even when it is empty or null.
            // On 200, TextUtils.isEmpty treats both null and "" data as a failure and toasts msg
            // as well. Otherwise Gson builds a List<CouponBean> through the TypeToken, since a
            // generic list type cannot be passed as a plain class.
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code != 200) {
                    onError(msg);
                } else {
                    if (TextUtils.isEmpty(data)) {
                        onError(msg);
                    } else {
                        Gson gson = new Gson();
                        List<CouponBean> couponsBeanList = gson.fromJson(data, new TypeToken<List<CouponBean>>() {
                        }.getType());

                        mCouponView.refreshUI(couponsBeanList);
                        // Writes the code, message and raw data to standard output after the view
                        // has been refreshed.
                        System.out.println("code = [" + code + "], msg = [" + msg + "], data = [" + data + "]");
                    }
                }
            }
        });
    }
}
