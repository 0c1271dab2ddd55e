/*
 * Collects a search keyword and opens SearchResultActivity with it stored under SEARCH_KEY_WORD.
 * The back arrow closes the screen, and only the keyboard's search action starts a search.
 */
package com.ls.lswseller.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenbelix.base.BaseActivity;
import com.lz.lswseller.R;
import com.fenbelix.utils.TintHelper;
import com.evtaza.android_widget.textview.ClearEditText;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    public String keyword;
    private Toolbar mSearchCancel;
    private ClearEditText mEtSearch;

    @Override
    protected int getLayoutID() {
        return R.layout.search_activity;
    }

    @Override
    protected void initWidget() {
        mEtSearch = getViewByID(R.id.et_search);
        mSearchCancel = getViewByID(R.id.search_cancel);
        Drawable navigationIcon = mSearchCancel.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.c_666));
    }

    @Override
    protected void initEvent() {
        mSearchCancel.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        // The text is trimmed only for the emptiness check: input made of nothing
                        // but spaces shows the hint and keeps the user on this screen, and
                        // returning true consumes the keyboard action.
                        String searchTag = v.getText().toString().trim();
                        if (TextUtils.isEmpty(searchTag)) {
                            toast(getString(R.string.hint_input_search_keywords));
                            return true;
                        }

                        //进入搜索结果列表界面
                        keyword = mEtSearch.getText().toString();
                        // The keyword passed on is the untrimmed text, so input such as " shoes "
                        // passes the check above and is sent with its spaces.
                        Bundle bundle = new Bundle();
                        bundle.putString(SearchResultActivity.SEARCH_KEY_WORD, keyword);
                        startActivity(SearchResultActivity.class, bundle);
                        hideKeyboard();
                        break;
                }
                // Every editor action, including ones other than search, is reported as handled.
                return true;
            }
        });
    }
}
