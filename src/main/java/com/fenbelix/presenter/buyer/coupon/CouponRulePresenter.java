/*
 * Requests the coupon rule text through TradeStore, parses it as a JSON string array and passes
 * the array to the rule view.
 */
package com.fenbelix.presenter.buyer.coupon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.TradeStore;
import com.fenbelix.view.buyer.CouponRuleView;

public class CouponRulePresenter implements ICouponRulePresenter {
    private final CouponRuleView mCouponRuleView;
    private final TradeStore tradeStore;

    public CouponRulePresenter(CouponRuleView listView) {
        this.mCouponRuleView = listView;
        tradeStore = TradeStore.newInstance();
    }

    @Override
    public void ruleInfo() {
        tradeStore.couponRule(new AbsSubscriber() {
            @Override
            public void onCompleted() {

            }

            // Left empty, so neither request errors nor the non-200 messages routed here reach the
            // view.
            @Override
            public void onError(String message) {
            }

            @Override
            public void onResponse(int code, String msg, String data) {
                if (code != 200) {
                    if (!TextUtils.isEmpty(msg)) {
                        onError(msg);
                    }
                } else {

                    // The 200 branch parses data with no null check. Gson returns null for null or
                    // empty input, and refreshUI then receives null. A body such as ["a","b"]
                    // yields a two-element array.
                    Gson gson = new Gson();
                    String[] ruleString = gson.fromJson(data, new TypeToken<String[]>() {
                    }.getType());
                    mCouponRuleView.refreshUI(ruleString);
                }
            }
        });
    }
}
