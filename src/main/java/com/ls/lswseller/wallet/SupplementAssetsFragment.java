/*
 * Shows one tab per asset account, each holding a SupplementAssetsChildFragment. The first request
 * fetches every account with its first page, and that reply builds the tabs. After that, each
 * request carries a tradeType (the account id) and a pageNo, and each reply is routed to the tab
 * with the matching id. Two SparseArrays keyed by tab position track whether more pages exist and
 * whether a tab has been fetched on selection. Requests always use the tab now shown, mPosition,
 * and reuse one mutable request bean.
 */
package com.ls.lswseller.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.ls.lswseller.wallet.adapter.SupplementAssetsAdapter;
import com.ls.lswseller.wallet.dao.SupplementAssetsReqBean;
import com.ls.lswseller.wallet.dao.SupplementAssetsResBean;
import com.ls.lswseller.wallet.mvp.presenter.SupplementAssetsPresenter;
import com.ls.lswseller.wallet.mvp.view.SupplementAssetsView;
import com.fenbelix.base.BaseFragment;
import com.lz.lswseller.R;

import java.util.ArrayList;
import java.util.List;

public class SupplementAssetsFragment extends BaseFragment implements SupplementAssetsView, ViewPager.OnPageChangeListener {

    private TabLayout mAssetsTabView;
    private ViewPager mAssetsViewpager;

    private SupplementAssetsAdapter mAssetsAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private SupplementAssetsPresenter mAssetsPresenter;
    private int mTabIndex;
    private SupplementAssetsReqBean mAssetsReqBean;
    /**
     * Positions already fetched through onPageSelected; only whether a key exists matters, since
     * each value equals its key.
     */
    private SparseArray<Integer> mLoadingOver = new SparseArray<>();
    private List<String> mTabTitle = new ArrayList<>();
    private List<SupplementAssetsResBean.AccountDetailsBean> mAccountDetails;
    /**
     * hasMore per position from the latest reply; a missing entry means unknown, which still
     * allows loading more.
     */
    private SparseArray<Boolean> mHasMore = new SparseArray<>();
    private int mPosition = 0;//当前页position

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTabIndex = bundle.getInt("tab");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.supplement_asstes_layout;
    }

    @Override
    protected void initWidget() {
        mAssetsTabView = (TabLayout) getViewByID(R.id.assetsTabView);
        mAssetsViewpager = (ViewPager) getViewByID(R.id.assetsViewpager);
        //request
        mAssetsPresenter = new SupplementAssetsPresenter(this);
        mAssetsReqBean = new SupplementAssetsReqBean();
        // Sent with an empty request bean; the reply arrives in onSupplementAsset.
        mAssetsPresenter.getSupplementAsset(mAssetsReqBean);
    }

    @Override
    public void onSupplementAsset(SupplementAssetsResBean assetsResBean) {
        if (assetsResBean != null) {
            mAccountDetails = assetsResBean.accountDetails;
            // Each account yields one child fragment, seeded with its first page, and one tab
            // title, both at the same index.
            for (SupplementAssetsResBean.AccountDetailsBean detailBean : mAccountDetails) {
                mFragments.add(SupplementAssetsChildFragment.newInstance(detailBean.list));
                mTabTitle.add(detailBean.name);
            }

            isHasMore(mPosition, assetsResBean.accountDetails);
            // With n accounts the limit is n - 1, so every tab's fragment stays alive; for
            // example, 3 accounts give a limit of 2.
            mAssetsViewpager.setOffscreenPageLimit(mAccountDetails.size() - 1);
            mAssetsAdapter = new SupplementAssetsAdapter(getChildFragmentManager(), mFragments, mTabTitle);
            mAssetsViewpager.setAdapter(mAssetsAdapter);
            mAssetsViewpager.addOnPageChangeListener(this);
            mAssetsTabView.setupWithViewPager(mAssetsViewpager);
            // Jumping to another tab fires onPageSelected, which fetches that tab's page 1; tab 0
            // shows only the data from this reply.
            if (mTabIndex != 0) {
                mAssetsViewpager.setCurrentItem(mTabIndex, true);
            }
        }
    }

    @Override
    public void onRefreshSupplementAsset(SupplementAssetsResBean assetsResBean, int tradeType, int pageNo) {
        // The reply goes to the tab of the account it asked for, whichever tab shows when it
        // arrives, and a page after the first is appended. Fragments and accountDetails share the
        // same position index.
        int position = 0;
        // Example: account ids [3, 5, 7] with tradeType 5 give position 1. The reply's list is
        // read at that same position, so it must keep the accounts in their original order.
        while (mAccountDetails.get(position).id != tradeType) {
            position++;
        }
        Fragment fragment = mFragments.get(position);
        ArrayList<SupplementAssetsResBean.AccountDetailsBean> accountDetails = assetsResBean.accountDetails;
        if (fragment instanceof SupplementAssetsChildFragment) {
            SupplementAssetsChildFragment assetsChildFragment = (SupplementAssetsChildFragment) fragment;
            assetsChildFragment.refreshUI(accountDetails.get(position).list, pageNo > 1);
            isHasMore(position, accountDetails);
        }
    }

    @Override
    public void onFail() {
        super.onFail();
        // Only the tab now on screen is told to stop its spinner.
        Fragment fragment = mFragments.get(mPosition);
        if (fragment instanceof SupplementAssetsChildFragment) {
            SupplementAssetsChildFragment assetsChildFragment = (SupplementAssetsChildFragment) fragment;
            assetsChildFragment.onFailCallback();
        }
    }

    /**
     * Stores the tab's hasMore from the latest reply.
     */
    private void isHasMore(int position, ArrayList<SupplementAssetsResBean.AccountDetailsBean> accountDetails) {
        Boolean hasMore = mHasMore.get(position);
        if (hasMore == null) {
            hasMore = accountDetails.get(position).hasMore;
            mHasMore.put(position, hasMore);
        } else {
            mHasMore.put(position, accountDetails.get(position).hasMore);
        }
    }

    public void requestListData(int pagNo, boolean isLoading) {
        Boolean hasMore = mHasMore.get(mPosition);
        // Loading more is refused only when hasMore is known to be false; a refresh always goes
        // through. Example: if tab 1 reported hasMore false, a load-more toasts and sends nothing,
        // and the child's mPagNo stays put.
        if (isLoading && Boolean.FALSE.equals(hasMore)) {
            toast("已经全部加载完毕");
        } else {
            SupplementAssetsResBean.AccountDetailsBean accountDetailsBean = mAccountDetails.get(mPosition);
            // The shared request bean is overwritten with the current tab's account id and the
            // page number.
            mAssetsReqBean.tradeType = accountDetailsBean.id;
            mAssetsReqBean.pageNo = pagNo;
            mAssetsPresenter.getRefreshSupplementAsset(mAssetsReqBean);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mFragments == null) {
            return;
        }
        mPosition = position;
        if (mAssetsPresenter != null) {
            Integer overIndex = mLoadingOver.get(position);
            // The first visit to a position fetches page 1; later visits reuse whatever the child
            // fragment already holds.
            if (overIndex == null) {
                mLoadingOver.put(position, position);
                SupplementAssetsResBean.AccountDetailsBean accountDetailsBean = mAccountDetails.get(position);
                mAssetsReqBean.tradeType = accountDetailsBean.id;
                mAssetsReqBean.pageNo = 1;
                mAssetsPresenter.getRefreshSupplementAsset(mAssetsReqBean);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
