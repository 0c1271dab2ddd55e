/*
 * Lists demands matching a keyword in a two-column grid, paging through GradDemandPresenter and
 * receiving results in onGetGradDemandList. init requests the first page using the keyword from
 * the launching intent. The search box, pull-to-refresh and clearing the text all reload from page
 * 1, while scrolling to the end asks for the next page only if the last response said there was
 * more. isRefresh, set before each request, decides whether the results replace the list or extend
 * it. Item clicks open GradDemandDetailsActivity and are logged with the page code.
 */
package com.ls.lswseller.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.lswseller.grad.GradDemandDetailsActivity;
import com.ls.lswseller.grad.GradDemandListAdapter;
import com.ls.lswseller.grad.mvp.GradDemandPresenter;
import com.ls.lswseller.grad.mvp.GradDemandView;
import com.ls.lswseller.model.GradDemandBean;
import com.ls.lswseller.model.GradScreenBean;
import com.ls.lswseller.model.ItemPropBean;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.fenbelix.utils.TintHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表界面
 */
public class SearchResultActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        LsRecyclerView.OnLoadingListener, GradDemandView {
    public static final String SEARCH_KEY_WORD = "keyword";
    public String keyword;
    private LinearLayout mEmptyView;
    private TextView mTvEmpty;
    private EditText mEtSearch;
    private Toolbar mSearchCancel;
    private LsRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefresh;

    /**
     * True for a page-1 load and false for load-more; it is read when the response arrives to
     * choose between replacing and appending.
     */
    private boolean isRefresh = true;
    private int page = 1;
    private int pageSize = 10;
    private GradDemandListAdapter mAdapter;
    private GradDemandPresenter mPresenter;
    /**
     * Starts false, so a load-more before the first response only shows the no-more toast; a null
     * response leaves it unchanged.
     */
    private boolean hasMore;
    public List<ItemPropBean> filterList = new ArrayList<>();

    public int subMainCategoryId;
    public int rootCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // own creation steps.
        PAGE_CODE = "200113";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.search_result_activity;
    }

    @Override
    protected void initEvent() {
        mRecyclerView.addOnItemClickListener(new LsRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(LsRecyclerView lsRecyclerView, RecyclerView.Adapter adapter, View view, int i) {
                // i indexes the adapter's current data, so the clicked row maps to the demand
                // shown there; its demandId is sent to the detail screen under the key "id".
                List<GradDemandBean.DemandList> data = mAdapter.getData();
                GradDemandBean.DemandList listBean = data.get(i);
                long demandId = listBean.demandId;
                ViewEventManager.getInstance().clickEvent("BtnGoDemand", "200113");
                Bundle bundle = new Bundle();
                bundle.putLong("id", demandId);
                startActivity(GradDemandDetailsActivity.class, bundle);
            }
        });

        mSearchCancel.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ViewEventManager.getInstance().clickEvent("BtnBack", "200113");
                finish();
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        //搜索
                        keyword = mEtSearch.getText().toString();
                        // keyword now holds the untrimmed text, whereas textWatcher stores it
                        // trimmed; the search is logged before page 1 is reloaded.
                        ViewEventManager.getInstance().searchEvent(keyword, "200113");
                        page = 1;
                        onRefresh();
                        hideKeyboard();
                        break;
                }
                return true;
            }
        });
        mEtSearch.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initWidget() {
        mEmptyView = getViewByID(R.id.emptyView);
        mEtSearch = getViewByID(R.id.et_search);
        mSearchCancel = getViewByID(R.id.search_cancel);
        Drawable navigationIcon = mSearchCancel.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.c_666));
        mRecyclerView = getViewByID(R.id.search_lsRecyclerView);
        mRefresh = getViewByID(R.id.refresh);
        // Two columns; the adapter starts with no data and receives rows in onGetGradDemandList
        // and onRefreshUI.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new GradDemandListAdapter(null, R.layout.demand_grad_need_item);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnLoadingListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mPresenter = new GradDemandPresenter(this);
        keyword = getIntent().getStringExtra(SEARCH_KEY_WORD);
        // Requests page 1 with the current ids and the empty filter list; the answer arrives in
        // onGetGradDemandList.
        mPresenter.onGetGradDemandList(-1, page, pageSize, keyword,rootCategoryId , subMainCategoryId, filterList);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        mPresenter.onGetGradDemandList(-1, page, pageSize, keyword,rootCategoryId , subMainCategoryId, filterList);
    }

    @Override
    public void onLoading() {
        // hasMore comes from the latest response. When there is no more data, a message is posted
        // instead of a request, so the loading footer stops and a toast is shown.
        if (!hasMore) {
            mHandler.sendEmptyMessage(-1);
        } else {
            isRefresh = false;
            // The page is advanced before the request, so it stays advanced even if that page
            // comes back empty; e.g. after pages 1 and 2 have loaded, an empty page 3 leaves page
            // at 3 until the next refresh.
            page += 1;
            mPresenter.onGetGradDemandList(-1, page, pageSize, keyword,rootCategoryId , subMainCategoryId, filterList);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the activity, and handleMessage runs on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                toast("没有更多数据了");
                mRecyclerView.setLoading(false);
            }
        }
    };

    @Override
    public void onGetGradDemandList(GradDemandBean bean) {
        // Both indicators are stopped for every response, including a null one.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mRecyclerView.setLoading(false);
        }
        if (bean == null) {
            return;
        }
        hasMore = bean.hasMore;
        List<GradDemandBean.DemandList> list = bean.demandList;
        if (list == null || list.size() == 0) {
            // An empty load-more keeps the rows already shown and only hides the empty view.
            if (!isRefresh) {
                mEmptyView.setVisibility(View.GONE);
                return;
            }
            // An empty or null refresh result is set as the adapter data, so the shown rows are
            // cleared and the empty view appears.
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        onRefreshUI(list);
    }

    @Override
    public void onDemandScreenList(List<GradScreenBean> list) {

    }

    public void onRefreshUI(List<GradDemandBean.DemandList> been) {
        if (been == null || mAdapter == null) {
            return;
        }
        // A refresh replaces the rows, e.g. 10 new rows replace 30 shown ones; a load-more appends
        // them, so 30 become 40.
        if (isRefresh) {
            mAdapter.setData(been);
        } else {
            mAdapter.addData(been);
        }
        mAdapter.notifyDataSetChanged();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // keyword follows every edit, so a pull-to-refresh uses whatever text is currently
            // typed even without pressing search. Clearing the box reloads page 1 with an empty
            // keyword and hides the keyboard.
            keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                onRefresh();
                hideKeyboard();
            }
        }
    };
}
