/*
 * Shows a paged list of receiving orders for one demand, with pull-to-refresh and load-more. The
 * demand id arrives in the fragment arguments. Refresh and load requests go through
 * requestReceiving to GrabReceivingPresenter, which answers through refreshUI. The isRefresh,
 * requestPagNo and hasMore fields carry the paging state between these calls: refresh resets to
 * page one and replaces the adapter data, while load advances the page and appends. Tapping a row
 * opens ShopDetailActivity for that item.
 */
package com.lz.lswseller.ui.grab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.grab.GrabReceivingAdapter;
import com.lz.lswseller.bean.grab.GrabReceivingBean;
import com.lz.lswseller.bean.grab.GrabReceivingRequestBean;
import com.lz.lswseller.ui.common.BaseFragment;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.Recycler;
import com.lz.lswseller.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户需求接收订单
 * Presenter GrabReceivingPresenter
 */

public class GrabDemandOrderReceivingListFragment extends BaseFragment implements GrabReceivingView,
        RefreshLayout.OnLoadListener, RefreshLayout.OnRefreshListener {
    private RefreshLayout mRefresh;
    private Recycler mRecycler;
    private TextView mEmptyView;

    private GrabReceivingAdapter mAdapter;
    private GrabReceivingPresenter mPresenter;
    private GrabReceivingRequestBean mRequestBean;
    private List<GrabReceivingBean.GrabReceivingListBean> mReceivingListBeans = new ArrayList<>();
    /**
     * True while the last request was a refresh. refreshUI uses it to choose between replacing and
     * appending data, and to decide whether an empty list means an empty screen.
     */
    private boolean isRefresh = true;
    /**
     * Page most recently requested; it starts at 1 and is rolled back by one when a load-more
     * request fails.
     */
    private int requestPagNo = 1;
    /**
     * Copied from each response; once false, onLoad stops requesting and only shows the finished
     * notice.
     */
    private boolean hasMore = true;
    private long demandId;

    public static Fragment instance(long orderId) {
        Fragment fragment = new GrabDemandOrderReceivingListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("demandId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without this key the id falls back to -1; with no arguments at all it stays 0.
            demandId = bundle.getLong("demandId", -1);
        }
    }

    @Override
    protected int getLayoutID(Bundle savedInstanceState) {
        return R.layout.grab_receiving;
    }

    @Override
    protected void initView() {
        mRefresh = findView(R.id.refresh);
        mRecycler = findView(R.id.receiving_recycler);
        mEmptyView = findView(R.id.emptyView);

        mAdapter = new GrabReceivingAdapter(mContext, mReceivingListBeans, R.layout.grab_receiving_item);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);

        mRecycler.addOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void setListener() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before a refresh reaches requestReceiving, which calls it.
        mPresenter = new GrabReceivingPresenter(this);
        if (mRefresh != null) {
            mRefresh.startRefresh();
        }
    }

    private void requestReceiving(int pageNo) {
        // One request bean is created lazily and reused, with its demand id and page rewritten on
        // each request.
        if (mRequestBean == null) {
            mRequestBean = new GrabReceivingRequestBean();
        }
        mRequestBean.demandId = demandId;
        mRequestBean.pageNo = pageNo;
        mPresenter.doGetReceivingList(mRequestBean);
    }

    @Override
    public void refreshUI(GrabReceivingBean receivingBean) {
        // Both indicators are stopped first, so whichever of refresh or load started this request
        // ends even on failure.
        mRefresh.stopRefresh();
        mRefresh.stopLoad();

        if (receivingBean != null) {
            hasMore = receivingBean.hasMore;
            List<GrabReceivingBean.GrabReceivingListBean> listBean = receivingBean.list;
            // An empty first page hides the recycler and shows the empty view instead.
            if (listBean.size() == 0 && isRefresh) {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);

                if (isRefresh) {
                    mAdapter.setData(listBean);
                } else {
                    mAdapter.addData(listBean);
                }

                mAdapter.notifyDataSetChanged();
            }
        } else if (!isRefresh) {
            requestPagNo--;
        }
    }

    @Override
    public void onLoad() {
        if (!hasMore) {
            // The notice goes through the handler, so the toast and stopLoad run on a later pass
            // of the handler's looper rather than inside this callback.
            mHandler.sendEmptyMessage(0);
        } else {
            isRefresh = false;
            requestReceiving(++requestPagNo);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        requestPagNo = 1;
        requestReceiving(requestPagNo);
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    ToastUtil.showCenter(mContext, "已经全部加载完毕");
                    mRefresh.stopLoad();
                    break;
                }
            }
        }
    };

    AbsRecyclerAdapter.OnItemClickListener onItemClickListener = new AbsRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(AbsRecyclerAdapter adapter, View v, int position) {
            List<GrabReceivingBean.GrabReceivingListBean> listBean = adapter.getData();
            int len = listBean.size();
            // Checks the position is inside the data, e.g. with 3 items position 3 gives 2 >= 3
            // and nothing opens.
            if (len - 1 >= position) {
                GrabReceivingBean.GrabReceivingListBean bean = listBean.get(position);
                Bundle bundle = new Bundle();
                // The item's itemId is sent under the key "demandId".
                bundle.putLong("demandId", bean.itemId);
                startActivity(ShopDetailActivity.class, bundle);

                ViewEventManager.getInstance().clickEvent("BtnGoReqDetail", "200001");
            }
        }
    };
}
