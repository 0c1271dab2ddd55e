/*
 * Shows one tab of the seller's paged order list, filtered by an order status code, and handles
 * the per-order actions raised from the list rows. Pull-to-refresh resets to page 1 and replaces
 * the adapter data, while load-more advances pageNo and appends, with both going through
 * getOrderList. Price changes, payment confirmation and shipping first update the affected row in
 * place, then post a RefreshList event on the shared Bus. Every registered instance except the
 * sender reloads on that event. The Bus registration spans onCreate to onDestroy.
 */
package com.lz.lswseller.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.OrderListAdapter;
import com.lz.lswseller.bean.order.OrderListBean;
import com.lz.lswseller.bean.order.OrderListNewBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseFragment;
import com.lz.lswseller.ui.order.CheckLogisticsActivity;
import com.lz.lswseller.ui.user.DeliverInfoActivity;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.RefreshLayout;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.evtaza.android_widget.recyclerview.SuperRecyclerView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 各种订单列表
 */
public class OrderListFragment extends BaseFragment implements RefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, OrderListAdapter.OrderClickListener {
    //订单状态参数
    public static final int ALL = -1; //全部
    public static final int WAIT_PAY = 1; //待付款
    public static final int WAIT_SEND = 2; //待发货
    public static final int WAIT_CONFIRM = 3; //待收货
    public static final int WAIT_RATE = 4; //待评价
    public static final int SUCCESS = 5; //交易成功
    public static final int CANCEL = 6; //交易取消
    public static final int DELETE = 7; //交易删除

    /**
     * Bundle key under which deliver passes the row's logisticInfo parcelable to
     * DeliverInfoActivity.
     */
    public static final String TRADELOGISTICS = "TradeLogistics";
    public static final String KEY_LOGISTICS_ID = "logisticsId";

    /**
     * Request code that routes DeliverInfoActivity's result back to the shipping branch of
     * onActivityResult.
     */
    private static final int REQUEST_CODE_DELIVER = 100;//订单发货
    private View rootView;
    private RefreshLayout mRefresh;
    private SuperRecyclerView mRecyclerView;
    private OrderListAdapter mOrderListAdapter;

    private Object orderList;
    private boolean isRefresh; //为true时替换列表数据，否则追加
    /**
     * Sent with every list request, and also decides whether a shipped order is updated in place
     * (ALL) or removed (WAIT_SEND).
     */
    private int currentStatus = ALL;
    /**
     * Read only by isHasNextPage; its pageNum and pageCount decide whether load-more sends another
     * request.
     */
    private OrderListBean mOrderListData = new OrderListBean();
    /**
     * One-based page index sent to the server; onRefresh resets it to 1 and onLoad increments it
     * before requesting.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Row index of the order handed to DeliverInfoActivity, kept until its result arrives; -1
     * means no shipment is pending.
     */
    private int deliverPosition = -1;
    private LoadingDialog mSubmitDialog;

    /**
     * Stores the status under "status", which onCreate reads back; a missing argument falls back
     * to ALL.
     */
    public static Fragment newInstance(int type) {
        OrderListFragment f = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("status", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any RefreshList is posted for refreshList to be called;
        // onDestroy removes it.
        Bus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            currentStatus = arguments.getInt("status", ALL);
        } else {
            currentStatus = ALL;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_list_fragment, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mRefresh = (RefreshLayout) rootView.findViewById(R.id.mRefresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
        mRecyclerView = (SuperRecyclerView) rootView.findViewById(R.id.recyclerView);
        View emptyView = rootView.findViewById(R.id.emptyView);
        mRecyclerView.setEmptyView(emptyView);
        // The adapter starts with an empty list, so the empty view stays visible until the first
        // response fills it.
        mOrderListAdapter = new OrderListAdapter(new ArrayList<>(), R.layout.order_list_item);
        mOrderListAdapter.setOrderClickListener(this);
        mRecyclerView.setAdapter(mOrderListAdapter);
        mRecyclerView.addOnItemClickListener(new SuperRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SuperRecyclerViewAdapter adapter, View v, int position) {
                // A row tap opens the order details with tradeId under "id", the same as the
                // onCheckDetails action.
                OrderListNewBean orderListNewBean = mOrderListAdapter.getData().get(position);
                long tradeId = orderListNewBean.tradeInfo.tradeId;
                Bundle bundle = new Bundle();
                bundle.putLong("id", tradeId);
                startActivity(OrderDetailsActivity.class, bundle);
                ViewEventManager.getInstance().clickEvent("BtnGoOrderDetail", "200004");
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRefresh is assigned in onCreateView, which runs before this callback, so the first
        // refresh can start here.
        mRefresh.startRefresh();
    }

    /**
     * Posts the current pageNo, pageSize and status; the response data is parsed as a JSON list of
     * OrderListNewBean and either replaces or extends the adapter contents depending on isRefresh.
     */
    public void getOrderList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("status", currentStatus);
        String url = "trade/s/list/v2";
        String bodyJson = jsonObject.toString();
        Http.post(url, bodyJson, new JsonCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                int code = baseModel.code;
                String msg = baseModel.msg;
                // The server message is toasted only on code 200, and only if it is non-empty and
                // not the literal text "null".
                if (code == 200) {//接口调用成功
                    if (!TextUtils.isEmpty(msg) && !TextUtils.equals("null", msg)) {
                        ToastUtil.showCenter(mContext, msg);
                    }
                }

                // Parsing runs whatever the code is; malformed or missing data is only printed,
                // leaving the current list unchanged.
                try {
                    List<OrderListNewBean> orderListBean = new Gson().fromJson(dataJson, new TypeToken<List<OrderListNewBean>>() {
                    }.getType());
                    if (isRefresh) {
                        mOrderListAdapter.setData(orderListBean);
                    } else {
                        mOrderListAdapter.addData(orderListBean);
                    }
                } catch (JsonSyntaxException gsonEx) {
                    gsonEx.printStackTrace();
                } catch (NullPointerException nullEx) {
                    nullEx.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter stops both indicators, because the same request serves refresh and
                // load-more and the code does not track which one started it.
                mRefresh.stopRefresh();
                mRefresh.stopLoad();
            }
        });
    }

    /**
     * When pageNum and pageCount are both 0, more pages are assumed; otherwise another page exists
     * only if pageNum < pageCount, e.g. page 2 of 3 gives true and page 3 of 3 gives false.
     */
    private boolean isHasNextPage() {
        boolean b = true;
        if (mOrderListData != null) {
            int pageNum = mOrderListData.pageNum;
            int pageCount = mOrderListData.pageCount;
            if (pageNum == 0 && pageCount == 0) {
                return b;
            } else {
                return pageNum < pageCount;
            }
        }
        return b;
    }

    @Override
    public void onRefresh() {
        // isRefresh must be set before the request so onSuccess replaces rather than appends the
        // first page.
        isRefresh = true;
        pageNo = 1;
        getOrderList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        if (!isHasNextPage()) {
            // With no next page, no request is sent; the handler shows the notice and stops the
            // load indicator, because onAfter will not run.
            mHandler.sendEmptyMessage(-1);
        } else {
            pageNo++;
            getOrderList();
        }
    }

    /**
     * A Handler created without a Looper binds to the thread that builds the fragment; what -1 is
     * the only message it acts on.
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

    @Override
    public void updateOrderPrice(int position) {

        List<OrderListNewBean> data = mOrderListAdapter.getData();
        OrderListNewBean orderListNewBean = data.get(position);


        final long tradeId = orderListNewBean.tradeInfo.tradeId;
        // The current payable fee pre-fills the edit field, e.g. 12.5 becomes the text "12.5".
        final double price = orderListNewBean.tradeInfo.payableFee;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View ChangePrice = LayoutInflater.from(mContext).inflate(R.layout.ppw_order, null);
        builder.setView(ChangePrice);
        final AlertDialog alertDialog = builder.create();

        Button btn_cancel = (Button) ChangePrice.findViewById(R.id.btn_cancel);
        Button btn_commit = (Button) ChangePrice.findViewById(R.id.btn_commit);
        final EditText orderPrice = (EditText) ChangePrice.findViewById(R.id.orderPrice);
        orderPrice.setText(price + "");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.valueOf rejects text such as "" or "abc" with NumberFormatException,
                // which shows the debug toast instead of sending a request.
                String s = orderPrice.getText().toString();
                double payableFee;
                try {
                    payableFee = Double.valueOf(s);
                    updateOrderPrice(tradeId, payableFee, position);
                } catch (NumberFormatException e) {
                    ToastUtil.debugShow(mContext, "非法价格");
                }
                // The click event is logged and the dialog closed whether or not the entered price
                // parsed.
                ViewEventManager.getInstance().clickEvent("BtnConfirmOrder", "200004");
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * 修改订单价格
     *
     * @param tradeId
     * @param payableFee
     * @param position
     */
    private void updateOrderPrice(final long tradeId, final double payableFee, final int position) {
        String url = "trade/s/update-price";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", tradeId);
        jsonObject.addProperty("payableFee", payableFee);
        String jsonBody = jsonObject.toString();
        Http.post(url, jsonBody, new JsonCallback() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                int code = baseModel.code;
                String msg = baseModel.msg;
                // A non-empty server message takes precedence over the local success text, which
                // only appears on code 200 with no message.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showCenter(mContext, msg);
                } else if (200 == code) {
                    ToastUtil.showCenter(mContext, "价格修改成功");
                }
                if (200 == code) {
                    List<OrderListNewBean> data = mOrderListAdapter.getData();
                    OrderListNewBean orderBaseBean = data.get(position);
                    orderBaseBean.tradeInfo.payableFee = payableFee;
                    // A zero price moves the row to WAIT_SEND (2), since nothing remains to pay;
                    // any other price leaves it in WAIT_PAY (1).
                    if (payableFee == 0) {
                        orderBaseBean.tradeInfo.statusId = WAIT_SEND;
                    } else {
                        orderBaseBean.tradeInfo.statusId = WAIT_PAY;
                    }
                    mOrderListAdapter.notifyItemChanged(position);

                    // obj carries this fragment so its own refreshList handler ignores the event,
                    // while other order tabs reload.
                    RefreshList obj = new RefreshList();
                    obj.obj = OrderListFragment.this;
                    Bus.getDefault().post(obj);
                }
            }
        });
    }

    @Override
    public void receiveOrderPay(int position) {
        List<OrderListNewBean> data = mOrderListAdapter.getData();
        OrderListNewBean orderBaseBean = data.get(position);

        // Only the trade id is sent; the row position is kept for the callback so the same row can
        // be updated.
        final long tradeId = orderBaseBean.tradeInfo.tradeId;
        String url = "trade/s/receive-pay/v2";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", tradeId);
        String jsonBody = jsonObject.toString();
        Http.post(url, jsonBody, new JsonCallback() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {

                int code = baseModel.code;
                String msg = baseModel.msg;
                if (!TextUtils.isEmpty(msg) && !TextUtils.equals("null", msg)) {
                    ToastUtil.showCenter(mContext, msg);
                } else if (200 == code) {
                    ToastUtil.showCenter(mContext, "确认收款成功");
                }
                if (200 == code) {
                    List<OrderListNewBean> data = mOrderListAdapter.getData();
                    OrderListNewBean orderBaseBean = data.get(position);
                    // A confirmed payment moves the row to WAIT_SEND locally and notifies the
                    // other tabs through the bus.
                    orderBaseBean.tradeInfo.statusId = WAIT_SEND;
                    mOrderListAdapter.notifyItemChanged(position);
                    RefreshList obj = new RefreshList();
                    obj.obj = OrderListFragment.this;
                    Bus.getDefault().post(obj);
                }
            }
        });
    }

    @Override
    public void viewLogistics(int position) {
        List<OrderListNewBean> data = mOrderListAdapter.getData();
        OrderListNewBean orderBaseBean = data.get(position);
        final long tradeId = orderBaseBean.tradeInfo.tradeId;
        Bundle bundle = new Bundle();
        bundle.putLong("-1", tradeId);
        startActivity(CheckLogisticsActivity.class, bundle);
        ViewEventManager.getInstance().clickEvent("BtnGoLogistics", PAGE_CODE);
    }

    @Override
    public void viewEvaluation(int position) {

    }

    @Override
    public void deliver(int position) {
        // Stored so onActivityResult knows which row was shipped, because the result intent
        // carries no position.
        deliverPosition = position;
        OrderListNewBean baseBean = mOrderListAdapter.getData().get(position);
        long tradeId = baseBean.tradeInfo.tradeId;
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", tradeId);
        bundle.putParcelable(TRADELOGISTICS, baseBean.logisticInfo);
        // The result comes back in onActivityResult under REQUEST_CODE_DELIVER.
        startActivityForResult(DeliverInfoActivity.class, bundle, REQUEST_CODE_DELIVER);
        ViewEventManager.getInstance().clickEvent("BtnGoShipping", "200004");
    }

    @Override
    public void onShowStagingRefuseReason(String stagingRefuseReason) {
        showStagingRefuseReason(stagingRefuseReason);
    }

    /**
     * Shows the refusal reason in a titled dialog whose single button just closes it.
     */
    private void showStagingRefuseReason(String stagingRefuseReason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("拒绝原因");
        builder.setMessage(stagingRefuseReason);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCheckDetails(int position) {

        OrderListNewBean orderListNewBean = mOrderListAdapter.getData().get(position);
        long tradeId = orderListNewBean.tradeInfo.tradeId;
        Bundle bundle = new Bundle();
        bundle.putLong("id", tradeId);
        startActivity(OrderDetailsActivity.class, bundle);
        ViewEventManager.getInstance().clickEvent("BtnGoOrderDetail", "200004");
    }

    @BusReceiver
    public void refreshList(RefreshList refreshList) {
        // Events posted by this instance are skipped because its own row was already updated
        // locally; any other instance reloads from page 1.
        if (!refreshList.obj.equals(this)) {
            mRefresh.startRefresh();
        }
    }

    /**
     * Bus payload whose obj field identifies the posting fragment, compared with equals in
     * refreshList.
     */
    class RefreshList {
        public Object obj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DELIVER:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing "lcId" extra yields -1, which the check below treats as no
                    // shipment to apply.
                    long lcID = data.getLongExtra("lcId", -1);
                    String lcName = data.getStringExtra("lcName");
                    int lcFetch = data.getIntExtra("SelfFetch", 0);
                    if (deliverPosition == -1 || lcID == -1) {
                        return;
                    }
                    List<OrderListNewBean> orderList = mOrderListAdapter.getData();

                    // In the ALL tab the shipped row stays visible and switches to WAIT_CONFIRM
                    // with the chosen company; in the WAIT_SEND tab it no longer matches the
                    // filter and is removed.
                    if (currentStatus == ALL) {//刷新订单的显示状态
                        OrderListNewBean orderBaseBean = orderList.get(deliverPosition);
                        orderBaseBean.tradeInfo.statusId = WAIT_CONFIRM;
                        OrderListNewBean.LogisticInfoBean tradeLogistics = orderBaseBean.logisticInfo;
                        tradeLogistics.logisticsCompanyName = lcName;
                        tradeLogistics.logisticsCompanyId = lcID;
                        // A SelfFetch value of 4 marks the order as self-pickup by setting
                        // logisticsType to "SELF_FETCH"; any other value leaves the type
                        // unchanged.
                        if (lcFetch == 4) {//自提
                            orderBaseBean.logisticInfo.logisticsType = "SELF_FETCH";
                        }

                        mOrderListAdapter.notifyItemChanged(deliverPosition);
                    } else if (currentStatus == WAIT_SEND) {//从此状态移除该订单
                        orderList.remove(deliverPosition);
                        mOrderListAdapter.notifyDataSetChanged();
                    }

                    // Posted for every successful shipment in any tab, so the other tabs reload
                    // while this one keeps its local change.
                    RefreshList refreshList = new RefreshList();
                    refreshList.obj = this;
                    Bus.getDefault().post(refreshList);
                }
                break;

        }
    }

}
