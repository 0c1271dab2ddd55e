/*
 * Shows the details of one trade and lets the buyer or seller act on it. The trade id comes from
 * the fragment arguments. requestGetData asks TradeDetailsPresenter for the trade, and the
 * presenter answers through onGetTradDetailsInfo. That callback caches the ids, names and fees the
 * buttons and chat use, picks the bottom buttons from the app side, order type and status, and
 * passes the bean to DetailsAdapter, which turns it into a list of sections. Actions go either to
 * the presenter (cancel, remind, confirm, change price) or to the host activity through
 * OrderDetailsCallback (pay, logistics, deliver, shop and item clicks). Most cached fields hold
 * real values only after the first details callback.
 */
package com.fenbelix.base.ui.trade.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelix.base.BaseFragment;
import com.fenbelix.base.R;
import com.fenbelix.base.helper.FabricTypeHelper;
import com.fenbelix.data.AppType;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.fenbelix.model.common.ShopLevel;
import com.fenbelix.model.common.TradeDetailsBean;
import com.fenbelix.network.HeadData;
import com.fenbelix.presenter.common.trad.TradeDetailsPresenter;
import com.fenbelix.utils.SizeUtil;
import com.fenbelix.view.common.TradeDetailsView;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.fenbelix.widget.text.LsMoneyStyleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsFragment extends BaseFragment implements TradeDetailsView {

    /**
     * Read from the "id" argument in onCreate and stays 0 when there are no arguments; every
     * presenter call and activity callback in this class passes it.
     */
    private long tradeId;
    /**
     * -1 means the details have not arrived yet; the chat button ignores clicks until
     * onGetTradDetailsInfo stores the shop's real id.
     */
    private long shopId = -1;
    /**
     * Created lazily in requestGetData. The action buttons that call it are only wired inside
     * onGetTradDetailsInfo, which runs after a request, so the presenter exists by the time those
     * handlers run.
     */
    private TradeDetailsPresenter presenter;
    /**
     * Chat peer id from the details bean; contactSeller refuses to open a chat while it is null or
     * empty.
     */
    private String mImUserId;
    private LsRecyclerView lsReview;
    private DetailsAdapter mDetailsAdapter;
    /**
     * Set only on the seller side, where it becomes the chat title when contacting the buyer.
     */
    private String mBuyerName;
    /**
     * Copied from shopInfo.shopName; used as the chat title on the buyer side and shown in the
     * shop section.
     */
    private String mShopName;
    /**
     * Refreshed from HeadData on every details callback and compared with AppType.BUYER to choose
     * buyer or seller behaviour.
     */
    private int appType;
    /**
     * Image of the first trade item, sent along with the order message when a chat opens.
     */
    private String itemMainImg;
    /**
     * Prefills the change-price dialog and is the amount handed to the host's payOrder.
     */
    private float payableFee;//应付金额
    /**
     * Sent as text in the chat order message, e.g. 12.5f becomes "12.5".
     */
    private float totalFee;//总金额

    @Override
    protected int getLayoutID() {
        return R.layout.order_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getLong returns 0 when the key is missing, so a missing id still requests trade 0.
            tradeId = arguments.getLong("id");
        }
    }

    @Override
    protected void initWidget() {
        lsReview = getViewByID(R.id.lsReView);
        // Vertical list that holds every details section produced by DetailsAdapter.
        lsReview.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initEvent() {
        // Single listener for the chat button; the click target changes with appType at click
        // time, not when the listener is registered.
        getViewByID(R.id.btnChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopId stays -1 until details load, so early taps do nothing.
                if (shopId >= 0) {
                    String userName;
                    if (appType == AppType.BUYER) {
                        //购买端 联系卖家
                        userName = mShopName;
                        // The event name carries the shop id, e.g. shop 42 gives "BtnGoIM_42"; the
                        // second argument separates the buyer event from the seller one.
                        ViewEventManager.getInstance().clickEvent("BtnGoIM_" + shopId, "100011");
                    } else {
                        //卖家端 联系买家
                        userName = mBuyerName;
                        // Same event name as the buyer side but a different code, so the two sides
                        // are logged apart.
                        ViewEventManager.getInstance().clickEvent("BtnGoIM_" + shopId, "200105");
                    }
                    contactSeller(userName);
                }
            }
        });
    }

    /**
     * 联系卖家
     */
    void contactSeller(String userName) {
        // TextUtils.isEmpty treats null and "" alike, so a missing IM id shows a toast instead of
        // opening a chat.
        if (TextUtils.isEmpty(mImUserId)) {
            toast("暂不能联系对方");
        } else {
            // The order card is sent before the chat screen opens; the id and total are turned
            // into strings by concatenation, e.g. trade 1001 becomes "1001".
            IMManager.sendOrderMsg(mImUserId, tradeId + "", itemMainImg, totalFee + "");
            IMManager.startPrivateChat(getContext(), mImUserId, userName);
        }
    }

    @Override
    protected void requestGetData() {
        // Reused across refreshes so repeated requests go through the same presenter.
        if (presenter == null) {
            presenter = new TradeDetailsPresenter(this);
        }
        presenter.getTradDetails(tradeId);
    }

    /**
     * Public hook for the host to reload; it requests the same tradeId again.
     */
    public void refreshViewData() {
        requestGetData();
    }


    @Override
    public void onGetTradDetailsInfo(TradeDetailsBean bean) {
        // Any exception while reading the bean, such as a null shopInfo or an empty item list,
        // ends in the same toast. Fields assigned before the failure keep their new values.
        try {
            mImUserId = bean.imUserId;
            payableFee = bean.tradeInfo.payableFee;
            totalFee = bean.tradeInfo.totalFee;
            shopId = bean.shopInfo.shopId;
            // get(0) throws on an empty list; the catch below handles that case.
            TradeDetailsBean.Item item = bean.tradeItemList.get(0);
            itemMainImg = item.itemImg;
            mShopName = bean.shopInfo.shopName;
            /**
             * 0:购买者
             * 1:卖家
             */
            appType = HeadData.getInstance().appType;
            Button btnChat = getViewByID(R.id.btnChat);
            // Both action buttons are hidden first and the status helpers show only what they
            // need, so after a refresh a button from an earlier status does not stay visible.
            getViewByID(R.id.btnCenter).setVisibility(View.GONE);
            getViewByID(R.id.btnRight).setVisibility(View.GONE);
            if (appType == AppType.BUYER) {
                // The buyer helper runs first and the chat label is set after it.
                inflaterBuyerBottomBtn(bean);
                btnChat.setText("联系卖家");
            } else {
                inflaterSellerBottomBtn(bean);
                btnChat.setText("联系买家");
                // Only the seller side records the buyer's nickname, since only the seller chats
                // with the buyer.
                mBuyerName = bean.nickName;
            }

            // The first callback creates and attaches the adapter; later refreshes swap the bean
            // in and redraw every section.
            if (mDetailsAdapter == null) {
                mDetailsAdapter = new DetailsAdapter(bean);
                lsReview.setAdapter(mDetailsAdapter);
            } else {
                mDetailsAdapter.setData(bean);
                mDetailsAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            toast("服务器繁忙");
        }
    }

    @Override
    public void finishPage() {
        // Tells the host to refresh its order list, if the host implements the callback, before
        // leaving this screen.
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDetailsCallback) {
            OrderDetailsCallback callback = (OrderDetailsCallback) activity;
            callback.onRefreshOrderList();
        }
        getActivity().onBackPressed();
    }

    /**
     * 底部按钮-买方
     */
    private void inflaterBuyerBottomBtn(TradeDetailsBean bean) {
        // Status codes follow the case labels: 1 awaiting payment, 2 awaiting shipment, 3 awaiting
        // receipt, 4 completed, 5 closed.
        int orderStatus = bean.tradeInfo.statusId;

        //0 : 现货  1：挂料
        if (bean.tradeInfo.orderType == 0) {
            //现货
            switch (orderStatus) {
                // Awaiting payment: cancel goes on the centre button. The pay button goes on the
                // right only when payTypeId is not 2.
                case 1:
                    //待付款
                    Button btnCancelOrder = getViewByID(R.id.btnCenter);
                    btnCancelOrder.setText(R.string.cancel_order);
                    btnCancelOrder.setVisibility(View.VISIBLE);
                    btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder();
                        }
                    });

                    if (bean.tradeInfo.payTypeId == 2) {

                    } else {
                        Button btnPayOrder = getViewByID(R.id.btnRight);
                        btnPayOrder.setText(R.string.go_pay);
                        btnPayOrder.setVisibility(View.VISIBLE);
                        btnPayOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payOrder();
                            }
                        });
                    }
                    break;
                // Awaiting shipment: the buyer can only ask the seller to ship, on the right
                // button.
                case 2:
                    //待发货
                    Button btnReminderDelivery = getViewByID(R.id.btnRight);
                    btnReminderDelivery.setText("提醒发货");
                    btnReminderDelivery.setVisibility(View.VISIBLE);
                    btnReminderDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reminderDelivery();
                        }
                    });
                    break;
                // Awaiting receipt: confirm goes on the right; the centre holds the logistics
                // button unless shipping type is 4.
                case 3:
                    //待收货
                    Button btnConfirmReceipt = getViewByID(R.id.btnRight);
                    btnConfirmReceipt.setText("确认收货");
                    btnConfirmReceipt.setVisibility(View.VISIBLE);
                    btnConfirmReceipt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmReceipt();
                        }
                    });

                    // Type 4 is excluded because onLogisticInfoVH shows only the shipping method
                    // for it, with no carrier or tracking number to look up.
                    if (!(bean.logisticInfo.logisticsTypeId == 4)) {
                        Button btnViewLogistics = getViewByID(R.id.btnCenter);
                        btnViewLogistics.setText("查看物流");
                        btnViewLogistics.setVisibility(View.VISIBLE);
                        btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewLogistics();
                            }
                        });
                    }
                    break;
                // Completed and closed share one branch; the logistics button appears only when
                // logistic data exists and the type is not 4.
                case 4://订单完成
                case 5://交易关闭
                    if (bean.logisticInfo != null && !(bean.logisticInfo.logisticsTypeId == 4)) {
                        Button btnViewLogistics = getViewByID(R.id.btnCenter);
                        btnViewLogistics.setText("查看物流");
                        btnViewLogistics.setVisibility(View.VISIBLE);
                        btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewLogistics();
                            }
                        });
                    }
                    break;
            }
        } else {
            //挂料
            switch (orderStatus) {
                // For the non-spot order type the buyer gets no buttons in statuses 1 to 3; only 4
                // and 5 may show logistics.
                case 4://订单完成
                case 5://交易关闭
                    if (bean.logisticInfo != null && !(bean.logisticInfo.logisticsTypeId == 4)) {
                        Button btnViewLogistics = getViewByID(R.id.btnCenter);
                        btnViewLogistics.setText("查看物流");
                        btnViewLogistics.setVisibility(View.VISIBLE);
                        btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewLogistics();
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 底部按钮-卖方
     */
    private void inflaterSellerBottomBtn(TradeDetailsBean bean) {
        // Same status codes as the buyer helper, but the seller's actions differ.
        int orderStatus = bean.tradeInfo.statusId;

        //0 : 现货  1：挂料
        if (bean.tradeInfo.orderType == 0) {
            //现货
            switch (orderStatus) {
                // Awaiting payment: the seller can change the price through the centre button.
                case 1://  待付款
                    Button btnRevisedPrice = getViewByID(R.id.btnCenter);
                    btnRevisedPrice.setText("修改价格");
                    btnRevisedPrice.setVisibility(View.VISIBLE);
                    btnRevisedPrice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updatePrice();
                        }
                    });

                    if (bean.tradeInfo.payTypeId == 2) {
                    }
                    break;
                // Awaiting shipment: the right button hands shipping to the host through
                // deliverGoods.
                case 2:// 待发货
                    Button btnDeliverGoods = getViewByID(R.id.btnRight);
                    btnDeliverGoods.setText("发货");
                    btnDeliverGoods.setVisibility(View.VISIBLE);
                    btnDeliverGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deliverGoods();
                        }
                    });
                    break;
                // Statuses 3 to 5 share one branch, so the seller can view logistics as soon as
                // goods are shipped.
                case 3://待收货
                case 4://订单完成
                case 5://交易关闭
                    if (bean.logisticInfo != null && !(bean.logisticInfo.logisticsTypeId == 4)) {
                        Button btnViewLogistics = getViewByID(R.id.btnCenter);
                        btnViewLogistics.setText("查看物流");
                        btnViewLogistics.setVisibility(View.VISIBLE);
                        btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewLogistics();
                            }
                        });
                    }
                    break;
            }
        } else {
            //挂料
            switch (orderStatus) {
                // For the non-spot order type the seller also gets only the logistics button, and
                // only in statuses 4 and 5.
                case 4://订单完成
                case 5://交易关闭
                    if (bean.logisticInfo != null && !(bean.logisticInfo.logisticsTypeId == 4)) {
                        Button btnViewLogistics = getViewByID(R.id.btnCenter);
                        btnViewLogistics.setText("查看物流");
                        btnViewLogistics.setVisibility(View.VISIBLE);
                        btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewLogistics();
                            }
                        });
                    }
                    break;
            }
        }
    }


    /**
     * 取消订单
     */
    void cancelOrder() {
        // Only the trade id is sent; what follows, such as finishPage, is decided by the
        // presenter's callbacks.
        presenter.cancel(tradeId);
    }

    /**
     * 去支付
     */
    void payOrder() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDetailsCallback) {
            OrderDetailsCallback callback = (OrderDetailsCallback) activity;
            // Passes payableFee rather than totalFee, so the host charges the amount still due.
            callback.payOrder(tradeId, payableFee);
        }
    }

    /**
     * 提醒发货
     */
    void reminderDelivery() {
        // Asks the presenter to notify the seller about this trade; no local state changes.
        presenter.notifySellerDeliver(tradeId);
    }

    /**
     * 确认收货
     */
    void confirmReceipt() {
        // Confirmation goes to the presenter with the same trade id as the other actions.
        presenter.confirm(tradeId);
    }

    /**
     * 收款
     */
    void receivePay() {
        // Sends the trade id to the presenter's receivePay request.
        presenter.receivePay(tradeId);
    }

    /**
     * 查看物流
     */
    void viewLogistics() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDetailsCallback) {
            OrderDetailsCallback callback = (OrderDetailsCallback) activity;
            // Logistics viewing belongs to the host activity; without the callback interface the
            // tap does nothing.
            callback.viewLogistics(tradeId);
        }
    }

    /**
     * 修改价格
     */
    void updatePrice() {
        // Builds a dialog from the ppw_order layout; its cancel and commit buttons both dismiss it
        // themselves.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View changePriceView = inflater.inflate(R.layout.ppw_order, null);
        builder.setView(changePriceView);
        final AlertDialog alertDialog = builder.create();
        Button btn_cancel = changePriceView.findViewById(R.id.btn_cancel);
        Button btn_commit = changePriceView.findViewById(R.id.btn_commit);
        final EditText orderPrice = changePriceView.findViewById(R.id.orderPrice);
        // String.valueOf on the float prefill gives text such as "99.5" for 99.5f.
        orderPrice.setText(String.valueOf(payableFee));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw edited text to the presenter without parsing it here, then closes
                // the dialog.
                presenter.updatePrice(tradeId, orderPrice.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * 发货
     */
    void deliverGoods() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDetailsCallback) {
            OrderDetailsCallback callback = (OrderDetailsCallback) activity;
            // Shipping is handed to the host with the trade id; nothing happens if the host lacks
            // the callback interface.
            callback.deliverGoods(tradeId);
        }
    }

    /**
     * 店铺信息点击
     */
    void onShopInfoClick(long shopId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDetailsCallback) {
            OrderDetailsCallback callback = (OrderDetailsCallback) activity;
            // Invoked from the shop section's item click with the shop id from the bound bean.
            callback.onShopInfoClick(shopId);
        }
    }

    /**
     * 条目点击
     */
    void onOrderTradItemClick(long itemId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDetailsCallback) {
            OrderDetailsCallback callback = (OrderDetailsCallback) activity;
            // Invoked from the nested item list with the tapped item's id.
            callback.onOrderTradItemClick(itemId);
        }
    }


    /**
     * Shows the trade as a list of sections, one row each, in the order getItemCount adds them.
     * Each row's view type comes from the class of the object stored for it, and binding reads the
     * fields of mDetailsBean.
     */
    class DetailsAdapter extends LsRecyclerView.AbsAdapter<Object> {
        /**
         * View type ids returned by getItemViewType and switched on when creating and binding
         * rows.
         */
        private static final int ITEM_HEAD = 0;//头部
        private static final int ITEM_ORDER_INFO = 1;//订单信息
        private static final int ITEM_STAGING_INFO = 2;//挂料信息
        private static final int ITEM_ADDRESS_INFO = 3;//收货地址信息
        private static final int ITEM_LOGISTIC_INFO = 4;//物流信息
        private static final int ITEM_INVOICE_INFO = 5;//发票信息
        private static final int ITEM_PAY_INFO = 6;//支付信息
        private static final int ITEM_SHOP_INFO = 7;//店铺信息
        private static final int ITEM_TRADE_LIST = 8;//订单商品列表

        private TradeDetailsBean mDetailsBean;
        /**
         * One entry per visible section, rebuilt in getItemCount; the entries are the bean's own
         * sub-objects or lists, used only to pick view types.
         */
        private List<Object> mSections = new ArrayList<>();

        public DetailsAdapter(TradeDetailsBean detailsBean) {
            // The base list is left empty and the layout is given as -1, because this adapter
            // supplies its own count and picks a layout per view type.
            super(new ArrayList<>(), -1);
            this.mDetailsBean = detailsBean;
        }

        @Override
        public LsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Sets the inherited layoutId before delegating, so the base class inflates the layout
            // chosen for this view type.
            switch (viewType) {
                case ITEM_HEAD:
                    layoutId = R.layout.order_details_item_head;
                    break;
                case ITEM_ORDER_INFO:
                    layoutId = R.layout.order_details_item_order_info;
                    break;
                case ITEM_STAGING_INFO:
                    layoutId = R.layout.order_details_item_staging_info;
                    break;
                // Address, logistics, invoice and payment rows share one layout with an icon, a
                // module title and a text body, which their bind methods fill in.
                case ITEM_ADDRESS_INFO:
                case ITEM_LOGISTIC_INFO:
                case ITEM_INVOICE_INFO:
                case ITEM_PAY_INFO:
                    layoutId = R.layout.order_details_item_address_and_logistic_info;
                    break;
                case ITEM_SHOP_INFO:
                    layoutId = R.layout.order_details_item_shop_info;
                    break;
                case ITEM_TRADE_LIST:
                    layoutId = R.layout.order_details_item_trade_list;
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected void onBindViewHolder(LsViewHolder vh, Object itemBean, int position) {

        }

        @Override
        public void onBindViewHolder(LsViewHolder vh, int position) {
            // Binding reads straight from mDetailsBean by type; mSections only decides which type
            // sits at each position.
            switch (getItemViewType(position)) {
                case ITEM_HEAD:
                    onHeadBindVH(vh, mDetailsBean.tradeInfo.showStatus);
                    break;
                case ITEM_ORDER_INFO:
                    onTradeInfoVH(vh, mDetailsBean.tradeInfo, position);
                    break;
                case ITEM_STAGING_INFO:
                    onStagingInfoVH(vh, mDetailsBean.tradeStagingInfo, position);
                    break;
                case ITEM_ADDRESS_INFO:
                    onAddressInfoVH(vh, mDetailsBean.addressInfo, position);
                    break;
                case ITEM_LOGISTIC_INFO:
                    onLogisticInfoVH(vh, mDetailsBean.logisticInfo, position);
                    break;
                case ITEM_INVOICE_INFO:
                    onInvoiceInfo(vh, mDetailsBean.tradeInvoiceInfo, position);
                    break;
                case ITEM_PAY_INFO:
                    onItemPayInfoVH(vh, mDetailsBean.payList, position);
                    break;
                case ITEM_SHOP_INFO:
                    onShopInfoVH(vh, mDetailsBean.shopInfo, position);
                    break;
                case ITEM_TRADE_LIST:
                    onTradeListVH(vh, mDetailsBean.tradeItemList, position);
                    break;
            }
        }

        /**
         * 支付信息
         */
        private void onItemPayInfoVH(LsViewHolder vh, List<TradeDetailsBean.PayInfo> payList, int position) {
            // payList is non-empty here because getItemCount adds it only with at least one entry.
            vh.setText(R.id.tvModuleTile, "付款信息");
            ImageView icon = vh.getView(R.id.icon);
            icon.setImageResource(R.drawable.ic_pay_info);
            TextView tvContent = vh.getView(R.id.tvContent);
            // Clears text left over from a recycled holder before appending.
            tvContent.setText(null);
            for (int i = 0; i < payList.size(); i++) {
                TradeDetailsBean.PayInfo payInfo = payList.get(i);
                tvContent.append("支付账号：");
                tvContent.append(payInfo.payAccount);
                tvContent.append("\n");

                tvContent.append("付款时间：");
                tvContent.append(payInfo.payTime);
                tvContent.append("\n");

                tvContent.append(payInfo.paymentName + "：¥");
                tvContent.append(payInfo.amount);

                // A newline separates entries but does not follow the last; two payments give
                // three lines each joined by one separator.
                if (i != payList.size() - 1) {
                    tvContent.append("\n");
                }
            }
        }

        /**
         * 发票信息
         */
        private void onInvoiceInfo(LsViewHolder vh, TradeDetailsBean.InvoiceInfo tradeInvoiceInfo, int position) {
            vh.setText(R.id.tvModuleTile, "发票信息");
            ImageView icon = vh.getView(R.id.icon);
            icon.setImageResource(R.drawable.ic_invoice);

            TextView tvContent = vh.getView(R.id.tvContent);
            tvContent.setText(null);
            // Rows with isInvoice true but no invoice object still reach here, because
            // getItemViewType maps a null section to the invoice type.
            if (tradeInvoiceInfo == null) {
                tvContent.append("暂无");
            } else {
                //发票类型
                tvContent.append(tradeInvoiceInfo.invoiceType == 1 ? "普通发票" : "增值税发票");
                //单位名称
                if (!TextUtils.isEmpty(tradeInvoiceInfo.companyName)) {
                    // Each optional invoice field starts on a new line and is skipped when null or
                    // empty.
                    tvContent.append(String.format("\n%s", tradeInvoiceInfo.companyName));
                }
                //税务登记号
                if (!TextUtils.isEmpty(tradeInvoiceInfo.payIdentifier)) {
                    tvContent.append(String.format("\n税务登记号：%s", tradeInvoiceInfo.payIdentifier));
                }
                //开户银行
                if (!TextUtils.isEmpty(tradeInvoiceInfo.bank)) {
                    tvContent.append(String.format("\n%s", tradeInvoiceInfo.bank));
                }
                //注册地址
                if (!TextUtils.isEmpty(tradeInvoiceInfo.regAddress)) {
                    tvContent.append(String.format("\n经营地址：%s", tradeInvoiceInfo.regAddress));
                }
            }

        }

        /**
         * 挂料信息
         */
        private void onStagingInfoVH(LsViewHolder vh, TradeDetailsBean.StagingInfo tradeStagingInfo, int position) {
            LinearLayout contentView = vh.getView(R.id.contentView);
            // Recycled holders keep their rows, so they are cleared before rebuilding.
            contentView.removeAllViews();
            Context context = getContext();
            //拒绝原因
            String reason = tradeStagingInfo.reason;
            boolean isReason = false;
            if (!TextUtils.isEmpty(reason)) {
                isReason = true;
                TextView refuseView = new TextView(context);
                refuseView.setText(String.format("拒绝原因：%s", reason));
                contentView.addView(refuseView);
            }
            //期数
            List<TradeDetailsBean.StagingInfo.Period> periodList = tradeStagingInfo.periodList;
            if (periodList != null) {
                int size = periodList.size();
                for (int i = 0; i < size; i++) {
                    TradeDetailsBean.StagingInfo.Period period = periodList.get(i);

                    LinearLayout layout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every row except the last gets a 5dp bottom margin, so three periods give
                    // two gaps.
                    if ((i + 1) != size) {
                        layoutParams.setMargins(0, 0, 0, SizeUtil.dip2px(context, 5));
                    }
                    layout.setLayoutParams(layoutParams);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    //序号
                    TextView serialNo = new TextView(context);
                    // Numbering starts at 1, e.g. the first period shows "1".
                    serialNo.setText(String.valueOf(i + 1));
                    serialNo.setGravity(Gravity.CENTER);
                    serialNo.setTextColor(getResources().getColor(R.color.white));
                    if (isReason) {
                        serialNo.setBackgroundResource(R.drawable.ic_gray_circle);
                    } else {
                        serialNo.setBackgroundResource(R.drawable.ic_gray_circle);
                    }

                    //名称、金额、时间
                    LsMoneyStyleTextView content = new LsMoneyStyleTextView(context);
                    // Zero width with weight 1 makes the text take the space between the number
                    // and the status view.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;

                    // Period name and amount on the first line, then the contract time from a
                    // format string resource.
                    content.setMoney(period.periodName + "：", period.periodAmount)
                            .append("\n");
                    content.append(String.format(getResources().getString(R.string.contractual_time),
                            period.contractTimeStr));
                    layout.addView(serialNo);
                    layout.addView(content, lp);

                    //付款状态
                    TextView tvPayStatus = new TextView(context);
                    // Only payStatus 1 shows the paid image; 0 and any other value show the unpaid
                    // text.
                    switch (period.payStatus) {
                        case 0:
                            tvPayStatus.setText(R.string.not_pay);
                            break;
                        case 1:
                            tvPayStatus.setBackgroundResource(R.drawable.ic_payed);
                            break;
                        default:
                            tvPayStatus.setText(R.string.not_pay);
                            break;
                    }

                    layout.addView(tvPayStatus);
                    contentView.addView(layout);
                }
            }
        }

        /**
         * 头部
         */
        private void onHeadBindVH(LsViewHolder vh, String orderStatusText) {
            // The header shows the server's status text as given.
            vh.setText(R.id.tvStatus, orderStatusText);
        }

        /**
         * 店铺信息
         */
        private void onShopInfoVH(LsViewHolder vh, final TradeDetailsBean.ShopInfo shopInfo, int position) {
            // Logo, company type, location and main business come from shopInfo.
            vh.setImageUri(R.id.logo, shopInfo.shopLogo);
            vh.setText(R.id.tvNatureName, shopInfo.companyNatureName);
            // The shop name comes from the fragment field, copied from shopInfo.shopName in the
            // same callback that supplies this bean.
            vh.setText(R.id.tvShopName, mShopName)
                    .setText(R.id.tvShopLocation, String.format("地区：%s", shopInfo.location))
                    .setText(R.id.tvShopBusiness, String.format("主营：%s", shopInfo.companyBusinessNames));

            //等级
            LinearLayout levelLayout = vh.getView(R.id.levelLayout);
            // Level icons are built fresh for each bind, so earlier ones are removed first.
            levelLayout.removeAllViews();
            //店铺等级 1-5心 ，6-10钻石，11-15皇冠 16-20王冠
            ShopLevel shopLevel = getShopLevel(shopInfo.shopLevel);
            // Adds iconNum copies of one icon, e.g. level 7 gives two diamonds.
            for (int i = 0; i < shopLevel.iconNum; i++) {
                ImageView levelIcon = new ImageView(getContext());
                levelIcon.setImageResource(shopLevel.icon);
                levelLayout.addView(levelIcon);
            }

            View btnContactSeller = vh.getView(R.id.btnContactSeller);
            btnContactSeller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Tapping anywhere on the shop row opens the shop through the host callback.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long shopId = shopInfo.shopId;
                    onShopInfoClick(shopId);
                }
            });
        }

        /**
         * 物流信息
         */
        private void onLogisticInfoVH(LsViewHolder vh, TradeDetailsBean.LogisticInfo logisticInfo, int position) {
            // The icon, title and body views come from the layout shared with the address, invoice
            // and payment rows.
            ImageView icon = vh.getView(R.id.icon);
            icon.setImageResource(R.drawable.ic_logistic_car);
            vh.setText(R.id.tvModuleTile, "物流信息");

            TextView tvContent = vh.getView(R.id.tvContent);
            tvContent.setText(null);

            //这些交易状态下暂无物流信息
            int tradeStatusId = logisticInfo.tradeStatusId;
            // For trade statuses 1, 2, 6 and 7 all three lines show placeholders instead of server
            // values.
            if (tradeStatusId == 1 || tradeStatusId == 2 ||
                    tradeStatusId == 6 || tradeStatusId == 7) {
                tvContent.append(String.format("发货方式：%s\n物流公司：%s\n运单号码：%s", "暂无", "暂无", "暂无"));
            } else {

                // Type 4 shows only the shipping method; other types also show carrier and
                // tracking number.
                if (logisticInfo.logisticsTypeId == 4) {
                    tvContent.append(String.format("发货方式：%s", logisticInfo.logisticsTypeText));
                } else {
                    tvContent.append(String.format("发货方式：%s\n物流公司：%s\n运单号码：%s", logisticInfo.logisticsTypeText,
                            logisticInfo.logisticsCompanyName,
                            logisticInfo.logisticsSn));
                }
            }

        }

        /**
         * 获取信用等级
         * 等级 1-5心 ，6-10钻石，11-15皇冠 16-20王冠
         */
        private ShopLevel getShopLevel(int level) {
            ShopLevel shopLevel = new ShopLevel();
            // Icons within a tier: level 7 gives (7-1)%5+1 = 2 and level 5 gives 5. Level 0 gives
            // 0, and a negative level gives a negative count, so no icons are drawn.
            shopLevel.iconNum = level > 0 ? (level - 1) % 5 + 1 : level % 5;
            double iconLevel = ((double) level / 5);
            // The tier is the rounded-up fifth of the level: 7/5 = 1.4 rounds to 2, which is
            // diamonds; level 5 gives 1, which is hearts.
            int ceil = (int) Math.ceil(iconLevel);
            // Tiers 1 to 4 cover levels 1 to 20. Any other tier, such as level 0 or 21, leaves
            // icon unassigned.
            switch (ceil) {
                case 1:
                    shopLevel.icon = R.mipmap.ic_heart_red;
                    break;
                case 2:
                    shopLevel.icon = R.mipmap.ic_diamond_blue;
                    break;
                case 3:
                    shopLevel.icon = R.mipmap.ic_crown_silver_blue;
                    break;
                case 4:
                    shopLevel.icon = R.mipmap.ic_crown_golden_red;
                    break;
            }
            return shopLevel;
        }

        /**
         * 地址信息
         */
        private void onAddressInfoVH(LsViewHolder vh, TradeDetailsBean.AddressInfo addressInfo, int position) {
            ImageView icon = vh.getView(R.id.icon);
            icon.setImageResource(R.drawable.ic_location);
            vh.setText(R.id.tvModuleTile, "收货地址");
            TextView tvContent = vh.getView(R.id.tvContent);
            tvContent.setText(null);
            // Name, three spaces, then telephone if present, else mobile, with the address on the
            // next line.
            tvContent.append(String.format("%s%s%s\n%s",
                    addressInfo.buyerName,
                    "   ",
                    TextUtils.isEmpty(addressInfo.telephone) ? addressInfo.mobile : addressInfo.telephone,
                    addressInfo.address));
            String postcode = addressInfo.postcode;
            // The postcode gets its own line only when present.
            if (!TextUtils.isEmpty(postcode)) {
                tvContent.append(String.format("\n%s", postcode));
            }
        }

        /**
         * 交易信息
         */
        private void onTradeInfoVH(LsViewHolder vh, TradeDetailsBean.TradeInfo tradeInfo, int position) {
            // The money-style view appends plain text and coloured amounts in sequence after being
            // cleared.
            LsMoneyStyleTextView tvTradInfo = vh.getView(R.id.tvTradInfo);
            tvTradInfo.setText(null);
            tvTradInfo.append("订单号：" + tradeInfo.tradeId)
                    .append("\n")
                    .append("下单时间：" + tradeInfo.createtime)
                    .append("\n");
            // Total in red with a "¥ " prefix, built by the view's setMoney helper.
            tvTradInfo.setMoney("订单总额：", tradeInfo.totalFee, "¥ ", Color.parseColor("#e74c3c"));

            //抵用金额
            float couponFee = tradeInfo.couponFee;
            // The coupon line appears only for a positive amount, so zero or negative values are
            // not shown.
            if (couponFee > 0) {
                tvTradInfo.append("\n");
                tvTradInfo.setMoney("抵用金额：", couponFee, "¥ ", Color.parseColor("#4A90E2"));
            }

            //应付金额标题和金额都有时才显示
            String showPayableFeeTitle = tradeInfo.showPayableFeeTitle;
            String showPayableFee = tradeInfo.showPayableFee;
            // Both title and amount must be non-empty, or no payable line appears.
            if (!TextUtils.isEmpty(showPayableFeeTitle) && !TextUtils.isEmpty(showPayableFee)) {
                tvTradInfo.append("\n")
                        .append(showPayableFeeTitle)
                        .append("：")
                        .append("¥ " + showPayableFee, Color.parseColor("#e74c3c"));
            }

        }

        /**
         * 订单商品列表
         */
        private void onTradeListVH(LsViewHolder vh, final List<TradeDetailsBean.Item> tradeItemList, int position) {
            // Each bind gives the nested list a new layout manager and adapter over the current
            // item list.
            LsRecyclerView lsReView = vh.getView(R.id.lsReView);
            lsReView.setLayoutManager(new LinearLayoutManager(vh.itemView.getContext()));
            ItemListAdapter adapter = new ItemListAdapter(tradeItemList, R.layout.item_details_item_list);
            lsReView.setAdapter(adapter);
            lsReView.addOnItemClickListener(new LsRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(LsRecyclerView rv, RecyclerView.Adapter adapter, View view, int position) {
                    // The click position indexes tradeItemList, the same list the nested adapter
                    // shows.
                    TradeDetailsBean.Item item = tradeItemList.get(position);
                    onOrderTradItemClick(item.itemId);
                }
            });
        }

        /**
         * Rebuilds mSections on every call, and getItemViewType reads mSections by position. The
         * two stay in step only because RecyclerView asks for the count before asking for view
         * types. Any new section must be added here and matched in getItemViewType.
         */
        @Override
        public int getItemCount() {
            mSections.clear();

            if (mDetailsBean == null) {
                return 0;
            }

            // Header and order info both depend on tradeInfo. The header entry is the whole bean,
            // which is how getItemViewType tells it apart.
            if (mDetailsBean.tradeInfo != null) {
                //头部
                mSections.add(mDetailsBean);
                //订单信息
                mSections.add(mDetailsBean.tradeInfo);
            }
            if (mDetailsBean.tradeStagingInfo != null) {
                //挂料信息
                mSections.add(mDetailsBean.tradeStagingInfo);
            }
            if (mDetailsBean.addressInfo != null) {
                //收货地址
                mSections.add(mDetailsBean.addressInfo);
            }
            if (mDetailsBean.logisticInfo != null) {
                //物流信息
                mSections.add(mDetailsBean.logisticInfo);
            }

            // The invoice section follows the isInvoice flag, so a null invoice object can be
            // added; it is bound as the "none" text.
            if (mDetailsBean.isInvoice) {
                //开发票
                mSections.add(mDetailsBean.tradeInvoiceInfo);
            }

            // Lists are added only when non-empty, because getItemViewType tells payments from
            // items by looking at element 0.
            if (mDetailsBean.payList != null && mDetailsBean.payList.size() > 0) {
                //支付信息
                mSections.add(mDetailsBean.payList);
            }

            if (mDetailsBean.shopInfo != null) {
                //店铺信息
                mSections.add(mDetailsBean.shopInfo);
            }

            if (mDetailsBean.tradeItemList != null && mDetailsBean.tradeItemList.size() > 0) {
                //订单商品列表
                mSections.add(mDetailsBean.tradeItemList);
            }


            return mSections.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions come from mSections as last built by getItemCount.
            Object obj = mSections.get(position);
            if (obj instanceof TradeDetailsBean) {
                //头部
                return ITEM_HEAD;
            } else if (obj instanceof TradeDetailsBean.TradeInfo) {
                //订单信息
                return ITEM_ORDER_INFO;
            } else if (obj instanceof TradeDetailsBean.StagingInfo) {
                //挂料信息
                return ITEM_STAGING_INFO;
            } else if (obj instanceof TradeDetailsBean.AddressInfo) {
                //收货地址
                return ITEM_ADDRESS_INFO;
            } else if (obj instanceof TradeDetailsBean.LogisticInfo) {
                //物流信息
                return ITEM_LOGISTIC_INFO;
            } else if (obj == null || obj instanceof TradeDetailsBean.InvoiceInfo) {
                //开发票
                return ITEM_INVOICE_INFO;
            } else if (obj instanceof TradeDetailsBean.ShopInfo) {
                //店铺信息
                return ITEM_SHOP_INFO;
            } else if (obj instanceof List) {
                // A list section is typed by its first element: PayInfo means payments and Item
                // means the goods list.
                List objArray = (List) obj;
                if (objArray.size() > 0) {
                    Object o = objArray.get(0);
                    //支付信息
                    if (o instanceof TradeDetailsBean.PayInfo) {
                        return ITEM_PAY_INFO;
                    }
                    //订单商品列表
                    else if (o instanceof TradeDetailsBean.Item) {
                        return ITEM_TRADE_LIST;
                    }
                }
            }
            return -1;
        }

        public void setData(TradeDetailsBean detailsBean) {
            // Only swaps the bean; the caller must call notifyDataSetChanged so sections are
            // rebuilt.
            mDetailsBean = detailsBean;
        }

        /**
         * Binds each trade item row of the nested list from its Item.
         */
        class ItemListAdapter extends LsRecyclerView.AbsAdapter<TradeDetailsBean.Item> {
            public static final int ML_YK = 1;
            public static final int ML_YP = 2;
            public static final int ML_DH = 3;
            public static final int FL_YP = 5;
            public static final int FL_DH = 6;

            public ItemListAdapter(List<TradeDetailsBean.Item> itemData, @LayoutRes int layoutId) {
                super(itemData, layoutId);
            }

            @Override
            protected void onBindViewHolder(LsViewHolder vh, TradeDetailsBean.Item itemBean, int position) {
                // Image, name, quantity as "x 3", SKU as "货号：…" and the property summary are set
                // in one chain.
                vh.setImageUri(R.id.image, itemBean.itemImg)
                        .setText(R.id.tv_item_name, itemBean.itemName)
                        .setText(R.id.tv_buy_num, String.format("x %s", itemBean.quantity))
                        .setText(R.id.tv_item_no, String.format("货号：%s", itemBean.outerSku))
                        .setText(R.id.tv_item_simple_des, itemBean.skuProperties);

                LsMoneyStyleTextView tvItemPrice = vh.getView(R.id.tv_item_price);
                // Price is followed by the unit, e.g. price then "/米" when quantityUnit is "米".
                tvItemPrice.setMoney(itemBean.price).append(String.format("/%s", itemBean.quantityUnit));

                // FabricTypeHelper picks the type picture from the item's root category and type
                // ids.
                ImageView itemType = vh.getView(R.id.tv_item_type);
                //图片
                FabricTypeHelper.newInstance().filterShowPicture(itemBean.itemRootCategoryId, itemBean.itemTypeId, itemType);

                TextView tv_remarks = vh.getView(R.id.tv_remarks);
                // The remark line shows only when the memo has text and is hidden otherwise, so
                // recycled rows do not keep old remarks.
                if (!TextUtils.isEmpty(itemBean.memo)) {
                    tv_remarks.setVisibility(View.VISIBLE);
                    tv_remarks.setText(String.format("[备注]%s", itemBean.memo));
                } else {
                    tv_remarks.setVisibility(View.GONE);
                }

            }

        }
    }

}
