/*
 * Shows one status page of the seller's item list, either on sale (SALES_IN) or off the shelf
 * (UNDER_SHELF), taken from the "status" argument. initPresenter builds the shared ItemRequestBean
 * and asks for page 1. onRefresh resets the page and onLoad advances it, and every answer comes
 * back through onGetItemList, where isRefresh decides whether the list is replaced or appended to.
 * Row buttons from the adapter store the tapped ItemBean in a field before calling the presenter,
 * and the matching onUpdateStatus* callback later removes that same bean. Bus events Search and
 * Refresh re-query the list, and the share button fetches share info and then opens a WeChat /
 * copy-link bottom dialog.
 */
package com.lz.lswseller.ui.item;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelix.base.utils.ClipboardUtil;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.utils.WXUtil;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.item.ItemListAdapter;
import com.lz.lswseller.bean.ShareBean;
import com.lz.lswseller.bean.item.ItemBaseBean;
import com.lz.lswseller.bean.item.ItemBean;
import com.lz.lswseller.bean.item.ItemRequestBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.ui.bar.NotificationBaseFragment;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.utils.BottomDialogUtil;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.Recycler;
import com.lz.lswseller.widget.RefreshLayout;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ItemPagerFragment extends NotificationBaseFragment implements View.OnClickListener,
        RefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, ItemListView, ItemShareView, ItemListAdapter.OnSetButtonClickListener {

    /**
     * Status codes, sent both as the list filter in the request and as the target status for
     * setItemUpdateStatus.
     */
    public static final int SALES_IN = 1;
    public static final int UNDER_SHELF = 2;
    /**
     * Starts at SALES_IN and is overwritten in onCreate from the "status" argument.
     */
    private int currentStatus = SALES_IN;
    /**
     * Query that is sent when no search is active; a Search event with isSearch false puts it back
     * into the request.
     */
    private String mQuery = "";
    private RefreshLayout mRefresh;
    private Recycler mItemList;
    private ItemListPresenter mItemListPresenter;
    /**
     * Backing list handed to the adapter in initView; later updates go through the adapter's
     * setData/addData.
     */
    private List<ItemBean> itemBeen = new ArrayList<ItemBean>();
    private ItemListAdapter mItemListAdapter;
    public static final String COMPANY_MOBILE = "4008217111";
    private LinearLayout mEmptyView;
    private TextView mTvEmpty;
    /**
     * True for page-1 fetches, so results replace the list, and false for load-more, so results
     * are appended; onRefresh and onLoad set it, and onGetItemList and onRefreshUI read it. It
     * starts true so that the first fetch from initPresenter replaces the list.
     */
    private boolean isRefresh = true;

    private ItemSharePresenter mSharePresenter;

    /**
     * Status value that delDialog passes to setItemUpdateStatus when a delete is confirmed.
     */
    private static final int CLEAR_CODE = 0;
    private IWXAPI mApi;
    private WXUtil mWXUtil;
    /**
     * One request object shared by all fetches: initPresenter sets its status, Search events
     * change its query, and onRefresh/onLoad change its pageNo. It exists only after initPresenter
     * has run.
     */
    private ItemRequestBean itemRequestBean;
    /**
     * Last non-null list response; onLoad reads its hasMore flag, so it must be set by a response
     * before load-more is used.
     */
    private ItemBaseBean mItemBaseBean;
    private ImageView mCallLs;

    /**
     * Puts the status into the fragment arguments, where onCreate reads it back; for example,
     * newInstance(UNDER_SHELF) yields the off-shelf page.
     */
    public static ItemPagerFragment newInstance(int status) {
        ItemPagerFragment f = new ItemPagerFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @BusReceiver methods below; the matching unregister is in onDestroy.
        Bus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // If the key is missing the value falls back to SALES_IN, as it also does when there
            // are no arguments at all.
            currentStatus = args.getInt("status", SALES_IN);
        } else {
            currentStatus = SALES_IN;
        }
    }

    @Override
    protected int getLayoutID(Bundle savedInstanceState) {
        // This API instance is kept and later wrapped by WXUtil in getShareInfo.
        mApi = WXAPIFactory.createWXAPI(mContext, Constants.WX_SHARE_APP_ID, false);
        return R.layout.item_pager_fragment;
    }

    @Override
    protected void initView() {
        // The page name used for event logging depends on status; any other value leaves mPageName
        // unchanged.
        if (currentStatus == SALES_IN) {
            mPageName = "shopItemList_0";
        } else if (currentStatus == UNDER_SHELF) {
            mPageName = "shopItemList_1";
        }
        mItemList = (Recycler) findView(R.id.itemList);
        mRefresh = (RefreshLayout) findView(R.id.refresh);
        mItemList.setLayoutManager(new LinearLayoutManager(LsApp.getContext()));
        mEmptyView = (LinearLayout) findView(R.id.emptyView);
        mTvEmpty = (TextView) findView(R.id.tvEmpty);
        // The fragment is passed as the button listener, so row buttons call the
        // onSet*ClickListener methods below.
        mItemListAdapter = new ItemListAdapter(mContext, itemBeen, R.layout.item_list_item, this);
        mItemList.setAdapter(mItemListAdapter);
    }

    @Override
    protected void setListener() {
        mItemList.addOnItemClickListener(new AbsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AbsRecyclerAdapter adapter, View v, int position) {
                final List<ItemBean> items = mItemListAdapter.getData();
                // Taps while the adapter holds no data are ignored.
                if (items == null || items.size() == 0) {
                    return;
                }
                hideKeyboard();
                Bundle bundle = new Bundle();
                // The item's itemId is sent to the detail screen under the key "demandId".
                bundle.putLong("demandId", items.get(position).itemId);
                startActivity(ShopDetailActivity.class, bundle);
            }
        });
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
    }

    @BusReceiver
    public void onRefreshEmptyUI(Search search) {
        // A search writes search.query into the shared request and a cleared search restores
        // mQuery; both then start the refresh layout, which has this fragment as its refresh
        // listener.
        if (search.isSearch) {
            itemRequestBean.query = search.query;
            mRefresh.startRefresh();
        } else {
            itemRequestBean.query = mQuery;
            mRefresh.startRefresh();
        }
    }

    @BusReceiver
    public void onRefresh(Refresh refresh) {
        // Reloads the list from page 1 through the refresh layout.
        mRefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Row chosen for deletion; onUpdateStatusDel removes this exact object from the adapter list.
     */
    private ItemBean itemBeanDelete;

    @Override
    public void onSetDeleteClickListener(int position, int orderStatus, long id) {
        List<ItemBean> items = mItemListAdapter.getData();
        // The row is stored before the dialog opens; the delete request is sent only when the user
        // confirms in delDialog.
        itemBeanDelete = items.get(position);
        delDialog(CLEAR_CODE, id);
        ViewEventManager.getInstance().clickEvent(
                "BtnDelete", "200002");
    }

    /**
     * Row being put back on sale; onUpdateStatusSalesIn removes it if its status was UNDER_SHELF.
     */
    private ItemBean itemBeanSalesIn;

    @Override
    public void onSetUpdateStatusClickListener(int position, int orderStatus, long id) {
        List<ItemBean> items = mItemListAdapter.getData();
        itemBeanSalesIn = items.get(position);
        mItemListPresenter.setItemUpdateStatus(SALES_IN, id);

        ViewEventManager.getInstance().clickEvent(
                "BtnOnline", "200002");
    }

    /**
     * Row being taken off sale; onUpdateStatusUnder removes it if its status was SALES_IN.
     */
    private ItemBean itemBeanUnder;

    @Override
    public void onSetUpdateStatusUnderClickListener(int position, int orderStatus, long id) {
        List<ItemBean> items = mItemListAdapter.getData();
        itemBeanUnder = items.get(position);

        mItemListPresenter.setItemUpdateStatus(UNDER_SHELF, id);
        ViewEventManager.getInstance().clickEvent(
                "BtnOffline", "200002");
    }

    @Override
    public void onSetShareClickListener(int position, int orderStatus, long id) {
        // The share presenter is created on the first share tap and reused after that.
        if (mSharePresenter == null) {
            mSharePresenter = new ItemSharePresenter(this);
        }
        mSharePresenter.doGetShareInfo(mContext, id);
        ViewEventManager.getInstance().clickEvent(
                "BtnShare", "200002");
    }

    @Override
    public void onSetEditClickListener(int position, int orderStatus, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        startActivity(EditItemActivity.class, bundle);
        ViewEventManager.getInstance().clickEvent(
                "BtnEdit", "200002");
    }

    @Override
    public void getShareInfo(final ShareBean shareBean) {
        // A null share result is ignored, so no dialog opens.
        if (shareBean != null) {
            // The WXUtil set-up and the bottom dialog are run through the activity's
            // runOnUiThread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWXUtil = WXUtil.newInstance(mApi);
                    // Kept in a field so the dialog's click listeners share the same page data;
                    // each share replaces it.
                    bean = new WXUtil.WebPageBean();
                    bean.title = shareBean.title;
                    bean.targetUri = shareBean.targetUrl;
                    bean.description = shareBean.content;
                    bean.imgUri = shareBean.pic;
                    BottomDialogUtil.getBottomDLShow(mContext, 145,
                            new BottomDialogUtil.onBDClickListener() {
                                @Override
                                public void onClickWeChatListener() {
                                    ViewEventManager.getInstance().clickEvent(
                                            "BtnShare_微信", PAGE_CODE);
                                    // The last argument is 0 for the WeChat chat button and 1 for
                                    // the friend-circle button below.
                                    mWXUtil.wxShareWebPage(mContext, bean,
                                            0);
                                }

                                @Override
                                public void onClickFriendListener() {
                                    // Friend-circle sharing runs only if the installed WeChat
                                    // passes the SDK version check; otherwise a toast is shown.
                                    mWXUtil.isCheckWxSdkVersion(new WXUtil.WXSupportAPICallback() {
                                        @Override
                                        public void onSupportAPI() {
                                            ViewEventManager.getInstance().clickEvent(
                                                    "BtnShare_朋友圈", PAGE_CODE);
                                            mWXUtil.wxShareWebPage(mContext, bean,
                                                    1);
                                        }

                                        @Override
                                        public void noSupportAPI() {
                                            ToastUtil.showCenter(mContext, "您当前的微信版本不支持分享朋友圈");
                                        }
                                    });
                                }

                                @Override
                                public void onClickCopyLinkListener() {
                                    // Copies the raw targetUrl of this share result to the
                                    // clipboard.
                                    ClipboardUtil.copy(mContext, shareBean.targetUrl);
                                    ToastUtil.showCenter(mContext, "复制成功");
                                }
                            });
                }
            });

        }
    }

    private WXUtil.WebPageBean bean;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mItemListPresenter = new ItemListPresenter(getActivity(), this);
        // The existing request object is reused, but its status, query and paging are reset below
        // to page 1 with 10 items per page.
        if (itemRequestBean == null) {
            itemRequestBean = new ItemRequestBean();
        }
        itemRequestBean.status = currentStatus;
        itemRequestBean.query = mQuery;
        itemRequestBean.pageNo = 1;
        itemRequestBean.pageSize = 10;
        // First fetch; the answer arrives in onGetItemList with isRefresh still true.
        mItemListPresenter.getItem(itemRequestBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
    }

    @Override
    public void onLoad() {
        // Set before the request so the answer is appended rather than replacing the list.
        isRefresh = false;
        // When the last response had no more pages, no request is sent; message -1 makes the
        // handler show a toast and stop the load indicator.
        if (!mItemBaseBean.hasMore) {
            mHandler.sendEmptyMessage(-1);
        } else {
            // Advances the page, for example from 1 to 2, with the same status and query.
            itemRequestBean.pageNo += 1;
            mItemListPresenter.getItem(itemRequestBean);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Goes back to the first page while keeping the current status and query.
        itemRequestBean.pageNo = 1;
        mItemListPresenter.getItem(itemRequestBean);
    }

    /**
     * Created on the thread that builds the fragment; only message -1 ("no more data") is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                ToastUtil.showCenter(mContext, "没有更多数据了");
                mRefresh.stopLoad();
            }
        }
    };

    /**
     * Bus payload for onRefreshEmptyUI; the fields are package-private and set by whoever posts
     * the event.
     */
    public static class Search {
        String query;
        boolean isSearch;
    }

    public static class Refresh {

    }

    @Override
    public void onGetItemList(ItemBaseBean itemBaseBean) {
        // Both indicators stop whatever the result; mRefresh stays null until initView runs.
        if (mRefresh != null) {
            mRefresh.stopRefresh();
            mRefresh.stopLoad();
        }
        // A null response only stops the indicators, and mItemBaseBean keeps its previous value.
        if (itemBaseBean != null) {
            mItemBaseBean = itemBaseBean;
            List<ItemBean> itemList = itemBaseBean.itemList;
            if (currentStatus == SALES_IN) {
                if (itemList == null || itemList.size() == 0) {
                    // An empty load-more page keeps the rows already shown and hides the empty
                    // view.
                    if (!isRefresh) {
                        mEmptyView.setVisibility(View.GONE);
                        return;
                    }
                    // An empty first page clears the adapter with the empty or null list and shows
                    // the on-sale empty message.
                    mItemListAdapter.setData(itemList);
                    mItemListAdapter.notifyDataSetChanged();

                    mEmptyView.setVisibility(View.VISIBLE);
                    mTvEmpty.setText("沒有相关销售中的商品\n\n快去链尚网站上传商品交易吧！");
                    return;
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            } else if (currentStatus == UNDER_SHELF) {
                if (itemList == null || itemList.size() == 0) {
                    if (!isRefresh) {
                        mEmptyView.setVisibility(View.GONE);
                        return;
                    }
                    // Same handling as above, but with the off-shelf empty message.
                    mItemListAdapter.setData(itemList);
                    mItemListAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mTvEmpty.setText("沒有相关已下架的商品！");
                    return;
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
            // Non-empty pages reach here; a status other than 1 or 2 also passes through without
            // any empty-view handling.
            onRefreshUI(itemList);
        }
    }

    public void onRefreshUI(List<ItemBean> demandListItemBeans) {
        if (demandListItemBeans == null || mItemListAdapter == null) {
            return;
        }
        // In refresh mode the rows are replaced, and in load mode they are appended; for example,
        // page 2 with 10 rows after page 1 gives 20 rows.
        if (isRefresh) {
            mItemListAdapter.setData(demandListItemBeans);
        } else {
            mItemListAdapter.addData(demandListItemBeans);
        }
        mItemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateStatusUnder(String result) {
        List<ItemBean> items = mItemListAdapter.getData();
        // The status is flipped and the row removed only if the stored row was still on sale.
        if (itemBeanUnder.status == SALES_IN) {
            itemBeanUnder.status = UNDER_SHELF;
            items.remove(itemBeanUnder);
        }
        // Posts the Integer 2 (UNDER_SHELF) on the bus after the change.
        Bus.getDefault().post(2);
        mItemListAdapter.notifyDataSetChanged();
        // When the list is empty this always shows the on-sale empty text, whatever currentStatus
        // is.
        if (items == null || items.size() == 0) {
            if (!isRefresh) {
                mEmptyView.setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            mTvEmpty.setText("沒有相关销售中的商品\n\n快去链尚网站上传商品交易吧！");
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateStatusDel(String result) {
        List<ItemBean> items = mItemListAdapter.getData();
        // Removes the object captured in onSetDeleteClickListener, matched by equals.
        items.remove(itemBeanDelete);
        mItemListAdapter.notifyDataSetChanged();
        // Unlike the status callbacks, the empty text here follows currentStatus.
        if (currentStatus == SALES_IN) {
            if (items == null || items.size() == 0) {
                if (!isRefresh) {
                    mEmptyView.setVisibility(View.GONE);
                }
                mEmptyView.setVisibility(View.VISIBLE);
                mTvEmpty.setText("沒有相关销售中的商品\n\n快去链尚网站上传商品交易吧！");
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        } else if (currentStatus == UNDER_SHELF) {
            if (items == null || items.size() == 0) {
                if (!isRefresh) {
                    mEmptyView.setVisibility(View.GONE);
                }
                mEmptyView.setVisibility(View.VISIBLE);
                mTvEmpty.setText("沒有相关已下架的商品！");
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUpdateStatusSalesIn(String result) {
        List<ItemBean> items = mItemListAdapter.getData();
        // The status is flipped and the row removed only if the stored row was off the shelf.
        if (itemBeanSalesIn.status == UNDER_SHELF) {
            itemBeanSalesIn.status = SALES_IN;
            items.remove(itemBeanSalesIn);
        }
        // Posts the Integer 1 (SALES_IN) on the bus after the change.
        Bus.getDefault().post(1);
        mItemListAdapter.notifyDataSetChanged();
        if (items == null || items.size() == 0) {
            if (!isRefresh) {
                mEmptyView.setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // When the list is empty this always shows the off-shelf empty text.
            mTvEmpty.setText("沒有相关已下架的商品！");
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Confirmation dialog: only the positive button sends setItemUpdateStatus with the given
     * status and id, and the negative button just closes the dialog.
     */
    void delDialog(final int status, final long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("是否确定删除商品？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mItemListPresenter.setItemUpdateStatus(status, id);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
