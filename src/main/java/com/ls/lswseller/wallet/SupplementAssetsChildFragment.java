/*
 * Shows one account's asset entries in a list that can be refreshed and paged, inside a tab of
 * SupplementAssetsFragment. The first page arrives as arguments from newInstance. Pull-to-refresh
 * and load-more do not fetch anything themselves; they ask the parent fragment, which later pushes
 * the reply back through refreshUI or onFailCallback. mPagNo counts the pages the list already
 * holds.
 */
package com.ls.lswseller.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.ls.lswseller.wallet.adapter.SupplementAssetsChildAdapter;
import com.ls.lswseller.wallet.dao.SupplementAssetsResBean;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.base.divider.LinePaintProvider;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.divider.HorizontalDividerItemDecoration;
import com.lz.lswseller.R;

import java.util.ArrayList;

public class SupplementAssetsChildFragment extends BaseFragment implements LsRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    private LsRecyclerView mRecyclerView;
    private SupplementAssetsChildAdapter mAssetsChildAdapter;
    /**
     * Highest page loaded so far; reset to 1 on refresh and raised only in refreshUI when an
     * appended page arrives.
     */
    private int mPagNo = 1;
    private SwipeRefreshLayout mSRefreshView;
    private ArrayList<SupplementAssetsResBean.AccountDetailsBean.ListBean> mListBean = new ArrayList<>();
    private static String ASSETS_STATUS = "assetsStatus";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The list comes from newInstance; the adapter built in initWidget uses this same list.
        mListBean = bundle.getParcelableArrayList(ASSETS_STATUS);
    }

    public static Fragment newInstance(ArrayList<SupplementAssetsResBean.AccountDetailsBean.ListBean> listBeen) {
        SupplementAssetsChildFragment assetsChildFragment = new SupplementAssetsChildFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ASSETS_STATUS, listBeen);
        assetsChildFragment.setArguments(bundle);
        return assetsChildFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.supplement_asstes_chlid_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mSRefreshView = (SwipeRefreshLayout) getViewByID(R.id.sRefreshView);
        mRecyclerView = (LsRecyclerView) getViewByID(R.id.recyclerView);
        LinePaintProvider paintProvider = new LinePaintProvider();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).paintProvider(paintProvider)
                .visibilityProvider(paintProvider).build());
        mSRefreshView.setColorSchemeResources(R.color.app_main_color);
        mAssetsChildAdapter = new SupplementAssetsChildAdapter(mListBean, R.layout.supplement_assets_item_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAssetsChildAdapter);
    }

    @Override
    protected void initEvent() {
        mSRefreshView.setOnRefreshListener(this);
        mRecyclerView.addOnLoadingListener(this);
    }

    /**
     * When isLoading is false the list is replaced, and when it is true the page is appended.
     * Example: with pages 1 and 2 shown, mPagNo is 2; a load-more reply appends page 3 and moves
     * mPagNo to 3. A null list changes nothing, but the spinner stops either way.
     */
    public void refreshUI(ArrayList<SupplementAssetsResBean.AccountDetailsBean.ListBean> listBean, boolean isLoading) {
        mSRefreshView.setRefreshing(false);
        if (listBean != null) {
            if (!isLoading) {
                mAssetsChildAdapter.setData(listBean);
            } else {
                mPagNo++;
                mAssetsChildAdapter.addData(listBean);
            }
        }
        mAssetsChildAdapter.notifyDataSetChanged();
    }

    public void onFailCallback() {
        // The view may not exist yet when the parent reports a failure, so the null check is
        // needed.
        if (mSRefreshView != null) {
            mSRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onLoading() {
        // Requests the next page; the counter moves only once that page arrives. The parent refuses
        // the request when the tab has no more pages.
        requestData(mPagNo + 1, true);
    }

    @Override
    public void onRefresh() {
        // Page 1 is requested with isLoading false, so its reply replaces the list rather than
        // appending to it.
        mPagNo = 1;
        requestData(mPagNo, false);
    }

    private void requestData(int pagNo, boolean isLoading) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SupplementAssetsFragment) {
            SupplementAssetsFragment assetsFragment = (SupplementAssetsFragment) fragment;
            assetsFragment.requestListData(pagNo, isLoading);
            // The loading flag is cleared as soon as the request is handed to the parent, not when
            // the reply arrives; without a SupplementAssetsFragment parent nothing happens.
            mRecyclerView.setLoading(false);
        }
    }
}
