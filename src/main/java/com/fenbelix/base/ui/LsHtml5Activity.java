/*
 * Shows a web page under a toolbar, with the layout built in code. The extras bundle supplies the
 * title, subtitle and address, and init sets up the web view and loads the address. Back presses
 * step through the page history before falling back to the default back handling. init must run
 * before initWidget, since the action bar only exists after setSupportActionBar.
 */
package com.fenbelix.base.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.fenbelix.base.BaseActivity;
import com.fenbelix.widget.LsHtml5View;

public class LsHtml5Activity extends BaseActivity {

  private LsHtml5View html5View;
  private Toolbar toolbar;
  private String uri;
  private CharSequence title;
  private CharSequence subTitle;

  /**
   * These are the extra keys read in onGetData; callers must put string values under them, or the
   * fields stay null.
   */
  public static final String TITLE = "t";
  public static final String SUB_TITLE = "sub_title";
  public static final String URI = "uri";

  @Override protected View getRootView() {
    LinearLayout rootView = new LinearLayout(this);
    rootView.setOrientation(LinearLayout.VERTICAL);
    toolbar = new Toolbar(this);
    rootView.addView(toolbar);
    html5View = new LsHtml5View(this);
    rootView.addView(html5View, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    return rootView;
  }

  @Override protected void onGetData(Bundle bundle, Uri data) {
    if (bundle != null) {
      title = bundle.getString(TITLE);
      subTitle = bundle.getString(SUB_TITLE);
      uri = bundle.getString(URI);
    }
  }

  @SuppressLint("SetJavaScriptEnabled") @Override protected void init() {
    setSupportActionBar(toolbar);
    WebSettings settings = html5View.getSettings();
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
    // 支持javascript
    settings.setJavaScriptEnabled(true);
    // 设置可以访问文件
    settings.setAllowFileAccess(true);
    // 隐藏缩放控件
    settings.setDisplayZoomControls(false);
    // uri is only set from the extras; with no bundle it is still null here.
    html5View.loadUrl(uri);
  }

  @Override protected void initWidget() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // setDisplayOptions replaces the whole flag set and clears the title flag, so the following
      // calls turn the up arrow and the title back on.
      actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setTitle(title);
      actionBar.setSubtitle(subTitle);
    }
  }

  @Override protected void initEvent() {
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Routes the toolbar arrow through onBackPressed, so it also steps back in web history
        // first.
        onBackPressed();
      }
    });
  }

  @Override public void onBackPressed() {
    if (html5View.canGoBack()) {
      html5View.goBack();
    } else {
      super.onBackPressed();
    }
  }
}
