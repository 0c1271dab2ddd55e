/*
 * Binds one seller order per list row from an OrderListNewBean. It fills the order number, buyer
 * name, status text, product rows, totals and the two bottom action buttons. A collapsed list
 * shows only the first product; the expand control appends the rest into the same container. The
 * order's statusId, payTypeId and orderType choose the wording, styling and visibility of the
 * buttons. Button clicks carry the status and adapter position captured at bind time and are
 * routed to the OrderClickListener the host registers. Every bind resets the recycled views before
 * restyling them.
 */
package com.lz.lswseller.adapter.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelix.base.helper.FabricTypeHelper;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.order.OrderListNewBean;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.utils.SizeUtil;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Items and row layout come from the constructor; context, items and the SuperViewHolder lookups
 * are inherited from SuperRecyclerViewAdapter.
 */
public class OrderListAdapter extends SuperRecyclerViewAdapter<OrderListNewBean> {

    public static final int ML_YK = 1;
    public static final int ML_YP = 2;
    public static final int ML_DH = 3;
    public static final int FL_YP = 5;
    public static final int FL_DH = 6;
    //待付款
    private static final int WAIT_PAY = 1;
    //待发货
    private static final int WAIT_SEND = 2;
    //待收货
    private static final int WAIT_CONFIRM = 3;
    //待评价
    private static final int WAIT_RATE = 4;
    //成功
    private static final int SUCCESS = 5;
    //取消
    private static final int CANCEL = 6;

    /**
     * Host callback for all row actions; it stays null until setOrderClickListener is called, and
     * the left, right and expand handlers check it before use.
     */
    private OrderClickListener mOrderClickListener;

    public OrderListAdapter(List<OrderListNewBean> items, @LayoutRes int layoutId) {
        super(items, layoutId);
    }

    /**
     * The order of steps matters here: the totals are written first, then setBottomButtonListener
     * may overwrite them for statuses 4 and 5, and the product rows are rebuilt from scratch on
     * every bind.
     */
    @Override
    public void onBindViewHolder(SuperViewHolder vh, int position) {
        final OrderListNewBean orderListNewBean = items.get(position);


        //订单编号
        TextView tvsOneRow = vh.getView(R.id.tvs_oneRow);
        // Building a String from the id makes setText receive text rather than a number that its
        // int overload would treat as a resource id.
        tvsOneRow.setText(orderListNewBean.tradeInfo.tradeId + "");

        //买家昵称
        TextView tvsTwoRow = vh.getView(R.id.tvs_twoRow);
        String userName = orderListNewBean.userInfo.userName;
        tvsTwoRow.setText(userName);


        //状态
        TextView tv_status = vh.getView(R.id.tv_status);


        tv_status.setText(orderListNewBean.tradeInfo.showStatus);

        //商品展开更多View
        FrameLayout tvExpand = vh.getView(R.id.lookMore);

        LinearLayout llItems = vh.getView(R.id.ll_items);
        // Both the product container and the expand control start hidden; addItemListView shows
        // them again only when the order has at least one product, so an order with no products
        // shows neither.
        llItems.setVisibility(View.GONE);
        tvExpand.setVisibility(View.GONE);
        LinearLayout ll = vh.getView(R.id.lL);
        ImageView ivRefuse = vh.getView(R.id.ivRefuse);
        ivRefuse.setVisibility(View.GONE);

        //主要是为了复用，要清空所有要加载商品数据的动态控件的子控件
        llItems.removeAllViews();
        boolean isHasMultiTradeItem = orderListNewBean.isHasMultiTradeItem;

        //初始化只显示第一条
        addItemListView(orderListNewBean.tradeInfo.orderType, tvExpand, llItems, orderListNewBean, false);
        // The expand listener captures this bind's container and bean, so a click appends only to
        // the row currently showing this order; a later rebind starts collapsed again because it
        // passes false.
        setExpandClickListener(orderListNewBean.tradeInfo.orderType, tvExpand, llItems, orderListNewBean);

        //最下面的总额
        TextView tv_totalPrice = vh.getView(R.id.tv_totalPrice);

        // Only orderType 0 and 1 are handled. For 0, the separate total line is hidden and the
        // single price line shows payableFee; for 1, the full total moves to tv_totalPrice and the
        // price line shows the server-supplied title and amount.
        if (orderListNewBean.tradeInfo.orderType == 0) {
            //到付
            vh.getView(R.id.totalMoney).setVisibility(View.GONE);
            vh.setText(R.id.tvStatus, "订单总额：");
            vh.setText(R.id.price, "¥" + String.valueOf(orderListNewBean.tradeInfo.payableFee));

        } else if (orderListNewBean.tradeInfo.orderType == 1) {
            //分期
            vh.getView(R.id.totalMoney).setVisibility(View.VISIBLE);
            // With payableFee 300 this reads 订单总额：¥300, while the line below might show a smaller
            // showPayableFee amount under its own title.
            tv_totalPrice.setText("订单总额：" + "¥" + String.valueOf(orderListNewBean.tradeInfo.payableFee));
            vh.setText(R.id.tvStatus, orderListNewBean.tradeInfo.showPayableFeeTitle + "：");
            vh.setText(R.id.price, String.valueOf("¥" + orderListNewBean.tradeInfo.showPayableFee));

        }


        //底部左右按钮
        TextView tvLeft = vh.getView(R.id.tv_left);
        TextView tvRight = vh.getView(R.id.tv_right);
        //每次加载时候重置初始化
        tvLeft.setCompoundDrawables(null, null, null, null);
        tvLeft.setGravity(Gravity.CENTER);
        // This restores the left button's default 20dp side padding, since the self-pickup
        // branches zero it or give it a top padding that would otherwise leak into the next order
        // bound to this holder.
        tvLeft.setPadding(SizeUtil.dip2px(context, 20), 0, SizeUtil.dip2px(context, 20), 0);
        tvLeft.setEnabled(true);
        tvLeft.setTextColor(Color.parseColor("#999999"));

        // Runs after the totals block, so its WAIT_RATE/SUCCESS branch can replace the instalment
        // totals set above.
        setBottomButtonListener(vh, orderListNewBean.tradeInfo, orderListNewBean.tradeInfo.orderType, tvLeft, tvRight, orderListNewBean.tradeInfo.statusId, orderListNewBean.tradeInfo.payTypeId, orderListNewBean.logisticInfo, position);

        //拒绝分期原因查看点击事件
        if (orderListNewBean.tradeInfo.orderType == 1 && orderListNewBean.isShowStagingTips) {
            ivRefuse.setVisibility(View.VISIBLE);
            //拒绝分期原因查看点击事件  给ll添加了
            ll.setOnClickListener(new OnStagingRefuseReason(orderListNewBean.stagingRefuseReason));
        } else {
            ll.setOnClickListener(null);
            // setOnClickListener switches the view to clickable even when given null, so clickable
            // is cleared afterwards to stop the row from reacting to taps.
            ll.setClickable(false);
        }
        //查看详情按钮
        vh.getView(R.id.checkDetails).setOnClickListener(new OnCheckDetailsButtonClickListenr(position));
    }


    /**
     * Restyles and labels the two buttons from status, payType and orderType, then attaches click
     * handlers that capture status and position. A status outside 1–6 matches no case, so both
     * buttons stay visible with empty text.
     */
    private void setBottomButtonListener(SuperViewHolder vh, OrderListNewBean.TradeInfoBean tradeInfo, int orderType, TextView tvLeft, TextView tvRight, int status, int payType, OrderListNewBean.LogisticInfoBean tradeLogistics, int position) {
        //左边按钮文本
        String leftText = "";
        //右边按钮文本
        String rightText = "";
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        // The left button's size is reset to 100x30dp on every call because the WAIT_SEND branch
        // switches it to wrap_content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvLeft.getLayoutParams();
        params.width = SizeUtil.dip2px(context, 100);
        params.height = SizeUtil.dip2px(context, 30);
        tvLeft.setLayoutParams(params);
        tvLeft.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tvRight.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // logisticsType is compared with equals in the branches for statuses 2 through 5, so it
        // must be non-null for those orders.
        String logisticsType = tradeLogistics.logisticsType;
        switch (status) {
            case WAIT_PAY:
                //待付款
                //注意判断到付条件
                if (payType == 2) {
                    // With payType 2 and orderType 0, the left button is shown as a bordered
                    // price-edit button. The right button gets its text and style but is then
                    // hidden.
                    if (orderType == 0) {
                        //到付
                        leftText = "修改价格";
                        rightText = "确认收款";
                        tvLeft.setTextColor(context.getResources().getColor(R.color.app_main_color));
                        tvLeft.setBackgroundResource(R.drawable.btn_red_bord);
                        tvRight.setTextColor(Color.parseColor("#FFFFFF"));
                        tvRight.setBackgroundResource(R.drawable.btn_red);
                        // Because this button is hidden, its receiveOrderPay handler cannot be
                        // reached from here.
                        tvRight.setVisibility(View.GONE);


                    } else {
                        //分期
                        tvLeft.setVisibility(View.GONE);
                        // With payType 2 and an instalment order, no buttons are shown.
                        tvRight.setVisibility(View.GONE);
                    }
                } else {
                    // For any other payType the left button is hidden; the right button offers the
                    // price edit only when the order is not an instalment order.
                    tvLeft.setVisibility(View.GONE);
                    if (orderType == 1) {
                        //分期
                        tvRight.setVisibility(View.GONE);
                        //隐藏修改价格
                    } else {
                        //显示修改价格按钮
                        tvRight.setVisibility(View.VISIBLE);
                        // The right handler for WAIT_PAY sends updateOrderPrice when payType is
                        // not 2, so this label matches the action taken.
                        rightText = "修改价格";
                        tvRight.setTextColor(context.getResources().getColor(R.color.app_main_color));
                        tvRight.setBackgroundResource(R.drawable.btn_red_bord);
                    }
                }
                break;
            case WAIT_SEND:
                //待发货 分两种情况
                if (orderType == 0) {
                    //到付

                    rightText = "发货";
                    String logisticsCompanyName = tradeLogistics.logisticsTypeText;
                    // Self-pickup orders show a plain centred label; any other logistics type
                    // shows the company text with a truck icon placed left of it.
                    if (logisticsType.equals("SELF_FETCH")) {
                        leftText = "自提";
                        tvLeft.setGravity(Gravity.CENTER);
                        tvLeft.setPadding(0, 0, 0, 0);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_trunk40x40);
                        // Bounds must be set explicitly because setCompoundDrawables, unlike the
                        // intrinsic-bounds variant, draws nothing without them.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvLeft.setCompoundDrawables(drawable, null, null, null);
                        tvLeft.setCompoundDrawablePadding(SizeUtil.dip2px(context, 5));

                        leftText = logisticsCompanyName;


                    }
                    // wrap_content lets a long company name plus the icon fit, replacing the fixed
                    // 100x30dp set at the top of the method.
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvLeft.setLayoutParams(params);

                    tvRight.setTextColor(Color.parseColor("#FFFFFF"));
                    tvRight.setBackgroundResource(R.drawable.btn_red);


                } else if (orderType == 1) {
                    //分期
                    tvRight.setVisibility(View.GONE);
                    // An instalment order awaiting shipment has no ship button, but the left side
                    // still shows the pickup or logistics label the same way.
                    String logisticsCompanyName = tradeLogistics.logisticsTypeText;
                    if (logisticsType.equals("SELF_FETCH")) {
                        leftText = "自提";
                        tvLeft.setGravity(Gravity.CENTER);
                        tvLeft.setPadding(0, 0, 0, 0);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_trunk40x40);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvLeft.setCompoundDrawables(drawable, null, null, null);
                        tvLeft.setCompoundDrawablePadding(SizeUtil.dip2px(context, 5));

                        leftText = logisticsCompanyName;


                    }
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvLeft.setLayoutParams(params);
                }


                break;
            case WAIT_CONFIRM:
                // In WAIT_CONFIRM only the left button is used. Self-pickup shows a disabled
                // label; otherwise a filled red button opens logistics through viewLogistics.
                tvRight.setVisibility(View.GONE);
                if (logisticsType.equals("SELF_FETCH")) {
                    leftText = "自提";
                    // Disabling the button stops it from acting as a button for self-pickup, and
                    // the enabled state is reset to true on the next bind.
                    tvLeft.setEnabled(false);
                    tvLeft.setPadding(0, SizeUtil.dip2px(context, 10), 0, 0);
                    tvLeft.setGravity(Gravity.CENTER);
                } else {
                    leftText = "查看物流";
                    tvLeft.setBackgroundResource(R.drawable.btn_red);
                    tvLeft.setTextColor(context.getResources().getColor(R.color.f_fff));
                }
                break;
            case WAIT_RATE:
            case SUCCESS:

                //待评价
                tvRight.setVisibility(View.GONE);

                if (logisticsType.equals("SELF_FETCH")) {
                    leftText = "自提";
                    tvLeft.setEnabled(false);
                    tvLeft.setPadding(0, SizeUtil.dip2px(context, 10), 0, 0);
                    tvLeft.setGravity(Gravity.CENTER);
                } else {
                    leftText = "查看物流";
                    tvLeft.setBackgroundResource(R.drawable.btn_red);
                    tvLeft.setTextColor(context.getResources().getColor(R.color.f_fff));
                }
                // For statuses 4 and 5 the instalment layout is dropped: the total line is hidden
                // and the price line shows the full payableFee, whatever the orderType.
                vh.getView(R.id.totalMoney).setVisibility(View.GONE);
                vh.setText(R.id.tvStatus, "订单总额：");
                vh.setText(R.id.price, "¥" + String.valueOf(tradeInfo.payableFee));


                break;
            case CANCEL:
                leftText = "已取消";
                // Cancelled orders show neither button; the text still gets set but is never
                // visible.
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;

        }
        tvLeft.setText(leftText);
        tvRight.setText(rightText);

        // New listeners are created on each bind so that status and position match the order now
        // in this holder.
        tvLeft.setOnClickListener(new OnLeftButtonClickListener(status, position));
        tvRight.setOnClickListener(new OnRightButtonClickListener(status, position, payType));


    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns the
     * button callbacks off.
     */
    public void setOrderClickListener(OrderClickListener l) {
        this.mOrderClickListener = l;
    }

    /**
     * 展开更多商品点击事件
     */
    private void setExpandClickListener(final int orderType, final FrameLayout tvExpand, final LinearLayout llItems, final OrderListNewBean orderBaseBean) {
        // Every bind replaces the previous click handler, so a recycled expand control never
        // appends products from an earlier order.
        tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the bean itself; onBindViewHolder still calls addItemListView
                // with false on rebind.
                orderBaseBean.isHasMultiTradeItem = true;
                addItemListView(orderType, tvExpand, llItems, orderBaseBean, true);
            }
        });
    }

    /**
     * 添加list_item布局
     */
    private void addItemListView(int orderType, FrameLayout lookMore, LinearLayout llItems, OrderListNewBean orderBaseBean, boolean isLookMore) {
        // A null or empty product list returns before making the container visible, so the hidden
        // state set in onBindViewHolder stays.
        List<OrderListNewBean.TradeItemListBean> tradeItemList = orderBaseBean.tradeItemList;
        if (tradeItemList == null || tradeItemList.size() == 0) {
            return;
        }
        int len = tradeItemList.size();
        boolean hasMore0 = len > 0;
        boolean hasMore1 = len > 1;

        // Worked example with 3 products: the first call (false) adds row 0 and shows lookMore,
        // and a later call (true) adds rows 1 and 2 and hides lookMore, for 3 rows in total.
        llItems.setVisibility(View.VISIBLE);
        if (isLookMore == false) {//初始化时只显示第一条
            if (hasMore0) {
                //第一条

                OrderListNewBean.TradeItemListBean item = tradeItemList.get(0);
                updateItemListView(orderType, llItems, item);
                // The expand control appears only when there is a second product to reveal.
                if (hasMore1) {
                    //有更多
                    lookMore.setVisibility(View.VISIBLE);
                }
            }

        } else {//展开 添加所有 第一条之后
            // Appends starting at index 1 because index 0 was already added by the collapsed pass;
            // with one product, nothing is added and lookMore is left as it was.
            if (hasMore1) {
                for (int i = 1; i < len; i++) {
                    OrderListNewBean.TradeItemListBean item = tradeItemList.get(i);
                    updateItemListView(orderType, llItems, item);
                }
                //展开以后隐藏按钮
                lookMore.setVisibility(View.GONE);
                // Clearing clickable and focusable as well as hiding the control ensures a second
                // tap cannot append the same products twice.
                lookMore.setClickable(false);
                lookMore.setFocusable(false);
            }
        }

    }

    /**
     * 添加全部list_item布局
     */
    private void addAllItemListView(int orderType, FrameLayout lookMore, LinearLayout llItems, OrderListNewBean orderBaseBean) {
        // Unlike addItemListView, this starts at index 0 and expects the container to be empty
        // beforehand.
        List<OrderListNewBean.TradeItemListBean> tradeItemList = orderBaseBean.tradeItemList;
        if (tradeItemList == null || tradeItemList.size() == 0) {
            return;
        }
        int len = tradeItemList.size();
        boolean hasMore1 = len > 1;

        llItems.setVisibility(View.VISIBLE);
        // Rows are added only when there are two or more products. With 1 product nothing is
        // added; with 3, rows 0, 1 and 2 are added.
        if (hasMore1) {
            for (int i = 0; i < len; i++) {
                OrderListNewBean.TradeItemListBean item = tradeItemList.get(i);
                updateItemListView(orderType, llItems, item);
            }
            //展开以后隐藏按钮
            lookMore.setVisibility(View.GONE);
        }

    }

    private void updateItemListView(int orderType, LinearLayout llItems, OrderListNewBean.TradeItemListBean itemBean) {
        // Inflating with a null parent gives a fresh row view for each product; the row becomes a
        // child of llItems only when addView runs at the end.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.order_details_item_list_item, null);
        final NetImageView iv_itemImg = itemView.findViewById(R.id.iv_itemImg);
        LoadImgUtil.loadHttpImage(iv_itemImg, itemBean.itemImg);
        ImageView ivStages = (ImageView) itemView.findViewById(R.id.iv_stages);
        // The instalment badge is hidden for orderType 0 and shown for 1; any other value leaves
        // the layout's default visibility.
        if (orderType == 0){//到付
            ivStages.setVisibility(View.GONE);
        }else if (orderType == 1){
            ivStages.setVisibility(View.VISIBLE);
        }
        TextView tv_itemName = itemView.findViewById(R.id.tv_itemName);
        tv_itemName.setText(itemBean.itemName);

        ImageView itemType = itemView.findViewById(R.id.iv_itemType);
        TextView tv_itemPic = itemView.findViewById(R.id.tv_itemPic);
        TextView tv_itemHuoHao = itemView.findViewById(R.id.tv_itemHuoHao);
        TextView tv_itemNumber = itemView.findViewById(R.id.tv_itemNumber);
        tv_itemHuoHao.setText("货号：" + itemBean.outerSku);
        // For price 25 and unit text U with quantity 3, the two lines read ¥25/U and x3; values
        // are concatenated exactly as the bean holds them.
        tv_itemPic.setText("¥" + itemBean.price + "/" + itemBean.quantityUnit);
        tv_itemNumber.setText("x" + itemBean.quantity);

        // The helper receives the root category and type ids together with the ImageView and sets
        // up the type icon from them.
        FabricTypeHelper.newInstance().filterShowPicture(itemBean.itemRootCategoryId,itemBean.itemTypeId,itemType);


            TextView tv_priceInfo = itemView.findViewById(R.id.tv_priceInfo);
            tv_priceInfo.setText(itemBean.skuProperties);


        // Tapping a product row opens ShopDetailActivity with the product's itemId passed as a
        // long under the key demandId.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long itemId = itemBean.itemId;
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("demandId", itemId);
                context.startActivity(intent);

            }
        });
        llItems.addView(itemView);
    }

    /**
     * Formats an epoch-millisecond value in the device's default time zone and locale.
     */
    private String formatTime(long milliseconds) {
        Date nowTime = new Date(milliseconds);
        // The pattern gives year.month.day followed by 24-hour hour:minute:second and ends with a
        // trailing colon, which appears in every result.
        SimpleDateFormat time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:");
        return time.format(nowTime);
    }

    /**
     * 设置状态text
     */
    private void setOrderStatusText(int status, TextView tv) {

        // Statuses 4 and 5 both map to 已成功; a status outside 1–6 leaves the text empty.
        String text = "";
        switch (status) {
            case WAIT_PAY:
                text = "待付款";
                break;
            case WAIT_SEND:
                text = "待发货";
                break;
            case WAIT_CONFIRM:
                text = "待收货";
                break;
            case WAIT_RATE:
            case SUCCESS:
                text = "已成功";
                break;

            case CANCEL:
                text = "已取消";
                break;
        }
        // Setting the text even when it is empty clears any text left on a recycled view.
        tv.setText(text);
    }

    /**
     * Routes left-button taps by the status captured at bind time to the host callback for that
     * adapter position.
     */
    private class OnLeftButtonClickListener implements View.OnClickListener {
        private final int status;
        private final int position;

        public OnLeftButtonClickListener(int status, int position) {
            this.status = status;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // WAIT_SEND has no case, so tapping the pickup or logistics label of an order awaiting
            // shipment does nothing.
            switch (status) {
                case WAIT_PAY:
                    //待付款  修改价格
                    if (mOrderClickListener != null) {
                        mOrderClickListener.updateOrderPrice(position);
                    }

                    break;
                // WAIT_CONFIRM, WAIT_RATE and SUCCESS all call viewLogistics; for self-pickup
                // orders the button is disabled in those states, so no tap is delivered.
                case WAIT_CONFIRM:
                    //待收货
                    if (mOrderClickListener != null) {
                        mOrderClickListener.viewLogistics(position);
                    }
                    break;
                case WAIT_RATE:
                case SUCCESS:
                    //查看物流
                    if (mOrderClickListener != null) {
                        mOrderClickListener.viewLogistics(position);
                    }
                    break;

                case CANCEL:
                    break;

            }

        }
    }

    /**
     * Routes right-button taps using the status and payType captured at bind time.
     */
    private class OnRightButtonClickListener implements View.OnClickListener {
        private final int status;
        private final int position;
        private final int payType;

        public OnRightButtonClickListener(int status, int position, int payType) {
            this.status = status;
            this.position = position;
            this.payType = payType;
        }

        @Override
        public void onClick(View v) {
            // WAIT_PAY picks the callback by payType: 2 calls receiveOrderPay, and any other value
            // calls updateOrderPrice. CANCEL and unknown statuses do nothing.
            switch (status) {
                case OrderListAdapter.WAIT_PAY:
                    //待付款  修改价格  或者确认收款
                    if (mOrderClickListener != null) {
                        // 如果是到付  那么右边按钮是 确认收款
                        if (payType == 2) {
                            mOrderClickListener.receiveOrderPay(position);

                        } else {//修改价格
                            mOrderClickListener.updateOrderPrice(position);
                        }
                    }
                    break;
                // Only the cash-on-delivery branch of setBottomButtonListener keeps this button
                // visible for WAIT_SEND, so deliver is reached only from those orders.
                case OrderListAdapter.WAIT_SEND:
                    //待发货
                    if (mOrderClickListener != null) {
                        mOrderClickListener.deliver(position);
                    }

                    break;
                case OrderListAdapter.WAIT_CONFIRM:
                case OrderListAdapter.WAIT_RATE:
                case OrderListAdapter.SUCCESS:
                    //评价或者点评
                    if (mOrderClickListener != null) {
                        mOrderClickListener.viewEvaluation(position);
                    }
                    break;

            }
        }
    }

    /**
     * 查看详情按钮的点击事件
     */
    private class OnCheckDetailsButtonClickListenr implements View.OnClickListener {
        private final int position;

        public OnCheckDetailsButtonClickListenr(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            // The id check means the handler calls onCheckDetails only when it is attached to the
            // checkDetails view; on any other view the tap is ignored.
            switch (v.getId()) {
                case R.id.checkDetails://查看详情
                    mOrderClickListener.onCheckDetails(position);
                    break;
            }
        }
    }

    /**
     * 拒绝分期的点击事件 显示拒绝分期原因
     */
    private class OnStagingRefuseReason implements View.OnClickListener {
        /**
         * Holds the refusal reason of the order bound when the listener was created, so a reused
         * row shows the reason for its current order.
         */
        private String stagingRefuseReason;

        public OnStagingRefuseReason(String stagingRefuseReason) {
            super();
            this.stagingRefuseReason = stagingRefuseReason;
        }

        @Override
        public void onClick(View v) {
            // Acts only when attached to the view with id lL, which is where onBindViewHolder
            // installs it.
            switch (v.getId()) {
                case R.id.lL:
                    mOrderClickListener.onShowStagingRefuseReason(stagingRefuseReason);
                    break;
            }
        }
    }

    /**
     * The host implements these callbacks; the int versions receive the adapter position captured
     * when the row was bound, not the order id.
     */
    public interface OrderClickListener {

        void deliver(int position);

        void viewLogistics(int position);

        void viewEvaluation(int position);

        void receiveOrderPay(int position);

        void updateOrderPrice(int position);

        void onShowStagingRefuseReason(String stagingRefuseReason);

        void onCheckDetails(int position);
    }


}
