/*
 * Shows grad orders as a paged list with pull-to-refresh and load-more. Paging state lives in
 * page, hasMore and isRefresh: a refresh resets to page 1 and replaces the rows, a load-more
 * advances the page and appends, and onGetGradOrdersList uses isRefresh to choose between the two.
 * Row taps come back from the adapter as demand, item and chat callbacks that open detail screens
 * or start a chat and send a demand card, and each one logs a click event under the page code.
 */
package com.ls.lswseller.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.lswseller.grad.GradDemandDetailsActivity;
import com.ls.lswseller.model.GradOrdersBean;
import com.ls.lswseller.model.GradOrdersListBean;
import com.ls.lswseller.user.mvp.GradOrdersPresenter;
import com.ls.lswseller.user.mvp.GradOrdersView;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.base.divider.DividerPaintProvider;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.divider.HorizontalDividerItemDecoration;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.fenbelix.utils.TintHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGradOrdersFragment extends BaseFragment implements GradOrdersView, MyGradOrdersListAdapter.OnBtnClickListener, SwipeRefreshLayout.OnRefreshListener, LsRecyclerView.OnLoadingListener {
    private Toolbar mToolbar;
    private GradOrdersPresenter mPresenter;
    private LsRecyclerView mLsRecyclerView;
    private MyGradOrdersListAdapter mAdapter;
    private SwipeRefreshLayout mRefresh;
    /**
     * True while the latest request is a refresh, so its reply replaces the list instead of adding
     * to it; it starts true for the first load.
     */
    private boolean isRefresh = true;
    private LinearLayout mEmptyView;
    private TextView mTvEmpty;
    private boolean hasMore;
    /**
     * Pages count from 1 with pageSize rows each, and page is advanced before a load-more request
     * is sent.
     */
    private int page = 1;
    private int pageSize = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs; the click events below log the same code.
        PAGE_CODE = "200112";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.demand_grad_orders_fragment;
    }

    @Override
    protected void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventManager.getInstance().clickEvent("BtnBack", "200112");
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        mToolbar = (Toolbar) getViewByID(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(com.fenbelix.base.R.color.c_666));
        mRefresh = (SwipeRefreshLayout) getViewByID(R.id.refresh);
        mLsRecyclerView = (LsRecyclerView) getViewByID(R.id.grab_lsRecyclerView);
        mLsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerPaintProvider dividerPaintProvider = new DividerPaintProvider();
        mLsRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).paintProvider(dividerPaintProvider).visibilityProvider(dividerPaintProvider).build());
        mEmptyView = (LinearLayout) getViewByID(R.id.emptyView);
        mTvEmpty = (TextView) getViewByID(R.id.tvEmpty);
        // The adapter starts with no data; rows arrive through setData or addData once a page
        // returns.
        mAdapter = new MyGradOrdersListAdapter(null, R.layout.demand_grad_orders_item, this);
        mLsRecyclerView.setAdapter(mAdapter);
        mLsRecyclerView.addOnLoadingListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mPresenter = new GradOrdersPresenter(this);
        mPresenter.onGetGradOrdersList(page, pageSize);
    }


    /**
     * Created on the thread that builds the fragment. It reacts only to what == -1, which shows
     * the no-more-data toast and ends the load-more spinner.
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
    public void onLoading() {
        if (!hasMore) {
            // With hasMore false, nothing is requested. The message is posted instead of being
            // handled inline, so setLoading(false) runs after this callback returns.
            mHandler.sendEmptyMessage(-1);
        } else {
            // isRefresh is cleared before the request so the reply is appended; for example, from
            // page 2 this sends page 3.
            isRefresh = false;
            page++;
            mPresenter.onGetGradOrdersList(page, pageSize);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        mPresenter.onGetGradOrdersList(page, pageSize);
    }

    @Override
    public void onGetGradOrdersList(GradOrdersBean bean) {
        // Both spinners stop on every reply, a null bean included.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLsRecyclerView.setLoading(false);
        }
        if (bean != null) {
            hasMore = bean.hasMore;
            List<GradOrdersListBean> list = bean.list;
            // An empty page on refresh clears the adapter and shows the empty view. An empty
            // load-more page only hides that view and keeps the rows already shown.
            if (list == null || list.size() == 0) {
                if (isRefresh) {
                    mAdapter.setData(new ArrayList<GradOrdersListBean>());
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mTvEmpty.setText("您还没有抢单\n\n快去求购市场抢单");
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            } else {
                mEmptyView.setVisibility(View.GONE);
                onRefreshUI(list);
            }
        }
    }

    public void onRefreshUI(List<GradOrdersListBean> beanList) {
        if (beanList != null && mAdapter != null) {
            // A refresh replaces the rows and a load-more appends them; either way the whole list
            // is then redrawn.
            if (isRefresh) {
                mAdapter.setData(beanList);
            } else {
                mAdapter.addData(beanList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDemandClickListener(int position, long demandId) {
        ViewEventManager.getInstance().clickEvent("BtnGoDemand", "200112");
        // 查看需求详情
        Bundle bundle = new Bundle();
        bundle.putLong("id", demandId);
        startActivity(GradDemandDetailsActivity.class, bundle);
    }

    @Override
    public void onGoodsClickListener(int position, long itemId) {
        // 进入商品详情
        Bundle bundle = new Bundle();
        ViewEventManager.getInstance().clickEvent("BtnGoItem", "200112");
        // The item id goes under the "demandId" key, the same key OrderDetailsActivity uses when
        // it opens ShopDetailActivity.
        bundle.putLong("demandId", itemId);
        startActivity(ShopDetailActivity.class, bundle);
    }

    @Override
    public void onImClickListener(int position, long demandId) {
        // 发起聊天，发送需求卡片
        ViewEventManager.getInstance().clickEvent("BtnGoChat", "200112");
        // position is the row index stored at bind time and is used to index the adapter's current
        // data. The chat opens first, and the demand card is then sent to the same IM user.
        List<GradOrdersListBean> data = mAdapter.getData();
        GradOrdersListBean bean = data.get(position);
        IMManager.startPrivateChat(getActivity(), bean.imUserId, bean.imNickName);
        IMManager.sendDemandMsg(bean.imUserId, String.valueOf(demandId), bean.demandMainPic, bean.demandTitle, "我已抢单，快去看看~");
    }
}
