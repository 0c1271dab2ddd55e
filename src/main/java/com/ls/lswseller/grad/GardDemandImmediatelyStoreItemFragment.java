/*
 * Shows a paged, searchable goods list for one demand, lets the user tick items and posts the
 * ticked ids for that demand, in the same way as the sibling fragment but with 0 as the fixed
 * third request argument. Requests carry page, a page size of 10, that 0 and the keyword;
 * onGetGradDemandExistingGoods then replaces or appends adapter rows according to isRefresh.
 * Refresh and the search key restart at page 1, while load-more moves to the next page only while
 * hasMore is true. Here keyword starts null, clearing the box does not reload, and every commit
 * tap is logged before the selection is checked.
 */
package com.ls.lswseller.grad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.lswseller.grad.mvp.GradDemandImmediatelyExistingGoodsPresenter;
import com.ls.lswseller.grad.mvp.GradDemandImmediatelyExistingGoodsView;
import com.ls.lswseller.model.ChosenBean;
import com.ls.lswseller.model.GradDemandImmediatelyExistingGoodsBean;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.ui.goods.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GardDemandImmediatelyStoreItemFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LsRecyclerView.OnLoadingListener, GradDemandImmediatelyExistingGoodsView, GradDemandImmediatelyExistingGoodsAdapter.BtnClickListener {

    private EditText mEtSearch;
    private LsRecyclerView mGoodsLsRecyclerView;
    private SwipeRefreshLayout mRefresh;
    private AppCompatButton mBtnCommit;
    private TextView mEmptyView;

    /**
     * Starts null, so the first request sends a null keyword; TextUtils.isEmpty treats null as
     * empty, so an empty first page shows the plain "no goods" message.
     */
    public String keyword;
    /**
     * True makes the next response replace the rows and false appends it; every request path sets
     * it before fetching.
     */
    private boolean isRefresh = true;
    /**
     * Page of the latest request: 1 after a refresh or search, then 2, 3 and so on with each
     * load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    private GradDemandImmediatelyExistingGoodsAdapter mAdapter;
    private GradDemandImmediatelyExistingGoodsPresenter mPresenter;
    /**
     * Taken from each non-null response and false until the first one, so an early load-more only
     * shows the toast.
     */
    private boolean hasMore;
    private long demandId;
    private LoadingDialog mDialog;

    /**
     * Bound to the Looper of the thread constructing the fragment; message -1 ends the load-more
     * state and toasts "no more data".
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 无更多数据
            if (msg.what == -1) {

                toast("没有更多数据了");
                mGoodsLsRecyclerView.setLoading(false);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.grab_demand_immediately_existing_goods_fragment;
    }

    /**
     * Keeps the demand id in the arguments so it survives recreation; onCreate reads it back.
     */
    public static GardDemandImmediatelyStoreItemFragment newInstance(long demandId) {
        GardDemandImmediatelyStoreItemFragment f = new GardDemandImmediatelyStoreItemFragment();
        Bundle args = new Bundle();
        args.putLong("demandId", demandId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this call throws.
        demandId = getArguments().getLong("demandId");
    }

    @Override
    protected void initWidget() {
        mEtSearch = (EditText) getViewByID(R.id.etSearch);
        mRefresh = (SwipeRefreshLayout) getViewByID(R.id.refresh);
        mGoodsLsRecyclerView = (LsRecyclerView) getViewByID(R.id.goods_lsRecyclerView);
        mGoodsLsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBtnCommit = (AppCompatButton) getViewByID(R.id.btn_commit);
        // The adapter starts with no data and reports ticks and row taps to this fragment through
        // its listener interface.
        mAdapter = new GradDemandImmediatelyExistingGoodsAdapter(null, R.layout.grab_demand_immediately_goods_itme, this);
        mGoodsLsRecyclerView.setAdapter(mAdapter);
        mEmptyView = (TextView) getViewByID(R.id.tvEmpty);
        mRefresh.setOnRefreshListener(this);
        mGoodsLsRecyclerView.addOnLoadingListener(this);
    }

    @Override
    protected void init() {
        mPresenter = new GradDemandImmediatelyExistingGoodsPresenter(this);
        mDialog = new LoadingDialog(getContext());
        // This is the only place the dialog is shown; each response dismisses it.
        mDialog.show();
        // isRefresh is still true, so the first page replaces the adapter's initial null data.
        mPresenter.onGetGradDemandExistingGoods(page, pageSize, 0, keyword);

    }

    @Override
    protected void initEvent() {
        mBtnCommit.setOnClickListener(this);
        //搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        v.getText().toString().trim();
                        hideKeyboard();
                        // Takes the untrimmed text, unlike the trimmed value the text watcher
                        // stores.
                        keyword = mEtSearch.getText().toString();
                        // Sets the same state onRefresh would and then fetches directly, so the
                        // result replaces the rows from page 1.
                        isRefresh = true;
                        page = 1;
                        mPresenter.onGetGradDemandExistingGoods(page, pageSize, 0, keyword);
                        break;

                    default:
                        break;
                }

                // Consuming every action means the IME never runs its default handling.
                return true;
            }
        });
        mEtSearch.addTextChangedListener(textWatcher);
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
            // Clearing the box only hides the keyboard; the old search results stay until a
            // refresh, which then sends the empty keyword.
            keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                hideKeyboard();
            }
        }
    };

    /**
     * Ticked item ids without duplicates; kept across refreshes and searches, so earlier ticks
     * remain part of the submission.
     */
    private ArrayList<Long> ids = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Logged before the empty check, so a tap with nothing ticked is still recorded.
                ViewEventManager.getInstance().clickEvent("BtnSubmit","200106");
                if (ids.size() == 0) {
                    toast("请选择商品");
                } else {
                    //submit
                    ChosenBean chosenBean = new ChosenBean();
                    chosenBean.demandId = demandId;
                    // The list itself is assigned, not copied, so the bean and ids refer to one
                    // object.
                    chosenBean.itemIdList = ids;
                    mPresenter.onPostChosenBean(chosenBean);
                }
                break;
        }
    }

    @Override
    public void onLoading() {
        //没有分页数据不加载
        if (!hasMore) {
            // No request is made when there are no more pages; the handler only ends the loading
            // state.
            mHandler.sendEmptyMessage(-1);
        } else {
            // Append mode: the next page goes after the rows already shown.
            isRefresh = false;
            page++;
            mPresenter.onGetGradDemandExistingGoods(page, pageSize, 0, keyword);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        mPresenter.onGetGradDemandExistingGoods(page, pageSize, 0, keyword);
    }

    @Override
    public void onGetGradDemandExistingGoods( GradDemandImmediatelyExistingGoodsBean bean) {
        mDialog.dismiss();
        //结束刷新和加载状态
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mGoodsLsRecyclerView.setLoading(false);
        }
        // Ends the load-more state again outside the null check, so it is cleared even when
        // mRefresh is null.
        mGoodsLsRecyclerView.setLoading(false);
        if (bean != null) {
            hasMore = bean.hasMore;
            List<GradDemandImmediatelyExistingGoodsBean.ListBean> list = bean.list;
            if (list.size() == 0) {
                // An empty load-more page keeps the current rows and only hides the empty view.
                if (!isRefresh) {
                    mEmptyView.setVisibility(View.GONE);
                    return;
                }
                // On refresh, the empty list clears rows left from an earlier search before the
                // empty message is shown.
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(keyword)) {
                    mEmptyView.setText("店铺内暂无商品，请先去发布！");
                } else {
                    // htmlEncode escapes the keyword so typed characters such as < or & are shown
                    // as text instead of being parsed as markup; the keyword is shown in red.
                    mEmptyView.setText(Html.fromHtml("店铺内暂无<font color='#E74C3C'>" + TextUtils.htmlEncode(keyword) + "</font>相应商品"));
                }
            } else {
                mEmptyView.setVisibility(View.GONE);
                onRefreshUI(list);
            }
        }
    }

    public void onRefreshUI( List<GradDemandImmediatelyExistingGoodsBean.ListBean> been) {
        if (been != null && mAdapter != null) {
            // Called only with a non-empty page: a refresh replaces the rows, a load-more appends.
            if (isRefresh) {
                mAdapter.setData(been);
            } else {
                mAdapter.addData(been);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostChosenBean( boolean isSuccess) {
        if (isSuccess) {
            // Success closes the host activity with RESULT_OK; failure leaves the screen open.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onBtnClickListener( int position, ImageView view) {
        List<GradDemandImmediatelyExistingGoodsBean.ListBean> data = mAdapter.getData();
        GradDemandImmediatelyExistingGoodsBean.ListBean listBean = data.get(position);
        // The bean's flag is flipped for later redraws, while the icon on the passed view changes
        // immediately.
        listBean.isChecked = !listBean.isChecked;
        if (listBean.isChecked) {
            // The contains check stops an item ticked again after a refresh from being added
            // twice.
            if (!ids.contains(listBean.itemId)) {
                ids.add(listBean.itemId);
            }
            view.setImageResource(R.mipmap.btn_right_select);
            ViewEventManager.getInstance().clickEvent("BtnItemSelect_" + listBean.itemId,"200106");
        } else {
            long itemId = listBean.itemId;
            if (ids.contains(itemId)) {
                // With a primitive long argument, which cannot narrow to int, this resolves to
                // remove(Object), so it deletes by value, not by index.
                ids.remove(itemId);
            }
            view.setImageResource(R.mipmap.btn_right_nor);
            ViewEventManager.getInstance().clickEvent("BtnItemSelectCancel_" + itemId,"200106");
        }
    }

    @Override
    public void onItemClickListener( int position) {
        List<GradDemandImmediatelyExistingGoodsBean.ListBean> data = mAdapter.getData();
        if (data != null) {
            GradDemandImmediatelyExistingGoodsBean.ListBean listBean = data.get(position);
            long itemId = listBean.itemId;
            Bundle bundle = new Bundle();
            // The item id travels to ShopDetailActivity under the key "demandId".
            bundle.putLong("demandId", itemId);
            startActivity(ShopDetailActivity.class, bundle);
        }
    }
}
