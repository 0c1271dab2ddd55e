/*
 * Hosts the seller home page: a RecyclerView of sections fed by HomePresenter, wrapped in
 * pull-to-refresh, under a title bar that fades in as the list scrolls. initWidget finds the
 * views, asks the presenter for data and builds the adapter, which hands per-section binding to a
 * BindHomeItemListener. The presenter answers through refreshUI or onToast, and both stop the
 * refresh spinner. onResume and onStop forward to the listener to start and stop the banner's
 * auto-scroll.
 */
package com.ls.lswseller.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.base.BaseDelegateFragment;
import com.fenbelix.base.Constant;
import com.fenbelix.base.R;
import com.fenbelix.base.adapter.HomeAdapter;
import com.fenbelix.base.divider.SellerDividerPaintProvider;
import com.fenbelix.base.ui.home.HomeDelegate;
import com.fenbelix.model.HomeDetailsBean;
import com.fenbelix.presenter.common.home.HomePresenter;
import com.fenbelix.view.HomeView;
import com.fenbelix.widget.divider.HorizontalDividerItemDecoration;
import com.lz.lswseller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseDelegateFragment<HomeDelegate> implements HomeView, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mHomePull;
    private RecyclerView mHomeRV;
    private TextView mSellerTitle;
    private HomeAdapter mHomeAdapter;
    private HomePresenter mHomePresenter;
    private BindHomeItemListener mBindHomeItem;

    private List<HomeDetailsBean.ListEntity> mHomeData = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.home_seller;
    }

    @Override
    protected void initWidget() {
        mHomePull = (SwipeRefreshLayout) getViewByID(R.id.home_pull);
        mHomeRV = (RecyclerView) getViewByID(R.id.home_rv);
        mSellerTitle = (TextView) getViewByID(R.id.sellerTitle);

        mHomePull.setColorSchemeResources(com.lz.lswseller.R.color.app_main_color);
        // The title starts fully transparent, matching a scroll total of zero.
        mSellerTitle.getBackground().setAlpha(0);
        mSellerTitle.setTextColor(Color.argb(0, 255, 255, 255));
        //初始化P层
        mHomePresenter = new HomePresenter(this);

        //获取网络数据
        mHomePresenter.getHomeData();

        //初始化RecyclerView
        initRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        PAGE_CODE = "200000";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on initWidget having run earlier, because mBindHomeItem is assigned only inside
        // initRecyclerView.
        mBindHomeItem.setOnResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBindHomeItem.setOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        mHomeRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mHomeData starts empty; refreshUI later passes the fetched list in through setData.
        mHomeAdapter = new HomeAdapter(getActivity(), mHomeData, Constant.LS_SELLER);
        mHomeRV.setAdapter(mHomeAdapter);

        //设置RecyclerView分割线
        SellerDividerPaintProvider mSellerDividerPaintProvider = new SellerDividerPaintProvider();
        // One provider serves as both paint and visibility provider, so it decides both how each
        // divider looks and whether it is drawn.
        mHomeRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(mSellerDividerPaintProvider)
                .visibilityProvider(mSellerDividerPaintProvider)
                .build());

        //集中处理每一条item的数据绑定
        mBindHomeItem = new BindHomeItemListener(getActivity());


        //设置Item 绑定数据接口
        mHomeAdapter.setOnBindHomeItemView(mBindHomeItem);
    }

    @Override
    protected Class<HomeDelegate> getDelegateClass() {
        return HomeDelegate.class;
    }

    @Override
    protected void initEvent() {
        //RecyclerView滚动监听
        mHomeRV.addOnScrollListener(new HomeRecyclerScrollListener());
        //下拉刷新监听
        mHomePull.setOnRefreshListener(this);
    }

    /**
     * @param homeDetailsBean 解析后的数据
     */
    @Override
    public void refreshUI(HomeDetailsBean homeDetailsBean) {
        // Stops the spinner even when the result is null, so the page never stays stuck
        // refreshing.
        mHomePull.setRefreshing(false);
        // Shows the title again after onRefresh hid it for the duration of the reload.
        mSellerTitle.setVisibility(View.VISIBLE);

        //判断数据是否为空，为空时不刷新RecyclerView
        if (homeDetailsBean != null) {
            List<HomeDetailsBean.ListEntity> entities = homeDetailsBean.list;
            if (entities != null) {
                mHomeAdapter.setData(entities);
                mHomeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param message 提示内容
     */
    @Override
    public void onToast(CharSequence message) {
        ToastUtil.showCenter(getContext(), message);
        if (mHomePull != null) {
            // Stops the spinner if a refresh was running, so a failed request does not leave it
            // spinning.
            if (mHomePull.isRefreshing()) {
                mHomePull.setRefreshing(false);
            }
        }
    }

    @Override
    public void onShowLoadingDialog() {

    }

    @Override
    public void onDismissLoadingDialog() {

    }

    @Override
    public void onRefresh() {
        //下拉刷新时重新获取数据
        if (mHomePresenter != null) {
            mHomePresenter.getHomeData();
        }
        // The title stays hidden until refreshUI makes it visible again.
        mSellerTitle.setVisibility(View.GONE);
    }

    class HomeRecyclerScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //改变Title背景透明度
            onChangeTitleAlpha(dy);
        }
    }

    /**
     * Running total of vertical scroll deltas; it is 0 at the top and grows as the list moves
     * down.
     */
    private int mSumY;

    private void onChangeTitleAlpha(int coordY) {

        int mDistance = 200;
        mSumY += coordY;

        if (mSumY <= 0) {
            mSellerTitle.getBackground().setAlpha(0);
            mSellerTitle.setTextColor(Color.argb(0, 255, 255, 255));
        } else if (mSumY < mDistance) {
            // Since the distance and the maximum alpha are both 200, alpha equals mSumY in this
            // range; for example, mSumY 50 gives 50/200*200 = 50. The cap of 200 out of 255 means
            // the title never becomes fully opaque.
            int currentP = (int) (new Float(mSumY) / new Float(mDistance) * 200);
            mSellerTitle.setTextColor(Color.argb(currentP, 255, 255, 255));
            mSellerTitle.getBackground().setAlpha(currentP);
        } else {
            mSellerTitle.getBackground().setAlpha(200);
            mSellerTitle.setTextColor(Color.argb(200, 255, 255, 255));
        }
    }
}
