/*
 * Lists the demands that match one subscription in a two-column grid, with pull-to-refresh and
 * load-more paging through GradDemandSubscribeListPresenter. onGetData reads the subscription id
 * and title from the launching bundle. init requests page 1, onRefresh resets to page 1, and
 * onLoading asks for the next page while the server's hasMore flag allows it. The isRefresh flag,
 * set on each request path, tells demandSubList and onRefreshUI whether to replace the adapter
 * data or append to it. Tapping a demand opens its details by demandId.
 */
package com.ls.lswseller.grad;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.lswseller.grad.mvp.GradDemandSubscribeListPresenter;
import com.ls.lswseller.grad.mvp.GradDemandSubscribeListView;
import com.ls.lswseller.model.GranDemandSubListBean;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.fenbelix.utils.TintHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅需求列表
 */

public class GradDemandSubscribeListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LsRecyclerView.OnLoadingListener, GradDemandSubscribeListView {

    /**
     * These constants hold the same key strings that onGetData reads as literals and that the
     * subscription fragment writes into the bundle.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    private LsRecyclerView mLsRecyclerView;
    private GranDemandSubListAdapter mAdapter;
    private LinearLayout mEmptyView;


    private Toolbar mToolbar;
    private TextView mTitle;
    private SwipeRefreshLayout mRefresh;
    private boolean isRefresh = true;
    private GradDemandSubscribeListPresenter mPresenter;

    private int id;
    private String title;
    /**
     * Starts false and is updated from every non-null response. While it is false, load-more
     * requests are not sent.
     */
    private boolean hasMore;
    /**
     * One-based page counter. onRefresh resets it to 1 and each accepted load-more adds one, so
     * two load-mores after a refresh request page 3.
     */
    private int page = 1;
    private int pageSize = 10;
    private TextView mTvEmpty;

    @Override
    protected int getLayoutID() {
        return R.layout.grad_demand_subscribe_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 200110订阅需求列表
        PAGE_CODE = "200110";
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        mPresenter = new GradDemandSubscribeListPresenter(this);
        // Uses the id stored by onGetData; if the bundle lacked that key, getInt yields 0.
        mPresenter.demandSubList(id, page, pageSize);
    }

    @Override
    protected void initWidget() {
        mToolbar = (Toolbar) getViewByID(R.id.toolbar);
        Drawable drawable = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(drawable, getResources().getColor(com.fenbelix.base.R.color.c_666));
        mTitle = (TextView) getViewByID(io.rong.imkit.R.id.title);
        mTitle.setText(title);

        mRefresh = (SwipeRefreshLayout) getViewByID(R.id.refresh);
        mEmptyView = (LinearLayout) getViewByID(R.id.emptyView);
        mLsRecyclerView = (LsRecyclerView) getViewByID(R.id.sub_lsRecyclerView);
        mLsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new GranDemandSubListAdapter(null, R.layout.demand_grad_need_item);
        mLsRecyclerView.setAdapter(mAdapter);
        mLsRecyclerView.addOnLoadingListener(this);
        mRefresh.setOnRefreshListener(this);

    }

    @Override
    protected void initEvent() {
        mLsRecyclerView.addOnItemClickListener(new LsRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(LsRecyclerView recyclerView, RecyclerView.Adapter adapter, View itemView, int position) {
                List<GranDemandSubListBean.DemandListBean> data = mAdapter.getData();
                // demandId is a long and is passed to the details screen under the key id.
                GranDemandSubListBean.DemandListBean demandListBean = data.get(position);
                long demandId = demandListBean.demandId;

                ViewEventManager.getInstance().clickEvent("BtnGoDemand","200110");
                Bundle bundle = new Bundle();
                bundle.putLong("id",demandId);
                startActivity(GradDemandDetailsActivity.class,bundle);

            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击返回
                ViewEventManager.getInstance().clickEvent("BtnBack","200110");
                finish();
            }
        });
    }


    @Override
    protected void onGetData(Bundle bundle, Uri uri) {
        if (bundle != null) {
            // Missing keys leave id at 0 and title null.
            id = bundle.getInt("id");
            title = bundle.getString("title");
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoading() {
        // When there are no more pages, the end is reported through the handler, which also stops
        // the loading indicator. Otherwise the page advances before the request, and isRefresh is
        // cleared so the response is appended.
        if (!hasMore) {
            mHandler.sendEmptyMessage(-1);
        } else {
            isRefresh = false;
            page++;
            mPresenter.demandSubList(id, page, pageSize);
        }
    }

    /**
     * Handles only what == -1, the no-more-data signal sent by onLoading, by showing a toast and
     * clearing the list's loading state.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                toast("没有更多数据了");
                mLsRecyclerView.setLoading(false);
            }
        }
    };

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        mPresenter.demandSubList(id, page, pageSize);
    }

    @Override
    public void demandSubList(GranDemandSubListBean subBean) {
        // The refresh spinner and the load-more indicator both stop here, including on a null
        // response, as long as the widgets exist.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLsRecyclerView.setLoading(false);
        }
        if (subBean != null) {
            // hasMore comes from the latest response, so a refresh can re-enable load-more after
            // the end was reached.
            hasMore = subBean.hasMore;
            List<GranDemandSubListBean.DemandListBean> demandList = subBean.demandList;
            if (demandList != null && demandList.size() != 0) {
                mEmptyView.setVisibility(View.GONE);
                onRefreshUI(demandList);
            } else {
                // An empty load-more page keeps the rows already shown and hides the empty view.
                // An empty refresh clears the adapter with a new empty list and shows the empty
                // view.
                if (!isRefresh) {
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mAdapter.setData(new ArrayList<GranDemandSubListBean.DemandListBean>());
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the adapter data after a refresh or appends after a load-more, depending on the
     * isRefresh value set by the request that produced this page. Null input or a missing adapter
     * is ignored.
     */
    public void onRefreshUI(List<GranDemandSubListBean.DemandListBean> been) {
        if (been == null || mAdapter == null) {
            return;
        }
        if (isRefresh) {
            mAdapter.setData(been);
        } else {
            mAdapter.addData(been);
        }
        mAdapter.notifyDataSetChanged();
    }

}
