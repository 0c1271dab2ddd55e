/*
 * Routes a link either to a native screen or to an in-app web page. Each parse entry point reads
 * the URI scheme. Links with the lsseller scheme go to parseNativeUrl, which picks the target
 * activity from the last path segment and passes an optional tab query value as intent extras.
 * Other links open LsHtml5Activity with the title and URL. Every screen is started from the
 * Activity given to the constructor.
 */
package com.norbevik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ls.lswseller.wallet.SupplementAssetsActivity;
import com.fenbelix.base.ui.LsHtml5Activity;
import com.fenbelix.model.HomeDetailsBean;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.ui.my.MyOrderActivity;
import com.lz.lswseller.ui.my.MyStoreSettingActivity;

public class ParserUrl {

    private Activity mContext;

    public ParserUrl(Activity activity) {
        mContext = activity;
    }


    /**
     * Does nothing for a null item or an empty targetUrl. The scheme test is case-sensitive, so
     * only the exact lowercase lsseller opens a native screen; anything else, including a URL with
     * no scheme, opens the web page.
     */
    public void parse(HomeDetailsBean.ListEntity.ElementListEntity item) {
        if (item != null) {
            String targetUrl = item.targetUrl;
            if (!TextUtils.isEmpty(targetUrl)) {
                Uri uri = Uri.parse(targetUrl);
                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(scheme) || !scheme.equals("lsseller")) {
                    onStartWebView(item);
                } else {
                    parseNativeUrl(uri);
                }
            }
        }
    }


    public void parse(String title , String targetUrl) {
        Uri uri = Uri.parse(targetUrl);
        String scheme = uri.getScheme();
        if (TextUtils.equals("lsseller" , scheme)) {
            parseNativeUrl(uri);
        } else {
            onStartWebView(title , targetUrl);
        }
    }

    /**
     * Unlike the other overloads, a URI with any other scheme is ignored rather than opened as a
     * web page.
     */
    public void parse(Uri uri){
        String scheme = uri.getScheme();
        if (TextUtils.equals("lsseller" , scheme)) {
            parseNativeUrl(uri);
        }
    }

    private void onStartWebView(HomeDetailsBean.ListEntity.ElementListEntity elementListEntity) {
        if (elementListEntity != null) {
            onStartWebView(elementListEntity.title, elementListEntity.targetUrl);
        }
    }

    private void onStartWebView(String title, String targetUrl) {
        Intent intent = new Intent(mContext, LsHtml5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("t", title);
        bundle.putString("uri", targetUrl);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    private void parseNativeUrl(Uri uri) {

        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment != null) {
            switch (lastPathSegment) {

                case "grabOrder"://立即接单
                    // The int literal and the int tab select the two-int overload: 1 becomes the
                    // parent tab of MainActivity and the query value becomes childTab.
                    onStartNative(MainActivity.class, 1, getTabQueryParameter(uri, "tab"));
                    break;
                case "supplementAssets":
                    //跳充值
                    onStartNative(SupplementAssetsActivity.class,getTabQueryParameter(uri, "tab"));
                    break;
                case "myShop"://店铺设置
                    onStartNative(MyStoreSettingActivity.class);
                    break;
                case "orderList":
                    onStartNative(MyOrderActivity.class,getTabQueryParameter(uri, "tab"));
                    break;
                case "shopItemList"://产品管理
                    // Uses the same overload as grabOrder, with parent tab 3.
                    onStartNative(MainActivity.class,3,getTabQueryParameter(uri, "tab"));
                    break;
            }
        }
    }

    private int getTabQueryParameter(Uri uri, String tabKey) {
        String tabQueryParameter = uri.getQueryParameter(tabKey);
        // The value -1 marks a missing or empty parameter, and the onStartNative overloads check
        // for it before adding an extra. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int tab = -1;
        if (!TextUtils.isEmpty(tabQueryParameter))
            tab = Integer.valueOf(tabQueryParameter);
        return tab;
    }

    private long getDemandQueryParameter(Uri uri, String demandIdKey) {
        String demandQueryParameter = uri.getQueryParameter(demandIdKey);
        // Follows the same -1 convention as the tab reader, but parses the value as a long.
        long demandId = -1;
        if (!TextUtils.isEmpty(demandQueryParameter)) {
            demandId = Long.valueOf(demandQueryParameter);
        }
        return demandId;
    }

    private String getKeyQueryParameter(Uri uri, String key) {
        String title = uri.getQueryParameter(key);
        // Collapses an empty value to null so callers need only one check.
        if (TextUtils.isEmpty(title))
            title = null;
        return title;
    }

    private void onStartNative(Class c) {
        Intent intent = new Intent(mContext, c);
        mContext.startActivity(intent);
    }

    private void onStartNative(Class c, long demandId) {
        Bundle bundle = new Bundle();
        if (demandId != -1)
            bundle.putLong("demandId", demandId);
        Intent intent = new Intent(mContext, c);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void onStartNative(Class c, String key) {
        Bundle bundle = new Bundle();
        // The value is stored under the literal key String, and only when it is non-empty.
        if (!TextUtils.isEmpty(key))
            bundle.putString("String", key);
        Intent intent = new Intent(mContext, c);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void onStartNative(Class c, int tab) {
        Bundle bundle = new Bundle();
        // A tab of -1 adds no extra, so the started screen sees the key as absent rather than as
        // -1.
        if (tab != -1)
            bundle.putInt("tab", tab);
        Intent intent = new Intent(mContext, c);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void onStartNative(Class c, long demandId, int tab) {
        Bundle bundle = new Bundle();
        if (demandId != -1)
            bundle.putLong("demandId", demandId);
        if (tab != -1)
            bundle.putInt("tab", tab);

        Intent intent = new Intent(mContext, c);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * For example, parentTab 1 and childTab -1 give a bundle holding only tab = 1.
     */
    private void onStartNative(Class c, int parentTab, int childTab) {
        Bundle bundle = new Bundle();
        if (parentTab != -1)
            bundle.putInt("tab", parentTab);
        if (childTab != -1)
            bundle.putInt("childTab", childTab);
        Intent intent = new Intent(mContext, c);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
