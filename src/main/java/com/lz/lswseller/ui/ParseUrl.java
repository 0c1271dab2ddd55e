/*
 * Routes a link either to a native screen or to a web view. Links with the scheme "lsseller" are
 * dispatched by their last path segment to an activity, and the query values "id" and "tab" are
 * copied into the intent extras. Other links open WebViewActivity, with the title under "t" and
 * the URL under "uri". Throughout, -1 marks an absent number, and extras holding -1 are left out.
 */
package com.lz.lswseller.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ls.lswseller.grad.GradDemandDetailsActivity;
import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.lz.lswseller.model.home.HomeCardBean;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.main.WebViewActivity;
import com.lz.lswseller.ui.my.MyMessageActivity;
import com.lz.lswseller.ui.my.MyOrderActivity;
import com.lz.lswseller.ui.store.StoreActivity;

/**
 * URL 解析工具
 */

public class ParseUrl {

    /**
     * Every screen is started from this activity.
     */
    private Activity mContext;

    public ParseUrl(Activity action) {
        this.mContext = action;
    }

    public void parse(HomeCardBean.Card cardBean) {
        if (cardBean == null) return;
        String urlStr = cardBean.targetUrl;
        // A null card or an empty targetUrl does nothing. A URL with no scheme, such as
        // "shop/list", goes to the web view.
        if (!TextUtils.isEmpty(urlStr)) {
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme) && scheme.equals("lsseller")) {
                parseActivity(uri);
            } else {
                onStartWebView(cardBean);
            }
        }
    }

    /**
     * Unlike parse(Card), this has no empty check. A null scheme fails the equals test and falls
     * through to the web view.
     */
    public void parse(String title, String urlStr) {
        Uri uri = Uri.parse(urlStr);
        String scheme = uri.getScheme();
        if (TextUtils.equals("lsseller", scheme)) {
            parseActivity(uri);
        } else {
            onStartWebView(title, urlStr);
        }
    }

    /**
     * URIs whose scheme is not lsseller are ignored here rather than opened in a web view.
     */
    public void parse(Uri uri) {
        String scheme = uri.getScheme();
        if (TextUtils.equals("lsseller", scheme)) {
            parseActivity(uri);
        }
    }


    private void onStartWebView(HomeCardBean.Card cardBean) {
        if (cardBean != null) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("t", cardBean.title);
            bundle.putString("uri", cardBean.targetUrl);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    private void onStartWebView(String title, String urlStr) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("t", title);
        bundle.putString("uri", urlStr);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void parseActivity(Uri uri) {
        String lastPath = uri.getLastPathSegment();
        if (lastPath == null) {
            return;
        }

        switch (lastPath) {
            //首页
            case "home": {
                onStartNative(MainActivity.class);
            }
            break;
            //货架中心
            case "shopItemList": {
                int tab = getTabQueryParameter(uri, "tab");
                // Resolves to the (Class, int, int) overload: "tab" is 3, and the query tab
                // becomes "childTab".
                onStartNative(MainActivity.class, 3, tab);
            }
            break;
            //我的
            case "myPage": {
                // An int literal picks the single-int overload, so the extras hold "tab" = 4.
                onStartNative(MainActivity.class, 4);
            }
            break;
            //我的店铺二维码
            case "myShop": {
                onStartNative(StoreActivity.class);
            }
            break;
            //商品详情页
            case "item-detail": {
                long id = getDemandQueryParameter(uri, "id");
                // id is a long, so this picks the (Class, long) overload, which stores it under
                // "demandId" rather than "id".
                onStartNative(ShopDetailActivity.class, id);
            }
            break;
            //需求大厅
            case "grabOrder": {
                int tab = getTabQueryParameter(uri, "tab");
                // "tab" is 1, and the query tab goes to "childTab".
                onStartNative(MainActivity.class, 1, tab);
            }
            break;
            //需求详情
            case "demandDetail": {
                long id = getDemandQueryParameter(uri, "id");
                int tab = getTabQueryParameter(uri, "tab");
                // Sets "id" and "tab"; each is left out when its query value is absent.
                onStartNative(GradDemandDetailsActivity.class, id, tab);
            }
            break;
            //订单详情
            case "orderDetail": {
                long id = getDemandQueryParameter(uri, "id");
                // Passing -1 as tab leaves only "id"; for example, ?id=42 yields extras {id: 42}.
                onStartNative(OrderDetailsActivity.class, id, -1);
            }
            break;
            //订单列表
            case "orderList": {
                int tab = getTabQueryParameter(uri, "tab");
                // Single-int overload: the query tab is stored as "tab".
                onStartNative(MyOrderActivity.class, tab);
            }
            break;
            case "message": {
                onStartNative(MyMessageActivity.class);
            }
            break;
            // Page names not listed above open nothing.
            default:
                break;
        }

    }

    /**
     * A missing or empty value gives -1. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException, which no caller here catches. An explicit tab=-1 cannot be told apart
     * from an absent one.
     */
    private int getTabQueryParameter(Uri uri, String key) {
        int tabInt;
        String tab = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(tab)) {
            tabInt = -1;
        } else {
            tabInt = Integer.valueOf(tab);
        }
        return tabInt;
    }

    private long getDemandQueryParameter(Uri uri, String key) {
        String demand = uri.getQueryParameter(key);
        // Same rule as the tab reader, parsed as a long: ?id=7 gives 7, and no id gives -1.
        return TextUtils.isEmpty(demand) ? -1 : Long.valueOf(demand);
    }


    private void onStartNative(Class clz) {
        Intent intent = new Intent(mContext, clz);
        mContext.startActivity(intent);
    }

    /**
     * Chosen only for a long second argument. An int would resolve to the (Class, int) overload
     * and store "tab" instead.
     */
    private void onStartNative(Class clz, long id) {
        Bundle bundle = new Bundle();
        if (id != -1) {
            bundle.putLong("demandId", id);
        }
        Intent intent = new Intent(mContext, clz);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void onStartNative(Class clz, int tab) {
        Bundle bundle = new Bundle();
        if (tab != -1) {
            bundle.putInt("tab", tab);
        }
        Intent intent = new Intent(mContext, clz);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void onStartNative(Class clz, long id, int tab) {
        Bundle bundle = new Bundle();
        if (id != -1) {
            bundle.putLong("id", id);
        }
        if (tab != -1) {
            bundle.putInt("tab", tab);
        }
        Intent intent = new Intent(mContext, clz);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * The two values are checked independently. For example, shopItemList with no query gives
     * {tab: 3} only.
     */
    private void onStartNative(Class clz, int tab, int childTab) {
        Bundle bundle = new Bundle();
        if (tab != -1) {
            bundle.putInt("tab", tab);
        }
        if (childTab != -1) {
            bundle.putInt("childTab", childTab);
        }
        Intent intent = new Intent(mContext, clz);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
