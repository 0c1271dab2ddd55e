/*
 * Shows demand listings in a two-column grid with pull-to-refresh, load-more paging, a sort
 * dropdown and a filter panel that lives in the parent fragment. Every query goes through the
 * presenter's onGetGradDemandList using the shared fields type, page, pageSize, keyword,
 * rootCategoryId, subMainCategoryId and filterList. The presenter answers through
 * onGetGradDemandList, where isRefresh decides whether results replace or extend the adapter data.
 * initPresenter requests the first page and the sort options, which onDemandScreenList stores for
 * the popup. Filter choices come back through onFilterParams, which rebuilds filterList and
 * restarts from page 1.
 */
package com.ls.lswseller.grad;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ls.lswseller.grad.mvp.GradDemandPresenter;
import com.ls.lswseller.grad.mvp.GradDemandView;
import com.ls.lswseller.model.DemandCategoryBean;
import com.ls.lswseller.model.DetailInfoListBean;
import com.ls.lswseller.model.GradDemandBean;
import com.ls.lswseller.model.GradScreenBean;
import com.ls.lswseller.model.ItemPropBean;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.widget.LsIconFontTextView;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.bar.NotificationBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for refresh, load-more and button clicks; the
 * empty view callbacks below leave toast and dialog requests from the presenter without effect.
 */
public class GradDemandFragment extends NotificationBaseFragment implements View.OnClickListener, GradDemandView, SwipeRefreshLayout.OnRefreshListener, LsRecyclerView.OnLoadingListener {

    private TextView mSort;
    private LsIconFontTextView mScreen;
    private SwipeRefreshLayout mRefresh;
    private LsRecyclerView mLsRecyclerView;
    private GradDemandPresenter mPresenter;
    private GradDemandListAdapter mAdapter;
    private LinearLayout mEmptyView;
    private TextView mTvEmpty;
    /**
     * Read when a response arrives: true lets the response replace the list and show the empty
     * view, false appends it.
     */
    private boolean isRefresh = true;//上拉加载 还是 下拉刷新
    /**
     * Starts at 1; onLoading increments it, while refresh, sort changes and filter changes reset
     * it to 1.
     */
    private int page = 1;//页数
    private int pageSize = 10;//条数
    public String keyword;//关键词
    public int rootCategoryId;//主营类目ID
    public int subMainCategoryId;//子营类目ID
    public List<ItemPropBean> filterList = new ArrayList<>();
    /**
     * Copied from each non-null response; while false, onLoading sends no request.
     */
    private boolean hasMore;//是否有更多
    /**
     * Sent as the sort key and replaced by the type of the option picked in the sort popup.
     */
    private int type = 1;//排序类型
    /**
     * Last filter selection, handed back to the parent when the filter panel opens; it becomes
     * null after onFilterParams(null).
     */
    private DemandCategoryBean mInfoListEntity = new DemandCategoryBean();

    @Override
    protected int getLayoutID(Bundle savedInstanceState) {
        return R.layout.demand_grad_need_fragment;
    }

    @Override
    protected void initView() {
        mSort = (TextView) findView(R.id.sort);
        mScreen = (LsIconFontTextView) findView(com.fenbelix.base.R.id.screen);
        mRefresh = (SwipeRefreshLayout) findView(R.id.refresh);
        mLsRecyclerView = (LsRecyclerView) findView(R.id.grab_lsRecyclerView);
        mEmptyView = (LinearLayout) findView(R.id.emptyView);
        mTvEmpty = (TextView) findView(R.id.tvEmpty);
        mLsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter starts with no data until the first response arrives.
        mAdapter = new GradDemandListAdapter(null, R.layout.demand_grad_need_item);
        mLsRecyclerView.setAdapter(mAdapter);
        mLsRecyclerView.addOnLoadingListener(this);
        // The HTML adds a small down-arrow glyph after the label, the same suffix used for the
        // screen button and for the chosen sort name.
        mSort.setText(Html.fromHtml("综合排序<font><small> ▼<small></font>"));
        mScreen.setText(Html.fromHtml(mScreen.getText().toString() + "<font><small> ▼<small></font>"));
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void setListener() {
        mLsRecyclerView.addOnItemClickListener(new LsRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(LsRecyclerView parent, RecyclerView.Adapter adapter, View view, int position) {
                List<GradDemandBean.DemandList> data = mAdapter.getData();
                // The position indexes the adapter's current data directly, and the detail screen
                // gets the demandId under the key "id".
                GradDemandBean.DemandList listBean = data.get(position);
                long demandId = listBean.demandId;
                Bundle bundle = new Bundle();
                bundle.putLong("id", demandId);
                startActivity(GradDemandDetailsActivity.class, bundle);
            }
        });
        mScreen.setOnClickListener(this);
        mSort.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GradDemandPresenter(this);
        // The first load uses the defaults: type 1, page 1, pageSize 10, no keyword, category ids
        // 0 and an empty filterList.
        mPresenter.onGetGradDemandList(type, page, pageSize, keyword, rootCategoryId, subMainCategoryId, filterList);
        mPresenter.onDemandScreenList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        mPresenter.onGetGradDemandList(type, page, pageSize, keyword, rootCategoryId, subMainCategoryId, filterList);
    }

    @Override
    public void onLoading() {
        // With no further pages, no request is sent and page stays unchanged; message -1 makes the
        // handler show a toast and stop the loading footer.
        if (!hasMore) {
            mHandler.sendEmptyMessage(-1);
            return;
        }
        isRefresh = false;
        // For example, after page 1 has loaded, this requests page 2 with 10 items.
        page = page + 1;
        mPresenter.onGetGradDemandList(type, page, pageSize, keyword, rootCategoryId, subMainCategoryId, filterList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case com.fenbelix.base.R.id.screen:
                // Logs the filter click before handing control to the parent fragment.
                ViewEventManager.getInstance().clickEvent("BtnFilter_筛选", "200102");

                openFilterPager();
                // Also closes the sort popup in case it is showing.
                closePopupWindow();
                break;
            case R.id.sort:
                initPopupWindow(view, gradScreenBeanList);
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToast(CharSequence msg) {

    }

    @Override
    public void onShowLoadingDialog() {

    }

    @Override
    public void onDismissLoadingDialog() {

    }

    @Override
    public void onDebugToast(CharSequence msg) {

    }

    @Override
    public void onGetGradDemandList(GradDemandBean bean) {
        // Both the refresh spinner and the load-more footer are stopped whether the response is
        // empty or not.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLsRecyclerView.setLoading(false);
        }
        if (bean != null) {
            hasMore = bean.hasMore;
            List<GradDemandBean.DemandList> list = bean.demandList;
            // A non-empty page hides the empty view, and onRefreshUI then sets or appends it
            // according to isRefresh.
            if (list != null && list.size() != 0) {
                mEmptyView.setVisibility(View.GONE);
                onRefreshUI(list);
            } else {
                // An empty page during load-more keeps the items already shown and changes nothing
                // else.
                if (!isRefresh) {
                    mEmptyView.setVisibility(View.GONE);
                    return;
                }
                //没有数据，显示无数据提示页面
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(keyword)) {
                    mTvEmpty.setText(Html.fromHtml("没有<font color='#E74C3C'>筛选类目项的</font>求购商品！"));
                } else {
                    mTvEmpty.setText(Html.fromHtml("没有<font color='#E74C3C'>" + TextUtils.htmlEncode(keyword) + "</font>求购商品！"));
                }
            }
        }
    }

    /**
     * Empty until onDemandScreenList delivers options, so the sort popup has no rows before that;
     * a null response keeps the previous list.
     */
    private List<GradScreenBean> gradScreenBeanList = new ArrayList<>();

    @Override
    public void onDemandScreenList(List<GradScreenBean> bean) {
        if (bean != null) {
            gradScreenBeanList = bean;
        }
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                showToast("没有更多数据了");
                mLsRecyclerView.setLoading(false);
            }
        }
    };

    /**
     * Does nothing for a null list or before the adapter exists; otherwise isRefresh chooses
     * between replacing and appending.
     */
    public void onRefreshUI(List<GradDemandBean.DemandList> been) {
        if (been != null) {
            if (mAdapter != null) {
                if (isRefresh) {
                    mAdapter.setData(been);
                } else {
                    mAdapter.addData(been);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void openFilterPager() {
        Fragment parentFragment = getParentFragment();
        // The filter panel opens only when this fragment is hosted by GradFragment; otherwise the
        // click does nothing after logging.
        if (parentFragment != null && parentFragment instanceof GradFragment) {
            GradFragment fragment = (GradFragment) parentFragment;
            fragment.onOpenFilterFragment(mInfoListEntity, keyword);
            hideKeyboard();
        }
    }

    private ItemPropBean itemPropBean;

    /**
     * A non-null selection applies its category ids and property filters, and null clears them;
     * both paths request page 1 again and update the screen button's selected state.
     */
    public void onFilterParams(DemandCategoryBean infoListEntity) {
        mInfoListEntity = infoListEntity;
        if (infoListEntity != null) {
            rootCategoryId = infoListEntity.rootCategoryId;
            subMainCategoryId = infoListEntity.subMainCategoryId;
            List<DetailInfoListBean> infoEntity = infoListEntity.detailInfoListEntity;


            //刨除属性值为空的数据
            List<DetailInfoListBean> temp = new ArrayList<>();
            // Entries with empty vidNames are collected first and removed after the loop, because
            // removing during a for-each would throw ConcurrentModificationException. This changes
            // the caller's list itself. Example: three entries with one empty vidNames produce two
            // ItemPropBeans.
            for (DetailInfoListBean entity : infoEntity
            ) {
                if (TextUtils.isEmpty(entity.vidNames)) {
                    temp.add(entity);

                }
            }
            infoEntity.removeAll(temp);

            filterList.clear();
            for (int j = 0; j < infoEntity.size(); j++) {
                DetailInfoListBean detailInfoListBean = infoEntity.get(j);
                ItemPropBean itemPropBean = new ItemPropBean();
                itemPropBean.vidNames = detailInfoListBean.vidNames;
                itemPropBean.pidName = detailInfoListBean.pidName;
                filterList.add(itemPropBean);
            }
            if (mPresenter == null) {
                mPresenter = new GradDemandPresenter(this);
            }
            // Page 1 is passed literally, and page and isRefresh are reset so that the next
            // load-more asks for page 2.
            mPresenter.onGetGradDemandList(type,1, pageSize, keyword, rootCategoryId, subMainCategoryId, filterList);
            isRefresh = true;
            page = 1;

            // The screen button shows as selected only while a root category is chosen, meaning a
            // non-zero id.
            if (rootCategoryId != 0) {
                mScreen.setSelected(true);
            } else {
                mScreen.setSelected(false);
            }
        } else {
            if (mPresenter == null) {
                mPresenter = new GradDemandPresenter(this);
            }
            // Clearing resets both category ids to 0 and empties filterList, so the request runs
            // without filters.
            rootCategoryId = 0;
            subMainCategoryId = 0;
            if (filterList.size() != 0) {
                filterList.clear();
            }
            mPresenter.onGetGradDemandList(type,1, pageSize, keyword, rootCategoryId, subMainCategoryId, filterList);
            isRefresh = true;
            page = 1;
            mScreen.setSelected(false);
        }
    }

    /**
     * popupWindow 排序
     */
    private PopupWindow popupWindow;

    /**
     * Builds a popup the size of the full display, anchored below the sort label. Each opening
     * creates a new adapter over the shared option list, so the isChecked flags on the option
     * objects carry the current choice from one opening to the next.
     */
    private void initPopupWindow(View view, List<GradScreenBean> popupWindowPD) {
        WindowManager manager = getActivity().getWindowManager();
        Display display = manager.getDefaultDisplay();
        Drawable drawable = getContext().getResources().getDrawable(android.R.color.white);
        View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.grad_screen_popupwindow, null,
                false);
        int height = popupWindow_view.getHeight();
        // closePopupWindow sets the field to null, so a new window is normally created on every
        // opening.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindow_view, display.getWidth(), display.getHeight());
        }
        LsRecyclerView mLsRecyclerView = (LsRecyclerView) popupWindow_view.findViewById(R.id.screenLsRecyclerView);
        mLsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        final GradDemandSortAdapter gradDemandSortAdapter = new GradDemandSortAdapter(popupWindowPD, R.layout.grad_screen_item);
        mLsRecyclerView.setAdapter(gradDemandSortAdapter);

        // 设置默认选中的当前
        if (popupWindowPD.size() > 0 && !flag) {
            flag = true;
            GradScreenBean gradScreenBean = popupWindowPD.get(0);
            gradScreenBean.isChecked = true;
        }

        mLsRecyclerView.addOnItemClickListener(new LsRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(LsRecyclerView parent, RecyclerView.Adapter adapter, View view,
                                    int position) {
                List<GradScreenBean> data = gradDemandSortAdapter.getData();
                GradScreenBean mGradScreenBean = data.get(position);

                // 点击后 其余item不被选中
                for (GradScreenBean gradScreenBean : data) {
                    gradScreenBean.isChecked = false;
                }
                mGradScreenBean.isChecked = true;

                mSort.setText(Html.fromHtml(mGradScreenBean.name + "<font><small> ▼<small></font>"));
                if (mGradScreenBean.isChecked) {
                    // The new sort key takes effect through onRefresh, which reloads from page 1
                    // and replaces the list.
                    type = mGradScreenBean.type;
                    onRefresh();
                }

                closePopupWindow();
                gradDemandSortAdapter.notifyDataSetChanged();
            }
        });
        // Any touch reaching the popup's root view closes it; returning false lets the event
        // continue to be handled.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                return false;
            }
        });
        // Making the popup focusable lets it receive key events such as back.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Set once the default sort option has been checked.
     */
    private boolean flag;

    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The window is dropped so the next opening builds a new one, and the activity
            // window's alpha is restored to fully opaque.
            popupWindow = null;
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    }
}
