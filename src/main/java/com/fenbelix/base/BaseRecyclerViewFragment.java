/*
 * Builds a list screen in code: an LsRecyclerView sits over an optional empty view in a
 * FrameLayout, which may be wrapped in a container from onGetViewGroup, all inside a vertical
 * LinearLayout. onViewCreated cannot be overridden; it first runs the base hook sequence and then
 * wires the adapter from onGetAdapter, the layout manager and this fragment as item-click
 * listener. The recycler and empty view are released in onDestroyView and the adapter in
 * onDestroy.
 */
package com.fenbelix.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenbelix.widget.LsRecyclerView;

public abstract class BaseRecyclerViewFragment<A extends LsRecyclerView.AbsAdapter> extends BaseFragment
        implements LsRecyclerView.OnItemClickListener, LsRecyclerView.OnItemLongClickListener {
    protected LsRecyclerView mReView;
    private A mAdapter;
    /**
     * Added to the frame before the recycler, so the recycler is drawn above it; it is handed to
     * the recycler in initRecyclerView.
     */
    private View mEmptyView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout pFrame = new FrameLayout(context);
        LsRecyclerView lv = new LsRecyclerView(getActivity());
        mReView = lv;
        mEmptyView = onGetEmptyView();
        if (mEmptyView != null)
            pFrame.addView(mEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pFrame.addView(lv, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A non-null container takes the frame and sits between it and the root; the refresh
        // subclass, for example, returns a SwipeRefreshLayout here.
        ViewGroup v = onGetViewGroup();
        if (v == null) {
            root.addView(pFrame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            v.addView(pFrame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(v, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return root;
    }

    /**
     * Called on each view creation; the returned group must not already have a parent, since
     * root.addView would then throw.
     */
    public ViewGroup onGetViewGroup() {
        return null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs init, initWidget, requestGetData and initEvent before the adapter is set, so
        // getAdapter() is still null inside those hooks on first creation.
        super.onViewCreated(view, savedInstanceState);
        init();
        initRecyclerView();
    }

    @Override
    public void init() {
    }

    /**
     * The empty view is attached before the adapter, and the subclass layout hook runs before
     * setAdapter; a null adapter stops setup with an NPE.
     */
    private void initRecyclerView() {
        if (mEmptyView != null)
            mReView.setEmptyView(mEmptyView);
        mAdapter = onGetAdapter();
        if (mAdapter == null)
            throw new NullPointerException("BaseRecyclerViewFragment:#onGetAdapter()方法返回值为null");
        initRecyclerView(mReView);
        mReView.setAdapter(mAdapter);
        mReView.addOnItemClickListener(this);

    }

    /**
     * 自定义 RecyclerView的 布局
     */
    protected void initRecyclerView(LsRecyclerView recyclerView) {
        //LayoutManager
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
    }

    public void addOnLoadingListener(LsRecyclerView.OnLoadingListener loadingListener) {
        mReView.addOnLoadingListener(loadingListener);
    }

    /**
     * Needs the view: mReView is null before onCreateView and after onDestroyView.
     */
    public void setLoading(boolean isLoading) {
        System.out.println("isLoading = " + isLoading);
        mReView.setLoading(isLoading);
    }


    /**
     * 这里要求子类务必覆写此方法
     */
    public abstract A onGetAdapter();


    public View onGetEmptyView() {
        return null;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public A getAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mReView;
    }

    @Override
    public void onItemClick(LsRecyclerView rv, RecyclerView.Adapter a, View itemView, int position) {
        System.out.println("rv = " + rv);
    }

    @Override
    public boolean onItemLongClick(LsRecyclerView rv, RecyclerView.Adapter a, View itemView, int position) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are released with the hierarchy; onCreateView builds new ones next time.
        mReView = null;
        mEmptyView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recreated view gets a fresh adapter from onGetAdapter; this only releases the last
        // one.
        mAdapter = null;
    }
}
