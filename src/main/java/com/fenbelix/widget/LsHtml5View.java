package com.fenbelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's H5 pages: links open inside the view, so canGoBack/goBack walk the
 * pages opened here.
 */
public class LsHtml5View extends WebView {

    public LsHtml5View(Context context) {
        this(context, null);
    }

    public LsHtml5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
