/*
 * Shows one order's details to the seller and offers the actions allowed in its current state.
 * onCreate reads the order id, binds the views and calls intiView, which sends the detail request.
 * A reply with code 200 is parsed into orderManageBean, and initOrderDetaislData then fills the
 * text fields and goods list. setButtonStatus next turns the order's amounts, payment settings and
 * status into button labels and the action codes btnLeftStatus and btnRightStatus. onClick sends
 * those codes to btnLeftClickStatus or btnStatusClick, which open dialogs or other screens. A
 * successful price change, payment confirmation or shipment reloads the details and sets
 * isClickBtn, so leaving the screen reports a change to the caller.
 */
package com.lz.lswseller.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.OrderInforAdapter;
import com.lz.lswseller.bean.OrderInforBean;
import com.lz.lswseller.bean.OrderManageBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.AlertDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.StringUtil;
import com.fenbelix.widget.NoScrollListView;
import com.evtaza.android_utils.AppUtil;
import com.evtaza.android_utils.ToastUtil;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements OnClickListener {
    @InjectView(R.id.ivBack)
    private ImageView ivBack;
    @InjectView(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * Right-hand action button; what a tap does depends on btnRightStatus.
     */
    @InjectView(R.id.btnAffirm)
    private TextView btnAffirm;
    /**
     * Left-hand action button; what a tap does depends on btnLeftStatus, and its label is not
     * always about price.
     */
    @InjectView(R.id.btnEditPirce)
    private TextView btnEditPirce;
    // 订单号
    @InjectView(R.id.tvOrderNum)
    private TextView tvOrderNum;
    // 创建时间
    @InjectView(R.id.tvOrderTime)
    private TextView tvOrderTime;
    // 订单状态
    @InjectView(R.id.tvOrdeStatus)
    private TextView tvOrdeStatus;
    // 货款金额
    @InjectView(R.id.tvOrderMoney)
    private TextView tvOrderMoney;
    // 应付金额
    @InjectView(R.id.tvPayMoney)
    private TextView tvPayMoney;
    // 总金额
    @InjectView(R.id.tvMoney)
    private TextView tvMoney;
    // 运费
    @InjectView(R.id.tvFreightWay)
    private TextView tvFreightWay;

    /**
     * Order id taken from the starting intent's "extra_data" extra; used for the detail request
     * and passed to the comment screen.
     */
    private String orderId;

    // 返回的实体类
    private Gson gson;
    /**
     * The whole parsed detail reply (order, address, wuliu logistics data and goods), not a single
     * order. It is null until the first successful load, and onClick ignores both buttons while it
     * is null.
     */
    private OrderInforBean orderManageBean;

    // 收货人
    @InjectView(R.id.tvArrivalPerson)
    private TextView tvArrivalPerson;
    // 收货人电话
    @InjectView(R.id.tvArrivalPhone)
    private TextView tvArrivalPhone;
    // 收货人地址
    @InjectView(R.id.tvArrivalAddress)
    private TextView tvArrivalAddress;
    // 邮政编码
    @InjectView(R.id.tvPostalcode)
    private TextView tvPostalcode;

    // 物流方式
    @InjectView(R.id.tvLogisticsWay)
    private TextView tvLogisticsWay;
    // 物流公司
    @InjectView(R.id.tvLogisticsName)
    private TextView tvLogisticsName;
    // 运单号码
    @InjectView(R.id.tvLogisticsNum)
    private TextView tvLogisticsNum;

    // 常见物流选择
    @InjectView(R.id.tvLogistics)
    private TextView tvLogistics;

    // 订单商品的列表适配器
    private OrderInforAdapter orderInforAdapter;

    // 订单
    @InjectView(R.id.orderList)
    private NoScrollListView orderList;

    /**
     * Left button action code: 1 change price, 3 view logistics, 5 view comments. Only
     * setButtonStatus sets it; the starting 0 matches no case, so a tap does nothing.
     */
    private int btnLeftStatus;
    /**
     * Right button action code: 1 change price, 2 ship, 3 view logistics, 4 confirm payment, 5
     * view comments, 6 delete order.
     */
    private int btnRightStatus;

    /**
     * Becomes true once this screen has changed the order. Leaving by the back icon or back key
     * then returns RESULT_OK with "extra_data" true.
     */
    private boolean isClickBtn;

    /**
     * Logistics block, shown only when goods have been sent.
     */
    @InjectView(R.id.rlLogistics)
    private RelativeLayout rlLogistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_activity);
        // The starting intent must carry extras; getExtras() is dereferenced with no null check.
        orderId = getIntent().getExtras().getString("extra_data");
        // Binding has to come after setContentView and before intiView, which sets listeners on
        // the bound views.
        Injector.get(this).inject();
        intiView();
    }

    /**
     * Gson is created here, before the first request, because the success callback uses it to
     * parse the reply.
     */
    private void intiView() {
        btnAffirm.setOnClickListener(this);
        btnEditPirce.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText("订单详情");
        gson = new Gson();
        getOrderDetailsData();
    }

    /**
     * 订单详情的网络请求
     */
    private void getOrderDetailsData() {
        // Every path of this request's callbacks closes this dialog again.
        showLoadingDialog();
        HttpUtil.getOrderDetails(orderId, new ImpHttpListener() {

            @Override
            public void onSuccess(String jsonString, String msg, int code) {
                super.onSuccess(jsonString, msg, code);
                dismissLoadingDialog();
                // On any other code only the dialog closes. On a reload the fields keep showing
                // the previous data.
                if (code == 200) {
                    JsonParser jsonParser = new JsonParser();
                    // The whole body is parsed first so that only its "data" member is mapped onto
                    // OrderInforBean.
                    JsonObject jsonObject = jsonParser.parse(jsonString).getAsJsonObject();
                    // Replaced on every reload, so the button handlers always read the most
                    // recently loaded state.
                    orderManageBean = gson.fromJson(jsonObject.getAsJsonObject("data"), OrderInforBean.class);
                    initOrderDetaislData();
                }
            }

            @Override
            public void onFailure(Exception e) {
                dismissLoadingDialog();
                super.onFailure(e);
            }
        });
    }

    /**
     * 填充数据
     */
    private void initOrderDetaislData() {
        // fromJson returns null when the reply has no "data" object; nothing is filled in that
        // case.
        if (orderManageBean != null) {
            // 订单状态字符串
            String orderSatausStr = "";
            OrderManageBean mb = orderManageBean.getOrder();

            // 订单号
            tvOrderNum.setText(Html.fromHtml("订单号：" + "<b><font color='#333333'>"
                    + mb.getOrder_code() + "</b>"));
            // 创建时间
            tvOrderTime.setText(Html.fromHtml("创建时间：" + "<b><font color='#333333'>"
                    + mb.getOrder_time() + "</b>"));
            //  订单状态  -1已取消 0待付款 2待发货 3待收货 4待评论 5已成功
            if (mb.getOrder_status() == 0) {
                orderSatausStr = "待付款";
            } else if (mb.getOrder_status() == 2) {
                orderSatausStr = "待发货";
            } else if (mb.getOrder_status() == 3) {
                orderSatausStr = "待收货";
            } else if (mb.getOrder_status() == 4) {
                orderSatausStr = "待评论";
            } else if (mb.getOrder_status() == 5) {
                orderSatausStr = "已成功";
            } else if (mb.getOrder_status() == -1) {
                orderSatausStr = "已取消";
            }

            // 物流信息
            if (mb.getOrder_status() == 3 || mb.getOrder_status() == 4
                    || mb.getOrder_status() == 5) {
                // Shown for statuses 3, 4 and 5, after shipping; hidden for pending,
                // awaiting-shipment and cancelled orders.
                rlLogistics.setVisibility(View.VISIBLE);
            } else {
                rlLogistics.setVisibility(View.GONE);
            }
            // 订单状态
            tvOrdeStatus.setText(Html.fromHtml("订单状态：" + "<b><font color='#E74C3C'>"
                    + orderSatausStr + "</b>"));
            // 货款金额
            tvOrderMoney.setText(Html.fromHtml("货款金额："
                    + "<b><font color='#E74C3C'>" + mb.getPrice_unit()
                    + Constants.df.format(mb.getOrder_price())
                    + "</b>"));
            // 应付金额
            tvPayMoney.setText(Html.fromHtml("应付金额："
                    + "<b><font color='#E74C3C'>" + mb.getPrice_unit()
                    + Constants.df.format(mb.getNeed_pay())
                    + "</b>"));

            // 收货人
            tvArrivalPerson.setText(orderManageBean.getAddress().getName());
            // 收货人电话
            if (TextUtils.isEmpty(orderManageBean.getAddress().getMobile())) {
                // The mobile number is preferred. The landline is used when mobile is null or
                // empty, since TextUtils.isEmpty covers both.
                tvArrivalPhone.setText(orderManageBean.getAddress().getTel());
            } else {
                tvArrivalPhone.setText(orderManageBean.getAddress().getMobile());
            }
            // 收货人详细地址
            tvArrivalAddress.setText(orderManageBean.getAddress().getFull_address());
            // 邮编
            tvPostalcode.setText(orderManageBean.getAddress().getZcode());
            // Hidden when there is no postal code. Nothing in this class makes it visible again,
            // even if a later reload has one.
            if (TextUtils.isEmpty(orderManageBean.getAddress().getZcode())) {
                tvPostalcode.setVisibility(View.GONE);
            }

            // 设置物流相关的信息
            String logisticsTpyeStr = "";
            // 物流类型  1快递 2物流 3 自提
            if (orderManageBean.getWuliu().getLogistics_type() == 1) {
                logisticsTpyeStr = "快递";
            } else if (orderManageBean.getWuliu().getLogistics_type() == 2) {
                logisticsTpyeStr = "物流";
            } else if (orderManageBean.getWuliu().getLogistics_type() == 3) {
                logisticsTpyeStr = "自提";
            }

            // 发货方式
            tvLogisticsWay.setText(Html.fromHtml("发货方式："
                    + "<b><font color='#333333'>"
                    + logisticsTpyeStr
                    + "</b>"));
            // 物流公司
            tvLogisticsName.setText(Html.fromHtml("物流公司："
                    + "<b><font color='#333333'>"
                    + orderManageBean.getWuliu().getLogistics_company()
                    + "</b>"));
            // 运单号
            tvLogisticsNum.setText(Html.fromHtml("运单号码："
                    + "<b><font color='#333333'>"
                    + orderManageBean.getWuliu().getLogistics_no()
                    + "</b>"));

            // 常见物流
            if (TextUtils.isEmpty(orderManageBean.getWuliu().getLogistics_company())) {
                // Shows "any carrier" when no company is set yet. setButtonStatus makes this view
                // visible only for orders awaiting shipment.
                tvLogistics.setText("任意物流");
            } else {
                tvLogistics.setText(orderManageBean.getWuliu().getLogistics_company());
            }

            // 运费
            String freightTypeStr = "";
            //  freight_type 运费字段（0包邮 1到付 2免运费）
            if (orderManageBean.getWuliu().getFreight_type() == 0) {
                freightTypeStr = "包邮";
            } else if (orderManageBean.getWuliu().getFreight_type() == 1) {
                freightTypeStr = "到付";
            } else if (orderManageBean.getWuliu().getFreight_type() == 2) {
                freightTypeStr = "免运费";
            }
            tvFreightWay.setText(Html.fromHtml("运费：" + "<b><font color='#E74C3C'>"
                    + freightTypeStr
                    + "</b>"));
            // 总金额
            tvMoney.setText(Html.fromHtml("总金额："
                    + "<b><font color='#E74C3C'>" + mb.getPrice_unit()
                    + Constants.df.format(mb.getOrder_price())
                    + "</b>"));

            // A new adapter is built on every load, so the list always shows the latest goods.
            orderInforAdapter = new OrderInforAdapter(this, orderManageBean.getGoods());
            orderList.setAdapter(orderInforAdapter);
            // Runs last, so the buttons match the data just shown.
            setButtonStatus(mb);
        }
    }

    /**
     * 设置按钮的状态
     *
     * @param orderManageBean
     */
    private void setButtonStatus(OrderManageBean orderManageBean) {
        //价格为0，  -1已取消 0待付款 2待发货 3待收货 4待评论 5已成功
        if (orderManageBean.getOrder_price() == 0 || orderManageBean.getNeed_pay() == 0) {
            // Either amount is zero, so nothing is left to collect and this switch has no case 0.
            // A pending order therefore keeps the button labels, visibility and codes from the
            // layout or an earlier load. The later cases are the same in all three branches: -1
            // delete (6), 2 ship (2), 3 and 4 view logistics (3), 5 view logistics on the left (3)
            // and view comments on the right (5).
            switch (orderManageBean.getOrder_status()) {
                case -1:
                    btnAffirm.setText("删除订单");
                    btnRightStatus = 6;
                    btnEditPirce.setVisibility(View.GONE);
                    break;
                case 2:
                    // The common-carrier text is shown only for orders awaiting shipment, where
                    // the seller still chooses how to ship.
                    tvLogistics.setVisibility(View.VISIBLE);
                    btnEditPirce.setVisibility(View.GONE);
                    btnAffirm.setText("发货");
                    btnRightStatus = 2;
                    break;
                case 3:
                case 4:
                    btnRightStatus = 3;
                    btnEditPirce.setVisibility(View.GONE);
                    btnAffirm.setText("查看物流");
                    break;
                case 5:
                    // For finished orders the left button is reused for viewing logistics, so its
                    // code becomes 3 rather than 1.
                    btnEditPirce.setText("查看物流");
                    btnAffirm.setText("查看评论");
                    btnEditPirce.setVisibility(View.VISIBLE);
                    btnAffirm.setVisibility(View.VISIBLE);
                    btnLeftStatus = 3;
                    btnRightStatus = 5;
                    break;
            }
        } else {
            //价格不为0，
            // 判断是否允许在线支付      allow_online_pay（1允许在线支付）
            if (orderManageBean.getAllow_online_pay() != 1) {
                //如果线下付款
                //-1已取消 0待付款 2待发货 3待收货 4待评论 5已成功
                switch (orderManageBean.getOrder_status()) {
                    case -1:
                        btnAffirm.setText("删除订单");
                        btnRightStatus = 6;
                        btnEditPirce.setVisibility(View.GONE);
                        break;
                    // Offline payment: the seller can change the price (left, code 1) or confirm
                    // the money arrived (right, code 4).
                    case 0:
                        btnLeftStatus = 1;
                        btnRightStatus = 4;
                        btnEditPirce.setText("修改价格");
                        btnAffirm.setText("确认收款");
                        btnEditPirce.setVisibility(View.VISIBLE);
                        btnAffirm.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvLogistics.setVisibility(View.VISIBLE);
                        btnEditPirce.setVisibility(View.GONE);
                        btnAffirm.setText("发货");
                        btnRightStatus = 2;
                        break;
                    case 3:
                    case 4:
                        btnRightStatus = 3;
                        btnEditPirce.setVisibility(View.GONE);
                        btnAffirm.setText("查看物流");
                        break;
                    case 5:
                        btnAffirm.setText("查看评论");
                        btnEditPirce.setVisibility(View.VISIBLE);
                        btnEditPirce.setText("查看物流");
                        btnAffirm.setVisibility(View.VISIBLE);
                        btnLeftStatus = 3;
                        btnRightStatus = 5;
                        break;
                }
            } else {
                //如果允许在线付款   -1已取消 0待付款 2待发货 3待收货 4待评论 5已成功
                if (orderManageBean.getPay_type() == 1) {
                    // With online payment allowed and pay_type 1, the buttons are set exactly as
                    // for offline payment.
                    switch (orderManageBean.getOrder_status()) {
                        case -1:
                            btnRightStatus = 6;
                            btnAffirm.setText("删除订单");
                            btnEditPirce.setVisibility(View.GONE);
                            break;
                        case 0:
                            btnEditPirce.setVisibility(View.VISIBLE);
                            btnAffirm.setVisibility(View.VISIBLE);
                            btnLeftStatus = 1;
                            btnRightStatus = 4;
                            btnEditPirce.setText("修改价格");
                            btnAffirm.setText("确认收款");
                            break;
                        case 2:
                            tvLogistics.setVisibility(View.VISIBLE);
                            btnEditPirce.setVisibility(View.GONE);
                            btnAffirm.setText("发货");
                            btnRightStatus = 2;
                            break;
                        case 3:
                        case 4:
                            btnRightStatus = 3;
                            btnEditPirce.setVisibility(View.GONE);
                            btnAffirm.setText("查看物流");
                            break;
                        case 5:
                            btnAffirm.setText("查看评论");
                            btnEditPirce.setVisibility(View.VISIBLE);
                            btnEditPirce.setText("查看物流");
                            btnAffirm.setVisibility(View.VISIBLE);
                            btnLeftStatus = 3;
                            btnRightStatus = 5;
                            break;
                    }
                } else {
                    //如果允许在线支付但支付方式不是 1   -1已取消 0待付款 2待发货 3待收货 4待评论 5已成功
                    switch (orderManageBean.getOrder_status()) {
                        case -1:
                            btnRightStatus = 6;
                            btnEditPirce.setVisibility(View.GONE);
                            btnAffirm.setText("删除订单");
                            break;
                        case 0:
                            //待付款
                            btnRightStatus = 1;
                            // Online payment with another pay_type: there is no payment to
                            // confirm, so the right button changes the price (code 1) and the left
                            // one is hidden. Example: order_price 50, need_pay 50,
                            // allow_online_pay 1, pay_type 2, status 0 reaches this case.
                            btnAffirm.setText("修改价格");
                            btnEditPirce.setVisibility(View.GONE);
                            break;
                        case 2:
                            tvLogistics.setVisibility(View.VISIBLE);
                            btnEditPirce.setVisibility(View.GONE);
                            btnAffirm.setText("发货");
                            btnRightStatus = 2;
                            break;
                        case 3:
                        case 4:
                            btnAffirm.setText("查看物流");
                            btnRightStatus = 3;
                            btnEditPirce.setVisibility(View.GONE);
                            break;
                        case 5:
                            btnAffirm.setText("查看评论");
                            btnEditPirce.setVisibility(View.VISIBLE);
                            btnEditPirce.setText("查看物流");
                            btnAffirm.setVisibility(View.VISIBLE);
                            btnLeftStatus = 3;
                            btnRightStatus = 5;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both action buttons pass the order part of the last loaded reply to their handlers,
        // which act on the codes set by setButtonStatus.
        switch (v.getId()) {
            case R.id.ivBack:
                // onKeyDown does the same for the hardware back key, so either way of leaving
                // reports a change.
                if (isClickBtn) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_data", true);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            // 左键
            case R.id.btnEditPirce:
                if (orderManageBean != null) {
                    btnLeftClickStatus(orderManageBean.getOrder());
                }
                break;
            // 右键
            case R.id.btnAffirm:
                if (orderManageBean != null) {
                    btnStatusClick(orderManageBean.getOrder());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 左键状态点击
     *
     * @param manageBean
     */
    private void btnLeftClickStatus(final OrderManageBean manageBean) {
        // Used only by case 3; case 5 builds its own intent.
        final Intent intent = new Intent();
        switch (btnLeftStatus) {
            // 左键状态   1修改价格   3查看物流   5查看评论
            case 1:
                // Empty input shows a toast and keeps the dialog open. If the formatted input
                // equals "0", the field is reset to "0.00" and no request is sent. Otherwise the
                // price request is sent, the keyboard hidden and the dialog closed.
                final AlertDialog dialog = new AlertDialog(this).builder();
                dialog.setPositiveButton("", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(dialog.getEditStr())) {
                            ToastUtil.showCenter(OrderDetailsActivity.this, "请输入价格");
                        } else {
                            String moneyStr = StringUtil.formatStringFormFloat(dialog.getEditStr());
                            if (moneyStr.equals("0")) {
                                dialog.setEditStr( "0.00");
                            } else {
                                changeOrderPirceData(manageBean, "" + moneyStr);
                                AppUtil.hideInputKeyboard(OrderDetailsActivity.this);
                                dialog.dissMiss();
                            }
                        }
                    }
                }).setNegativeButton("", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtil.hideInputKeyboard(OrderDetailsActivity.this);
                            }
                        }).setCancelable(false).show();
                // Called after show(), so the keyboard opens for the dialog's amount field.
                AppUtil.showKey(this, dialog.getEdMoney());
                break;
            // 查看物流
            case 3:
                if (orderManageBean != null) {
                    // Passes the carrier code, waybill number and carrier name under the three
                    // extras the logistics screen reads.
                    intent.setClass(this, LogisticsActivity.class);
                    intent.putExtra("extra_data", orderManageBean.getWuliu().getLogistics_company_code());
                    intent.putExtra("extra_data_other", orderManageBean.getWuliu().getLogistics_no());
                    intent.putExtra("extra_data_other_1", orderManageBean.getWuliu().getLogistics_company());
                    startActivity(intent);
                }
                break;
            case 5:
                // Same extra key and order id as the right button's comment action (code 5).
                Intent intent1 = new Intent(this, OrderSellerCommentActivity.class);
                intent1.putExtra("extra_data", orderId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 状态点击
     *
     * @param manageBean
     */
    private void btnStatusClick(final OrderManageBean manageBean) {
        final Intent intent = new Intent();
        // Built on every tap, but shown only in cases 1, 4 and 6.
        final AlertDialog dialog = new AlertDialog(this).builder();
        switch (btnRightStatus) {
            // 修改价格
            case 1:
                // Unlike the left button's dialog, empty input here does nothing, with no toast,
                // and the keyboard is hidden before the request is sent.
                dialog.setPositiveButton("", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(dialog.getEditStr())) {
                            String moneyStr = StringUtil.formatStringFormFloat(dialog.getEditStr());
                            if (moneyStr.equals("0")) {
                                dialog.setEditStr("0.00");
                            } else {
                                AppUtil.hideInputKeyboard(OrderDetailsActivity.this);
                                changeOrderPirceData(manageBean, "" + moneyStr);
                                dialog.dissMiss();
                            }
                        }
                    }
                }).setNegativeButton("", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.hideInputKeyboard(OrderDetailsActivity.this);
                    }
                }).setCancelable(false).show();
                AppUtil.showKey(this, dialog.getEdMoney());

                break;
            // 发货
            case 2:
                if (orderManageBean != null && manageBean != null) {
                    // Opened for a result with request code 3. It gets the order id and the
                    // current logistics type, carrier name and logistics id; onActivityResult
                    // reloads when it reports success.
                    intent.setClass(this, LogisticsTypeOrNameActivity.class);
                    intent.putExtra("extra_data", manageBean.getOrder_id());
                    intent.putExtra("extra_data_other", orderManageBean.getWuliu().getLogistics_type());
                    intent.putExtra("extra_data_other_1", orderManageBean.getWuliu().getLogistics_company());
                    intent.putExtra("extra_data_other_2", orderManageBean.getWuliu().getLogistics_id());
                    startActivityForResult(intent, 3);
                }
                break;
            // 查看物流
            case 3:
                if (orderManageBean != null && manageBean != null) {
                    intent.setClass(this, LogisticsActivity.class);
                    intent.putExtra("extra_data", orderManageBean.getWuliu().getLogistics_company_code());
                    intent.putExtra("extra_data_other", orderManageBean.getWuliu().getLogistics_no());
                    intent.putExtra("extra_data_other_1", orderManageBean.getWuliu().getLogistics_company());
                    startActivity(intent);
                }
                break;
            // 确认收款
            case 4:
                // A confirm-only dialog: the edit field is hidden, and only the positive button
                // acts.
                dialog.setPositiveButton("", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOrderData(manageBean);
                        dialog.dissMiss();
                    }
                }).setNegativeButton("", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setTitle("确认收款").setHine("您要确认收款?").setCancelable(false).isHideEdit(true).show();
                break;
            // 查看评论
            case 5:
                Bundle bundle = new Bundle();
                bundle.putString("extra_data", orderId);
                // Uses BaseActivity's startActivity(Class, Bundle) overload with the same
                // "extra_data" order id as the left-button path.
                startActivity(OrderSellerCommentActivity.class, bundle);
                break;
            // 删除订单
            case 6:
                // On confirm, the delete request is sent and the dialog closed at once, without
                // waiting for the reply.
                dialog.setPositiveButton("", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delectOrderData(manageBean);
                        dialog.dissMiss();
                    }
                }).setNegativeButton("", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setTitle("删除订单").setCancelable(false).isHideEdit(true).show();
                break;
            default:
                break;
        }
    }

    /**
     * 删除订单的网络请求
     *
     * @param manageBean
     */
    private void delectOrderData(final OrderManageBean manageBean) {
        // No loading dialog here. On code 200 the caller gets RESULT_OK with "extra_data" true and
        // the screen finishes; any other code shows the server's message.
        HttpUtil.getDeleteOrder(manageBean.getOrder_id(), new ImpHttpListener() {

            @Override
            public void onSuccess(String jsonString, String msg, int code) {
                super.onSuccess(jsonString, msg, code);
                if (code == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_data", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    // Shown with the activity as context after finish() has been called on it.
                    ToastUtil.showCenter(OrderDetailsActivity.this, "删除订单成功");
                } else {
                    ToastUtil.showCenter(OrderDetailsActivity.this, msg);
                }
            }
        });
    }

    /**
     * 确认收款
     *
     * @param manageBean
     */
    private void confirmOrderData(final OrderManageBean manageBean) {
        // On code 200 the details are reloaded, so setButtonStatus moves the buttons on from the
        // pending state.
        HttpUtil.getConfirmOrder(manageBean.getOrder_id(), new ImpHttpListener() {

            @Override
            public void onSuccess(String jsonString, String msg, int code) {
                super.onSuccess(jsonString, msg, code);
                if (code == 200) {
                    isClickBtn = true;
                    getOrderDetailsData();
                    ToastUtil.showCenter(OrderDetailsActivity.this,
                            "确认收款成功");
                } else {
                    ToastUtil.showCenter(OrderDetailsActivity.this, msg);
                }
            }
        });
    }

    /**
     * 修改价格
     *
     * @param manageBean
     * @param pirceStr
     */
    private void changeOrderPirceData(final OrderManageBean manageBean, String pirceStr) {
        // Closed in all three callback paths below.
        showLoadingDialog();
        HttpUtil.getChangeOrderPirce(manageBean.getOrder_id(), pirceStr, new ImpHttpListener() {

            @Override
            public void onSuccess(String jsonString, String msg, int code) {
                super.onSuccess(jsonString, msg, code);
                if (code == 200) {
                    // Closed before the reload because getOrderDetailsData opens its own loading
                    // dialog.
                    dismissLoadingDialog();
                    getOrderDetailsData();
                    ToastUtil.showCenter(OrderDetailsActivity.this, "修改价格成功");
                    isClickBtn = true;
                } else {
                    dismissLoadingDialog();
                    ToastUtil.showCenter(OrderDetailsActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the shipping screen launched by right-button code 2. With RESULT_OK
        // the returned intent is expected to be non-null.
        if (resultCode == RESULT_OK && requestCode == 3) {
            // The shipping screen sets "extra_data" true after a successful shipment; anything
            // else leaves this screen as it is.
            if (data.getBooleanExtra("extra_data", false)) {
                isClickBtn = true;
                getOrderDetailsData();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the key reaches super, so a change is reported when the back
        // key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isClickBtn) {
                Intent intent = new Intent();
                intent.putExtra("extra_data", true);
                setResult(RESULT_OK, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
