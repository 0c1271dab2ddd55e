/*
 * Shows the seller's goods in three tabs with status codes "1", "2" and "3", each tab keeping its
 * own cached list and page counter. Selecting a tab sets status and either shows its cached list
 * or starts the refresh layout. The layout's onRefresh resets that tab's page to 1 and fetches
 * with replace semantics, while onLoad advances the page and appends. Each response is filed under
 * the status captured when it was sent, and the adapter only shows it if that tab is still
 * selected. A failed load-more rolls the page counter back.
 */
package com.lz.lswseller.ui.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.GoodsManageAdapterTest;
import com.lz.lswseller.bean.GoodsAttributeBean;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.widget.RefreshLayout;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理界面
 */
public class GoodsManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        RefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private RadioGroup rgSortTab;
    private RadioButton rbLeft;
    private ImageView ivSearchLeft;
    private EditText etSearch;
    private ListView goodsListView;
    private RefreshLayout mRefresh;

    /**
     * Keyword shared by all three tabs and sent with every list request.
     */
    private String searchStr = "";
    private GoodsManageAdapterTest adapter;

    /**
     * Cached rows per tab, keyed by status 1, 2 and 3 in that order; the adapter is pointed at one
     * of them at a time.
     */
    private ArrayList<GoodsAttributeBean> putawayGoodsArray = new ArrayList<>();
    private ArrayList<GoodsAttributeBean> salesGoodsArray = new ArrayList<>();
    private ArrayList<GoodsAttributeBean> storeGoodsArray = new ArrayList<>();
    /**
     * Code of the selected tab; it stays null until a tab is first checked, so onLoad and
     * onRefresh rely on a tab having been selected.
     */
    private String status;
    /**
     * Last page requested for each tab, starting at 1.
     */
    private int pageIndex1 = 1;
    private int pageIndex2 = 1;
    private int pageIndex3 = 1;

    private Gson gson;
    /**
     * Guards initData so it runs only on the first resume after creation.
     */
    private boolean isResume;

    private static final String ORDER_STATUS_1 = "1";
    private static final String ORDER_STATUS_2 = "2";
    private static final String ORDER_STATUS_3 = "3";

    /**
     * 初始化
     */
    private void initView() {
        rgSortTab = (RadioGroup) findViewById(R.id.rg_sort_tab);
        rbLeft = (RadioButton) findViewById(R.id.rb_left);
        ivSearchLeft = (ImageView) findViewById(R.id.ivSearchLeft);
        etSearch = (EditText) findViewById(R.id.etSearch);
        goodsListView =(ListView) findViewById(R.id.goodsListView);
        mRefresh = (RefreshLayout) findViewById(R.id.mRefresh);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
        goodsListView.setEmptyView(findViewById(R.id.emptyView));

        ivSearchLeft.setOnClickListener(this);
        rgSortTab.setOnCheckedChangeListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // searchStr is set before the empty check, so searching with an empty box
                        // clears the filter for later refreshes even though no refresh starts now.
                        String searchTag = v.getText().toString();
                        searchStr = searchTag;
                        if (TextUtils.isEmpty(searchTag)) {
                            ToastUtil.showCenter(GoodsManagerActivity.this, getString(R.string.hint_input_search_keywords));
                            return true;
                        } else {
                            hideKeyboard();
                            mRefresh.startRefresh();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isResume) {
            isResume = true;
            initData();
        }
    }

    /**
     * Runs after initView, since it needs goodsListView and rbLeft already bound.
     */
    private void initData() {
        gson = new Gson();
        adapter = new GoodsManageAdapterTest(this, new ArrayList<GoodsAttributeBean>());
        goodsListView.setAdapter(adapter);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's goods id is passed to the details screen under "extra_data".
                ArrayList<GoodsAttributeBean> data = adapter.getData();
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_data", data.get(position).getId());
                    startActivity(GoodsDetailsActivity.class, bundle);
                }
            }
        });
        // Checking the left tab goes through onCheckedChanged when it was not already checked,
        // which selects status 1 and, with an empty cache, starts the first refresh.
        rbLeft.setChecked(true);
    }

    /**
     * Requests one page of 10 goods for the current status and keyword; isRefresh decides whether
     * the tab's cache is replaced or appended to.
     */
    private void getGoodsListData(final boolean isRefresh, int page) {
        showLoadingDialog();
        // Status and page are captured so a response that arrives after a tab switch still updates
        // the tab that asked for it.
        final String reqStatus = status;
        final int reqPage = page;
        HttpUtil.getGoodsListData(status, page, "10", searchStr, new ImpHttpListener() {
            // Set only on a 200 response, so onFinish can tell a failed or rejected load-more from
            // a good one.
            private boolean loaded;

            @Override
            public void onSuccess(String response, String msg, int code) {
                super.onSuccess(response, msg, code);
                if (code == 200) {
                    loaded = true;
                    JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                    List<GoodsAttributeBean> tempList = gson.fromJson(object.getAsJsonObject("data").getAsJsonArray("goods"),
                            new TypeToken<List<GoodsAttributeBean>>() {}.getType());
                    // A missing goods array parses to null and is treated as an empty page.
                    if (tempList == null) {
                        tempList = new ArrayList<GoodsAttributeBean>();
                    }
                    // A refresh clears the cache only once its reply has arrived, so the old rows
                    // stay visible until then.
                    if (isRefresh) {
                        switch (reqStatus) {
                            case ORDER_STATUS_1:
                                putawayGoodsArray.clear();
                                break;
                            case ORDER_STATUS_2:
                                salesGoodsArray.clear();
                                break;
                            case ORDER_STATUS_3:
                                storeGoodsArray.clear();
                                break;
                        }
                    }
                    switch (reqStatus) {
                        case ORDER_STATUS_1:
                            putawayGoodsArray.addAll(tempList);
                            // The cache is updated even when the user has moved to another tab,
                            // but only the selected tab is pushed to the adapter.
                            if (reqStatus.equals(status)) adapter.setData(putawayGoodsArray);
                            break;
                        case ORDER_STATUS_2:
                            salesGoodsArray.addAll(tempList);
                            if (reqStatus.equals(status)) adapter.setData(salesGoodsArray);
                            break;
                        case ORDER_STATUS_3:
                            storeGoodsArray.addAll(tempList);
                            if (reqStatus.equals(status)) adapter.setData(storeGoodsArray);
                            break;
                    }
                } else {
                    // Any non-200 code shows the server's message and leaves the cache unchanged.
                    ToastUtil.showCenter(mContext, msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                mRefresh.stopRefresh();
                mRefresh.stopLoad();
                // For a failed load-more, the counter steps back so the next load asks for the
                // same page again. The equality check keeps a newer refresh from being undone: if
                // pageIndex1 went to 3 and the request failed it returns to 2, but if a refresh
                // had already reset it to 1 it stays at 1.
                if (!isRefresh && !loaded) {
                    switch (reqStatus) {
                        case ORDER_STATUS_1:
                            if (pageIndex1 == reqPage) pageIndex1--;
                            break;
                        case ORDER_STATUS_2:
                            if (pageIndex2 == reqPage) pageIndex2--;
                            break;
                        case ORDER_STATUS_3:
                            if (pageIndex3 == reqPage) pageIndex3--;
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This image acts as the back button and closes the screen.
            case R.id.ivSearchLeft:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_left:
                status = ORDER_STATUS_1;
                // A tab with cached rows is shown as it is and is not fetched again; only an empty
                // tab starts a refresh.
                if (putawayGoodsArray == null || putawayGoodsArray.size() <= 0) {
                    mRefresh.startRefresh();
                } else {
                    adapter.setData(putawayGoodsArray);
                }
                break;
            case R.id.rb_center:
                status = ORDER_STATUS_2;
                if (salesGoodsArray == null || salesGoodsArray.size() <= 0) {
                    mRefresh.startRefresh();
                } else {
                    adapter.setData(salesGoodsArray);
                }
                break;
            case R.id.rb_right:
                status = ORDER_STATUS_3;
                if (storeGoodsArray == null || storeGoodsArray.size() <= 0) {
                    mRefresh.startRefresh();
                } else {
                    adapter.setData(storeGoodsArray);
                }
                break;
        }
    }

    @Override
    public void onLoad() {
        // Each tab's counter is pre-incremented, so with pageIndex2 at 1 the next load asks for
        // page 2. The default of 1 only applies when status matches none of the three codes.
        int page = 1;
        switch (status) {
            case ORDER_STATUS_1:
                page = ++pageIndex1;
                break;
            case ORDER_STATUS_2:
                page = ++pageIndex2;
                break;
            case ORDER_STATUS_3:
                page = ++pageIndex3;
                break;
        }
        getGoodsListData(false, page);
    }

    @Override
    public void onRefresh() {
        switch (status) {
            case ORDER_STATUS_1:
                pageIndex1 = 1;
                break;
            case ORDER_STATUS_2:
                pageIndex2 = 1;
                break;
            case ORDER_STATUS_3:
                pageIndex3 = 1;
                break;
        }
        // Refresh always asks for page 1 after resetting the selected tab's counter.
        getGoodsListData(true, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_manager_activity);
        // Only the views are bound here; the adapter and first fetch wait for onResume.
        initView();
    }
}
