/*
 * Loads the home card data through HomeDetailsCase and turns the JSON reply into a HomeCardBean
 * for the view, falling back to a copy cached in shared preferences. The constructor wires the
 * callback into the case, and getHomeDetails starts the request. A reply that parses is shown and
 * then stored under the homeCache key. A reply that fails to parse, or a failed request, shows the
 * cached JSON instead, or null when nothing is cached.
 */
package com.lz.lswseller.ui.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.HomeDetailsCase;
import com.lz.lswseller.model.home.HomeCardBean;
import com.lz.lswseller.utils.SharedPreferencesUtil;

public class HomeDetailsPresenter {
    private final HomeDetailsCase homeDetailsCase;
    private final HomeDetailsView mHomeDetailsView;

    public HomeDetailsPresenter(HomeDetailsView homeDetailsView) {
        this.mHomeDetailsView = homeDetailsView;
        // The callback field is already set at this point, because field initializers run before
        // the constructor body.
        homeDetailsCase = new HomeDetailsCase(getHomeDetailsCallback);
    }

    public void getHomeDetails(){
        homeDetailsCase.execute();
    }

    private ResponseCallback<String> getHomeDetailsCallback = new ResponseCallback<String>() {
        @Override
        public void onResponse(String s) {
            try {
                // An empty or null reply is ignored, with no refresh and no cache write.
                if (!TextUtils.isEmpty(s)) {
                    HomeCardBean homeCardBeans= getHomeCardBean(s);
                    mHomeDetailsView.refreshUI(homeCardBeans);
                    // The raw JSON is cached only after it has parsed. A JsonSyntaxException skips
                    // this write, so the older cache is kept and shown instead.
                    SharedPreferencesUtil.putString("homeCache",s);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                String homeCache = SharedPreferencesUtil.getString("homeCache");
                // The view gets null when no cache exists, so refreshUI must accept null.
                mHomeDetailsView.refreshUI(TextUtils.isEmpty(homeCache) ? null : getHomeCardBean(homeCache));
            }
        }

        @Override
        public void onMessage(String message) {

        }

        //请求失败
        @Override
        public void onError(int code, String message) {
            // The error code and message are not used; only the presence of a cache decides what
            // is shown.
            String homeCache = SharedPreferencesUtil.getString("homeCache");
            if (!TextUtils.isEmpty(homeCache)) {
                //从缓存中获取数据
                mHomeDetailsView.refreshUI(getHomeCardBean(homeCache));
            }else {
                //缓存中没有
                mHomeDetailsView.refreshUI(null);
            }
        }

        //请求完成
        @Override
        public void onCompleted() {

        }
    };


    /**
     * json数据所转实体
     */
    private HomeCardBean getHomeCardBean(String s) {
        // Parses the whole JSON into one HomeCardBean, and malformed JSON throws
        // JsonSyntaxException to the caller.
        Gson gson = new Gson();
        HomeCardBean homeCardBeans = gson.fromJson(s, new TypeToken<HomeCardBean>() {
        }.getType());
        return homeCardBeans;
    }
}
