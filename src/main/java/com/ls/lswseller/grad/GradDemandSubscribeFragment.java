/*
 * Shows the user's demand subscription conditions in a pull-to-refresh list, loaded through
 * GradDemandSubscribePresenter, which reports back via conditionList and delConditionList. Tapping
 * a row opens that subscription's demand list and clears its count locally. Long-pressing a row
 * asks for confirmation and then requests its deletion. The row chosen for deletion is held in
 * listBean between the long press and the delConditionList result, which removes that same object
 * from the adapter data. The empty view is toggled after each load or delete, depending on whether
 * any rows remain.
 */
package com.ls.lswseller.grad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ls.lswseller.grad.mvp.GradDemandSubscribePresenter;
import com.ls.lswseller.grad.mvp.GradDemandSubscribeView;
import com.ls.lswseller.model.GranDemandSubBean;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;

import java.util.List;

/**
 *  需求订阅
 */

public class GradDemandSubscribeFragment extends BaseFragment implements GradDemandSubscribeView, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "SubscribeFragment";
    public SwipeRefreshLayout mRefresh;

    private GranDemandSubAdapter mAdapter;
    private LinearLayout mEmptyView;
    private LsRecyclerView mLsRecyclerView;
    private boolean isRefresh = true;
    public GradDemandSubscribePresenter mPresenter;
    private LoadingDialog mDialog;
    private GranDemandSubBean.ListBean listBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 200109需求订阅
        PAGE_CODE = "200109";
        // PAGE_CODE is assigned before super.onCreate, so the base class's onCreate already sees
        // this page's code.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {

        return R.layout.grad_demand_subscribe_fragment;
    }

    @Override
    protected void initEvent() {
        mLsRecyclerView.addOnItemLongClickListener(onItemLongClickListener);

        mLsRecyclerView.addOnItemClickListener(new LsRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(LsRecyclerView recyclerView, RecyclerView.Adapter adapter, View itemView, int position) {
                List<GranDemandSubBean.ListBean> data = mAdapter.getData();
                // An empty list is skipped, so a click that arrives before any data has loaded
                // does nothing.
                if (data.size() != 0){
                    GranDemandSubBean.ListBean listBean = data.get(position);
                    int id = listBean.id;
                    // The click event key embeds the condition id; for example, id 42 is logged as
                    // BtnGoCategoryDetail_42 under code 200102.
                    ViewEventManager.getInstance().clickEvent("BtnGoCategoryDetail_" + id, "200102");
                    String title = listBean.title;
                    Bundle bundle = new Bundle();
                    bundle.putString("title",title);
                    bundle.putInt("id", id);
                    startActivity(GradDemandSubscribeListActivity.class,bundle);
                    //刷新小红点
                    listBean.num = 0;
                    // The count reset only touches the local bean. The next conditionList reload
                    // replaces it with whatever the presenter returns.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returning true consumes the long press when a row exists. With an empty list it returns
     * false and does nothing.
     */
    LsRecyclerView.OnItemLongClickListener onItemLongClickListener = new LsRecyclerView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(LsRecyclerView recyclerView, RecyclerView.Adapter adapter, View itemView, int position) {
            boolean flag = false;
            List<GranDemandSubBean.ListBean> data = mAdapter.getData();
            if (data.size() == 0) return flag;
            flag = true;
            // The row is stored in the field rather than a local, so delConditionList can remove
            // this exact object once the presenter reports success.
            listBean = data.get(position);
            int id = listBean.id;
            delDialog(id);
            return flag;
        }
    };

    @Override
    protected void init() {
        mDialog = new LoadingDialog(getContext());
        // The first load starts here, and its results arrive in conditionList.
        mPresenter = new GradDemandSubscribePresenter(this);
        mPresenter.conditionList();
    }

    @Override
    protected void initWidget() {
        mRefresh = (SwipeRefreshLayout) getViewByID(R.id.refresh);
        mLsRecyclerView = (LsRecyclerView) getViewByID(R.id.grab_lsRecyclerView);
        mEmptyView = (LinearLayout) getViewByID(R.id.emptyView);

        mLsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with null data and receives the list on the first conditionList
        // callback.
        mAdapter = new GranDemandSubAdapter(null, R.layout.grad_demand_subscribe_item, getContext());
        mLsRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        mPresenter.conditionList();
    }

    @Override
    public void conditionList(GranDemandSubBean subBean) {
        // The refresh spinner stops on every callback, including a null result, before anything
        // else runs.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
        if (subBean != null) {
            List<GranDemandSubBean.ListBean> list = subBean.list;
            if (list != null && list.size() != 0) {
                mEmptyView.setVisibility(View.GONE);
            }else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // The adapter is given the list even when it is null or empty, so old rows are cleared
            // at the same time as the empty view is shown.
            mAdapter.setData(list);

            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void delConditionList(boolean isSuccess) {
        // The loading dialog shown by the confirm button closes whether or not the delete
        // succeeded. On failure the list is left unchanged.
        mDialog.dismiss();
        if (isSuccess){
            List<GranDemandSubBean.ListBean> data = mAdapter.getData();
            data.remove(listBean);
            mAdapter.notifyDataSetChanged();
            if (data.size() == 0){
                mEmptyView.setVisibility(View.VISIBLE);
            }else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds a confirmation dialog that touching outside it cannot dismiss. Confirming logs the
     * click, sends the delete for the given id to the presenter, and shows the loading dialog
     * until delConditionList answers.
     */
    void delDialog(final int id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否删除需求?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                ViewEventManager.getInstance().clickEvent("BtnDelete","200102");
                mPresenter.delConditionList(id);
                mDialog.show();
                hideKeyboard();
                dialog.dismiss();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity with RESULT_OK triggers a full reload, whatever the request code.
        if (resultCode == Activity.RESULT_OK){
            mPresenter.conditionList();
        }
    }
}
