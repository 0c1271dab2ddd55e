/*
 * Shows a titled web page. onCreate inflates the layout, initView sets up toolbar back navigation
 * and the WebView settings, then onGetBundle reads the title and address from the launching
 * intent's extras and loads the page. initView must run first, since onGetBundle uses the views it
 * finds.
 */
package com.lz.lswseller.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;

/**
 * <p>
 * <b>Description:</b> webView类，用来加载h5页面 <br>
 * <p>
 */
public class WebViewActivity extends BaseActivity {


    private WebView mWebView;
    private TextView mTvTitle;
    /**
     * Keys callers such as UserFragment use to pass the page title and address in the bundle.
     */
    public static final String TITLE = "t";
    public static final String URI = "uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PAGE_CODE = "200009";
        super.onCreate(savedInstanceState);

        setContentView(R.layout.h5_activity);
        initView();
        onGetBundle(getIntent().getExtras());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void initView() {

        /** 设置toolBar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        // Tints the toolbar's back arrow with the toolbar_back color; the arrow closes the
        // activity.
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        /** 设置webview相关 */
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        // JavaScript is enabled for the pages loaded here.
        settings.setJavaScriptEnabled(true);//设置支持JavaScript
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setDisplayZoomControls(true);//设置显示缩放按钮
        // The second call overrides the first, so the on-screen zoom buttons end up hidden.
        settings.setDisplayZoomControls(false);

    }

    protected void onGetBundle(Bundle bundle) {
        // The launching intent must carry extras; the title and address are read by the TITLE and
        // URI keys.
        String title = bundle.getString(TITLE);
        mTvTitle.setText(title);
        String h5Uri = bundle.getString(URI);
        //加载网页
        mWebView.loadUrl(h5Uri);
    }
}
