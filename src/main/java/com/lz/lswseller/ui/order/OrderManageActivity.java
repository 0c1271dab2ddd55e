/*
 * Shows the seller's orders in an expandable list split into five status tabs (all, wait_pay,
 * wait_send, wait_receive, wait_reply), each with its own cached list and page counter. The radio
 * group sets status and either shows that tab's cached rows or starts a pull refresh. The refresh
 * and load callbacks adjust the current tab's page number and call getOrderDetas, whose reply is
 * parsed with Gson into the list of the tab that was requested. The adapter is handed whichever
 * list belongs to the current status. A login is needed before the first fetch, and returning from
 * the login or details screen can start a new refresh.
 */
package com.lz.lswseller.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.OrderManageAdapterT;
import com.lz.lswseller.bean.OrderManageBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.user.LoginActivity;
import com.lz.lswseller.widget.RefreshLayout;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderManageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ExpandableListView.OnGroupClickListener,
        View.OnClickListener ,RefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
    @InjectView(R.id.ivBack)
    private ImageView ivBack;
    @InjectView(R.id.tvTitle)
    private TextView tvTitle;
    @InjectView(R.id.rlRefreshOrerList)
    private RefreshLayout rlRefreshOrerList;
    @InjectView(R.id.orderManagebar)
    private RadioGroup orderManagebar;
    @InjectView(R.id.orderManageListView)
    private ExpandableListView orderManageListView;

    /**
     * Request code for the login screen; onActivityResult matches it to run the first refresh once
     * the login returns RESULT_OK.
     */
    private static final int REQUEST_CODE_LOGIN = 0x77;

    /**
     * Current tab key, sent to the server and switched on throughout the class; a value matched by
     * no case resets no page counter and stores no returned rows.
     */
    private String status;
    /**
     * One cached list per tab, kept across tab switches so that a tab which already has rows is
     * shown again without a new request.
     */
    private ArrayList<OrderManageBean> allOrderArray = new ArrayList<OrderManageBean>();
    private ArrayList<OrderManageBean> waitPayOrderArray = new ArrayList<OrderManageBean>();
    private ArrayList<OrderManageBean> waitSendOrderArray = new ArrayList<OrderManageBean>();
    private ArrayList<OrderManageBean> waitReceiveOrderArray = new ArrayList<OrderManageBean>();
    private ArrayList<OrderManageBean> waitReplyOrderArray = new ArrayList<OrderManageBean>();
    private Gson gson;
    private OrderManageAdapterT adapter;

    /**
     * Last page requested per tab, starting at 1. onRefresh resets the current tab's counter to 1
     * and onLoad increments it before sending, so one refresh followed by two loads asks for pages
     * 1, 2 and 3.
     */
    private int allPage = 1;
    private int waitPayPage = 1;
    private int waitSendPage = 1;
    private int waitReceivePage = 1;
    private int waitReplyPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_manage);
        // Injection must run before initView and initData, because both use the annotated view
        // fields.
        Injector.get(this).inject();
        initView();
        initData();
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        tvTitle.setText("订单管理");
        orderManagebar.setOnCheckedChangeListener(this);
        // Created here, before initData can send the first request, because that request's reply
        // uses it to parse the rows.
        gson = new Gson();
    }

    private void initData() {
        orderManageListView.setOnGroupClickListener(this);
        orderManageListView.setEmptyView(findViewById(R.id.emptyView));
        rlRefreshOrerList.setOnRefreshListener(this);
        rlRefreshOrerList.setOnLoadListener(this);

        // The adapter starts on an empty list; the first successful reply or tab switch replaces
        // it through setData.
        adapter = new OrderManageAdapterT(this,new ArrayList<OrderManageBean>(),orderManageListView);
        orderManageListView.setAdapter(adapter);

        // status must be set before onRefresh, which switches on it, and a switch on a null String
        // throws NullPointerException.
        status = "all";// 默认
        if (LsApp.isLogin) {
            onRefresh();
        } else {
            // Without a login no request is sent here; onActivityResult sends the first one when
            // the login screen returns RESULT_OK.
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
        }
    }

    /**
     * 根据状态获取订单信息列表
     * @param pageLoad 为true时先清空当前状态的列表
     * @param page 页码
     */
    private void getOrderDetas(final boolean pageLoad,int page) {
        // The dialog is closed in onFinish below, together with the refresh and load spinners.
        showLoadingDialog();
        final String reqStatus = status;
        HttpUtil.getOrderData(reqStatus, page, new ImpHttpListener() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // This endpoint reports success as code 200. Any other code only shows the server
                // message and leaves the lists untouched.
                if (baseModel.code == 200) {
                    // The rows are read from data.order_list of the raw reply body, not from
                    // baseModel.
                    JsonObject asJsonObject = new JsonParser().parse(dataJson).getAsJsonObject();
                    List<OrderManageBean> tempList = gson.fromJson(
                            asJsonObject.getAsJsonObject("data").getAsJsonArray("order_list"),
                            new TypeToken<List<OrderManageBean>>() {
                            }.getType());
                    // Gson gives null when it receives no element. The empty list keeps the clear
                    // and addAll steps working, so a refresh that returns no orders still empties
                    // the tab.
                    if (tempList==null){
                        tempList = new ArrayList<OrderManageBean>();
                    }

                    // Only a refresh clears the list, and a load appends to it. For example, a tab
                    // holding 10 rows that loads page 2 with 10 more ends up with 20.
                    if (pageLoad){
                        // status is taken when the request was sent, so the rows go into the
                        // list of the tab they were requested for.
                        switch (reqStatus) {
                            case "all":
                                allOrderArray.clear();
                                break;
                            case "wait_pay":
                                waitPayOrderArray.clear();
                                break;
                            case "wait_send":
                                waitSendOrderArray.clear();
                                break;
                            case "wait_receive":
                                waitReceiveOrderArray.clear();
                                break;
                            case "wait_reply":
                                waitReplyOrderArray.clear();
                                break;
                        }
                    }

                    switch (reqStatus) {
                        case "all":
                            allOrderArray.addAll(tempList);
                            // The adapter is switched only if the user is still on that tab;
                            // otherwise the rows are only cached until the tab is picked again.
                            if (reqStatus.equals(status)) adapter.setData(allOrderArray);
                            break;
                        case "wait_pay":
                            waitPayOrderArray.addAll(tempList);
                            if (reqStatus.equals(status)) adapter.setData(waitPayOrderArray);
                            break;
                        case "wait_send":
                            waitSendOrderArray.addAll(tempList);
                            if (reqStatus.equals(status)) adapter.setData(waitSendOrderArray);
                            break;
                        case "wait_receive":
                            waitReceiveOrderArray.addAll(tempList);
                            if (reqStatus.equals(status)) adapter.setData(waitReceiveOrderArray);
                            break;
                        case "wait_reply":
                            waitReplyOrderArray.addAll(tempList);
                            if (reqStatus.equals(status)) adapter.setData(waitReplyOrderArray);
                            break;
                    }
                    // The adapter may still hold the list changed above (a newly chosen empty tab
                    // keeps the old rows until its own reply), so it is told of the change.
                    if (!reqStatus.equals(status)) adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showCenter(mContext, baseModel.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
                // Both are stopped because the same callback serves refresh and load requests.
                rlRefreshOrerList.stopRefresh();
                rlRefreshOrerList.stopLoad();
                super.onFinish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab with cached rows is shown at once, while an empty tab starts the refresh layout
        // instead. rbSuccess maps to wait_reply.
        switch (checkedId) {
            case R.id.rbTotal:
                status = "all";
                if (allOrderArray != null && allOrderArray.size() > 0) {
                    adapter.setData(allOrderArray);
                } else {
                    rlRefreshOrerList.startRefresh();
                }
                break;
            case R.id.rbSuccess:
                status = "wait_reply";
                if (waitReplyOrderArray != null && waitReplyOrderArray.size() > 0) {
                    adapter.setData(waitReplyOrderArray);
                } else {
                    rlRefreshOrerList.startRefresh();
                }
                break;
            case R.id.rbWaitReceive:
                status = "wait_receive";
                if (waitReceiveOrderArray != null && waitReceiveOrderArray.size() > 0) {
                    adapter.setData(waitReceiveOrderArray);
                } else {
                    rlRefreshOrerList.startRefresh();
                }
                break;
            case R.id.rbWaitSend:
                status = "wait_send";
                if (waitSendOrderArray != null && waitSendOrderArray.size() > 0) {
                    adapter.setData(waitSendOrderArray);
                } else {
                    rlRefreshOrerList.startRefresh();
                }
                break;
            case R.id.rbWaitPay:
                status = "wait_pay";
                if (waitPayOrderArray != null && waitPayOrderArray.size() > 0) {
                    adapter.setData(waitPayOrderArray);
                } else {
                    rlRefreshOrerList.startRefresh();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // The group position indexes the list the adapter currently holds. order_id must be a
        // decimal string, because it is parsed to a long for the details screen.
        ArrayList<OrderManageBean> data = adapter.getData();
        Intent intent = new Intent(OrderManageActivity.this, OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        String order_id = data.get(groupPosition).getOrder_id();
        long orderId = Long.valueOf(order_id);
        bundle.putLong("id", orderId);
        intent.putExtras(bundle);
        // onActivityResult checks Constants.BACK_CAR for the refresh flag returned by the details
        // screen.
        startActivityForResult(intent, Constants.BACK_CAR);
        // Returning true consumes the click, so the group neither expands nor collapses.
        return true;
    }

    @Override
    public void onRefresh() {

        // Only the current tab's counter is reset. Page 1 is then requested with pageLoad true, so
        // that tab's cached list is replaced by the reply.
        switch (this.status) {
            case "all":
                allPage = 1;
                break;
            case "wait_pay":
                waitPayPage = 1;
                break;
            case "wait_send":
                waitSendPage = 1;
                break;
            case "wait_receive":
                waitReceivePage = 1;
                break;
            case "wait_reply":
                waitReplyPage = 1;
                break;
        }

        getOrderDetas(true,1);
    }

    @Override
    public void onLoad() {
        // The page stays 1 for a status matched by no case. For example, with waitPayPage at 2, a
        // load on wait_pay raises it to 3 and appends page 3.
        int page =1;
        switch (this.status) {
            case "all":
                allPage++;
                page = allPage;
                break;
            case "wait_pay":
                waitPayPage++;
                page=waitPayPage;
                break;
            case "wait_send":
                waitSendPage++;
                page = waitSendPage;
                break;
            case "wait_receive":
                waitReceivePage++;
                page = waitReceivePage;
                break;
            case "wait_reply":
                waitReplyPage++;
                page = waitReplyPage;
                break;
        }
        getOrderDetas(false,page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.BACK_CAR) {
                // The details screen reports under Constants.EXTRA_DATA whether the list should be
                // reloaded; a missing flag counts as false.
                boolean isrefresh = data.getBooleanExtra(Constants.EXTRA_DATA, false);
                if (isrefresh){
                    rlRefreshOrerList.startRefresh();
                }
            }else if (requestCode == REQUEST_CODE_LOGIN){
                // First fetch after a successful login; a login that does not return RESULT_OK
                // leaves the list empty.
                onRefresh();
            }

        }
    }
}
