/*
 * Drives an ExpandableListView of seller orders: each group row shows one OrderManageBean (number,
 * time, buyer, status, total and up to two action buttons), and each child row shows one
 * GoodsAttributeBean of that order. setButtonStatus chooses the button labels and
 * getOrderButtonStatus chooses the matching action codes, and both branch on the same price,
 * need-pay, online-pay, pay-type and status values, so the two must be changed together. A button
 * click first runs getOrderButtonStatus to fill the shared btnLeftStatus and btnRightStatus
 * fields. btnLeftClickStatus or btnRightClickStatus then reads those fields to open a price
 * dialog, start a logistics, shipping or review screen, or confirm or delete the order. The
 * network helpers change orderManageBeanLists only on a success code and then call
 * notifyDataSetChanged so the visible rows are redrawn from the new data.
 */
package com.lz.lswseller.adapter.other;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.GoodsAttributeBean;
import com.lz.lswseller.bean.OrderManageBean;
import com.lz.lswseller.common.CODE;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.AlertDialog;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.order.LogisticsActivity;
import com.lz.lswseller.ui.order.LogisticsTypeOrNameActivity;
import com.lz.lswseller.ui.order.OrderSellerCommentActivity;
import com.lz.lswseller.utils.DrawableUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.StringUtil;
import com.lz.lswseller.utils.ViewHolder;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_utils.AppUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;

public class OrderManageAdapterT extends BaseExpandableListAdapter {
    //订单管理的适配器  头部为订单，子项为订单内的商品

    private LayoutInflater layoutInflater;
    /**
     * Backing list of orders, held by reference. Group positions index it directly, and
     * delectOrderData and changeOrderPirceData modify it in place, so the caller that passed it in
     * or reads it through getData sees those changes.
     */
    private ArrayList<OrderManageBean> orderManageBeanLists;
    /**
     * Supplies resources for the badge icons, the context for dialogs and toasts, and the starting
     * point for the logistics, shipping and review screens.
     */
    private Activity activity;
    /**
     * Expanded and collapsed by isExPanded when the llRelative area of a header is tapped.
     */
    private ExpandableListView orderManageListView;
    /**
     * Always refers to this adapter; isExPanded reads the group count through it.
     */
    private OrderManageAdapterT adapterTest;
    /**
     * Action codes for the last clicked row, using the numbering documented on
     * getOrderButtonStatus. One pair serves every row, so each click handler must call
     * getOrderButtonStatus immediately before the left or right click method reads them.
     */
    private int btnLeftStatus;
    private int btnRightStatus;
    /**
     * Created on the first price change and reused for later ones. It is shown while the change
     * request runs and dismissed in both onSuccess and onError.
     */
    private LoadingDialog loadingDialog;


    /**
     * 传入Activity 目的是拿到Activity的上下文
     * orderManageBeanList 订单管理列表的数据
     * orderManageListView  引用  使用expandablelistview 展开和收起操作时使用
     */

    public OrderManageAdapterT(Activity context, ArrayList<OrderManageBean> orderManageBeanList, ExpandableListView orderManageListView) {
        // Keeps references to the activity, the list and the list view without copying them;
        // nothing is loaded here, and the rows are built lazily by getGroupView and getChildView.
        this.activity = context;
        this.orderManageBeanLists = orderManageBeanList;
        this.orderManageListView = orderManageListView;
        layoutInflater = LayoutInflater.from(context);//得到一个layoutInfalter对象用来导入布局
        adapterTest = this;
    }

    /**
     * 返回头部 list数据个数
     */

    @Override
    public int getGroupCount() {
        // Reads the live list size, so an order removed by delectOrderData drops out of the group
        // count once notifyDataSetChanged runs.
        return orderManageBeanLists.size();
    }

    /**
     * 返回子项循环列表数据个数
     */

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each entry in the order's goods list becomes one child row; the last of them also
        // carries the order total.
        return orderManageBeanLists.get(groupPosition).getGoods().size();
    }

    /**
     * 获取头部list对应位置 的数据
     */

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bean stored at that slot of the shared list, so after a price change it is
        // the replacement bean built from the server reply.
        return orderManageBeanLists.get(groupPosition);
    }

    /**
     * 获取子项  列表数据
     */

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildView reads each element as a GoodsAttributeBean.
        return orderManageBeanLists.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions and hasStableIds reports false, so an id names a
        // slot rather than an order; removing an order shifts the ids of every later group by one.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取头部list对应位置view
     *
     * @param groupPosition 组号
     * @param isExpanded    是否展开
     * @param convertView   对应的view
     * @param parent        列表
     */

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // The bean is captured by the listeners attached below. Because the listeners are replaced
        // on every bind, a recycled row always acts on the order it was most recently bound to.
        final OrderManageBean manageBean = orderManageBeanLists.get(groupPosition);
        if (convertView == null) {
            // The recycled row is reused when given. Every text, visibility and listener below is
            // set again on each call, because a reused row still holds the values of the order it
            // showed before.
            convertView = layoutInflater.inflate(R.layout.order_item, null);
        }
        TextView tvbg = ViewHolder.get(convertView, R.id.tvbg);
        TextView tvOrderNum = ViewHolder.get(convertView, R.id.tvOrderNum);
        TextView tvOrderTime = ViewHolder.get(convertView, R.id.tvOrderTime);
        TextView tvClientName = ViewHolder.get(convertView, R.id.tvClientName);
        TextView tvOrderState = ViewHolder.get(convertView, R.id.tvOrderState);
        TextView tvGoodsDetails = ViewHolder.get(convertView, R.id.tvGoodsDetails);
        TextView tv0rderPirce = ViewHolder.get(convertView, R.id.tv0rderPirce);
        TextView tvLogistics = ViewHolder.get(convertView, R.id.tvLogistics);
        final TextView btnOrderLeft = ViewHolder.get(convertView, R.id.btnOrderLeft);
        final TextView btnOrderRight = ViewHolder.get(convertView, R.id.btnOrderRight);
        RelativeLayout llOrderPrice = ViewHolder.get(convertView, R.id.llOrderPrice);
        // llRelative is the tap target that expands or collapses the group, and llOrderPrice holds
        // the order total, which the header hides while the group is open.
        RelativeLayout llRelative = ViewHolder.get(convertView, R.id.llRelative);

        // setButtonStatus shows this logistics text for status 2 and hides it for the other listed
        // statuses.
        tvLogistics.setText(manageBean.getWuliu().getLogistics_company());


        tvOrderNum.setText(manageBean.getOrder_code());
        tvOrderTime.setText(manageBean.getOrder_time());
        // The buyer name is placed after a fixed label and rendered in bold dark text through
        // Html.fromHtml.
        tvClientName.setText(Html.fromHtml("买家：<b><font color='#333333'>" + manageBean.getName() + "</b>"));

            // Maps order_status to a label using the codes in the comment below. Orders with a
            // zero price use the same labels except for status 0, which has no case in that
            // branch. Any status not listed leaves the label as it is.
            if (manageBean.getOrder_price() != 0) {
                // -1 删除  0 未付款   2 未发货 3已发货 4已收货 5 已评论
                if (manageBean.getOrder_status() == 0) {
                    tvOrderState.setText(R.string.pre_payment);
                } else if (manageBean.getOrder_status() == 2) {
                    tvOrderState.setText(R.string.pre_send);
                } else if (manageBean.getOrder_status() == 3) {
                    tvOrderState.setText(R.string.pre_delivery);
                } else if (manageBean.getOrder_status() == 4) {
                    tvOrderState.setText(R.string.pre_common);
                } else if (manageBean.getOrder_status() == 5) {
                    tvOrderState.setText(R.string.pre_complete);
                } else if (manageBean.getOrder_status() == -1) {
                    tvOrderState.setText(R.string.pre_delect);
                }
            } else {
                if (manageBean.getOrder_status() == 2) {
                    tvOrderState.setText(R.string.pre_send);
                } else if (manageBean.getOrder_status() == 3) {
                    tvOrderState.setText(R.string.pre_delivery);
                } else if (manageBean.getOrder_status() == 4) {
                    tvOrderState.setText(R.string.pre_common);
                } else if (manageBean.getOrder_status() == 5) {
                    tvOrderState.setText(R.string.pre_complete);
                } else if (manageBean.getOrder_status() == -1) {
                    tvOrderState.setText(R.string.pre_delect);
                }

            }

        // The total is the price unit followed by order_price formatted with Constants.df;
        // getChildView writes the same text under the last goods row.
        tv0rderPirce.setText(manageBean.getPrice_unit() + Constants.df.format(manageBean.getOrder_price()));
        // Only the labels are set here; the action codes are computed later, when a button is
        // clicked.
        setButtonStatus(manageBean, btnOrderLeft, btnOrderRight, tvLogistics);
        // tvbg separates an order from the one above it, so the first group hides it.
        if (groupPosition == 0) {
            tvbg.setVisibility(View.GONE);
        } else {
            tvbg.setVisibility(View.VISIBLE);
        }
        //判断是否展开订单状态的操作
        if (isExpanded) {
            // While expanded, the header hides its price block because getChildView shows it under
            // the last goods row, and the label and arrow offer to collapse; collapsed rows show
            // the total in the header instead.
            llOrderPrice.setVisibility(View.GONE);
            tvGoodsDetails.setText("收起");
            DrawableUtil.setDrawableRight(tvGoodsDetails, R.mipmap.ic_top);
        } else {
            tvGoodsDetails.setText("展开");
            DrawableUtil.setDrawableRight(tvGoodsDetails, R.mipmap.ic_down);
            llOrderPrice.setVisibility(View.VISIBLE);
        }


        llRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isExpanded is the state captured when this header was last bound; the list
                // redraws the header after expanding or collapsing, which refreshes the captured
                // value for the next tap.
                isExPanded(manageBean, btnOrderLeft, btnOrderRight, isExpanded, groupPosition, tvGoodsDetails, llOrderPrice, tvLogistics);

            }
        });


        // Each button first computes the codes from its own bound order, because the shared status
        // fields may still hold codes from a different row.
        btnOrderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderButtonStatus(manageBean);
                btnLeftClickStatus(manageBean, groupPosition);
            }
        });
        btnOrderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderButtonStatus(manageBean);
                btnRightClickStatus(manageBean, groupPosition);
            }
        });


        return convertView;
    }

    /**
     * 获取子项view数据
     *
     * @param groupPosition 组号
     * @param childPosition 子项号
     * @param isLastChild   是否最后一项
     */

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A goods row repeats its order's logistics text, total and action buttons, so an expanded
        // order can be acted on from its children as well as from its header.
        final GoodsAttributeBean goodsBean = orderManageBeanLists.get(groupPosition).getGoods().get(childPosition);
        final OrderManageBean manageBean = orderManageBeanLists.get(groupPosition);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_item_goods_details, null);
        }
        NetImageView ivShopImg = ViewHolder.get(convertView, R.id.ivShopImg);
        TextView tvShopName = ViewHolder.get(convertView, R.id.tvShopName);
        ImageView ivSampleImg = ViewHolder.get(convertView, R.id.ivSampleImg);
        ImageView ivSspotGoodsImg = ViewHolder.get(convertView, R.id.ivSspotGoodsImg);
        TextView tvGoodsAttribute = ViewHolder.get(convertView, R.id.tvGoodsAttribute);
        TextView tvPrice = ViewHolder.get(convertView, R.id.tvPrice);
        TextView tv0rderPirce = ViewHolder.get(convertView, R.id.tv0rderPirce);
        TextView tvLogistics = ViewHolder.get(convertView, R.id.tvLogistics);
        final TextView btnOrderLeft = ViewHolder.get(convertView, R.id.btnOrderLeft);
        final TextView btnOrderRight = ViewHolder.get(convertView, R.id.btnOrderRight);

        tvLogistics.setText(manageBean.getWuliu().getLogistics_company());
        // The goods price is joined as stored, not formatted with Constants.df. Example: color
        // Red, price unit ¥, goods price 12, num unit m and quantity 30 give
        // 颜色：Red；单价：¥12/m；数量：30m.
        tvGoodsAttribute.setText("颜色：" + goodsBean.getColor_name() + "；单价：" + goodsBean.getPrice_unit()
                + goodsBean.getGoods_price() + "/" + goodsBean.getNum_unit() + "；数量：" + goodsBean.getGoods_num() + goodsBean.getNum_unit());

        // Chooses the badge by goods type: types 1, 2 and 4 each have their own icon, types 3 and
        // 5 share one, and other types set no image.
        if (goodsBean.getType() == 1) {
            ivSampleImg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_sample_card));
        } else if (goodsBean.getType() == 2) {
            ivSampleImg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_samplecloth));
        } else if (goodsBean.getType() == 3 || goodsBean.getType() == 5) {
            ivSampleImg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_large));
        } else if (goodsBean.getType() == 4) {
            ivSampleImg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_sample));
        }

        // A charactor equal to Constants.CASH_SALE gets the spot-goods icon; every other value
        // gets the futures icon.
        if (goodsBean.getCharactor() == Constants.CASH_SALE) {
            ivSspotGoodsImg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_spot_goods));
        } else {
            ivSspotGoodsImg.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_futures));
        }

        tvPrice.setText(goodsBean.getPrice_unit() + goodsBean.getGoods_price());
        tv0rderPirce.setText(manageBean.getPrice_unit() + Constants.df.format(manageBean.getOrder_price()));

        //直接加载图片
        LoadImgUtil.loadHttpImage(ivShopImg, goodsBean.getGoods_img());
        tvShopName.setText(goodsBean.getGoods_name());

        // Uses the same label rules as the header, so a goods row and its header show identical
        // buttons for the same order.
        setButtonStatus(manageBean, btnOrderLeft, btnOrderRight, tvLogistics);

        btnOrderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderButtonStatus(manageBean);
                btnLeftClickStatus(manageBean, groupPosition);
            }
        });
        btnOrderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderButtonStatus(manageBean);
                btnRightClickStatus(manageBean, groupPosition);
            }
        });
        RelativeLayout llOrderPrice = ViewHolder.get(convertView, R.id.llOrderPrice);
        // Only the last goods row shows the order price block. With three goods, size minus 1 is
        // 2, so child 2 shows it and children 0 and 1 hide it. Because the header hides the block
        // while expanded, the total appears once for each open order.
        if (orderManageBeanLists.get(groupPosition).getGoods().size() - 1 == childPosition) {
            llOrderPrice.setVisibility(View.VISIBLE);
        } else {
            llOrderPrice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 是否可以点击子项view
     */

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no selection; their buttons handle clicks through their own listeners.
        return false;
    }

    /**
     * 判断 item  收缩 还是展开 以及 展开时 订单状态的按钮展示位置
     */

    private void isExPanded(OrderManageBean manageBean, TextView btnOrderLeft, TextView btnOrderRight, boolean isExpanded, int groupPosition, TextView tvGoodsDetails, RelativeLayout llOrderPrice, TextView tvLogistics) {
        // The isExpanded value passed in is the state at bind time: true collapses the group and
        // false expands it.
        if (isExpanded) {
            orderManageListView.collapseGroup(groupPosition);
            llOrderPrice.setVisibility(View.VISIBLE);
            for (int i = 0; i < adapterTest.getGroupCount(); i++) {
                if (i != groupPosition) {
                    if (orderManageListView.isGroupExpanded(groupPosition)) {//展开状态
                        orderManageListView.collapseGroup(i);//收起
                    }
                }
            }
            tvGoodsDetails.setText("收起");
            DrawableUtil.setDrawableRight(tvGoodsDetails, R.mipmap.ic_top);
            setButtonStatus(manageBean, btnOrderLeft, btnOrderRight, tvLogistics);
        } else {
            // After expandGroup, isGroupExpanded(groupPosition) is true, so the loop collapses
            // every other group and only one order stays open at a time.
            orderManageListView.expandGroup(groupPosition);
            llOrderPrice.setVisibility(View.GONE);
            for (int i = 0; i < adapterTest.getGroupCount(); i++) {
                if (i != groupPosition) {
                    if (orderManageListView.isGroupExpanded(groupPosition)) {//展开状态
                        orderManageListView.collapseGroup(i);//收起
                    }
                }
            }
        }

        // These label and arrow settings are made directly on the row's views; getGroupView sets
        // them again from the group's real state whenever the list rebuilds the header.
        tvGoodsDetails.setText("展开");
        DrawableUtil.setDrawableRight(tvGoodsDetails, R.mipmap.ic_down);

        setButtonStatus(manageBean, btnOrderLeft, btnOrderRight, tvLogistics);
    }

    /**
     * 根据订单状态 设置 订单操作按钮
     */

    private void setButtonStatus(OrderManageBean manageBean, TextView btnOrderLeft, TextView btnOrderRight, TextView tvLogistics) {
        // The full rules apply only when both order_price and need_pay are non-zero; the final
        // else branch covers the remaining orders and has no case for status 0.
        if (manageBean.getOrder_price() != 0 && manageBean.getNeed_pay() != 0) {
            //是否允许在线支付
            if (manageBean.getAllow_online_pay() == Constants.pay_status_1) {
                //按支付方式区分订单操作按钮
                if (manageBean.getPay_type() == Constants.pay_status_1) {
                    // Example: allow_online_pay and pay_type both equal Constants.pay_status_1 and
                    // the status is 0. The left button then shows 修改价格 and the right button shows
                    // 确认收款, which getOrderButtonStatus maps to codes 1 and 4.
                    switch (manageBean.getOrder_status()) {
                        case 0://待付款
                            btnOrderLeft.setText("修改价格");
                            btnOrderRight.setText("确认收款");
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderLeft.setVisibility(View.VISIBLE);
                            btnOrderRight.setVisibility(View.VISIBLE);
                            break;
                        case 2://待发货
                            tvLogistics.setVisibility(View.VISIBLE);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setText("发货");
                            break;
                        case 3://待收货
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setText("查看物流");
                            break;
                        case 4://待评价
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setText("查看物流");
                            break;
                        case 5://已完成
                            btnOrderLeft.setText("查看物流");
                            btnOrderRight.setText("查看评论");
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderLeft.setVisibility(View.VISIBLE);
                            btnOrderRight.setVisibility(View.VISIBLE);
                            break;
                        case -1://删除订单
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setText("删除订单");
                            break;
                        default:
                            break;
                    }
                } else {
                    // Online payment is allowed but the pay type differs. At status 0 only the
                    // right button carries 修改价格, which getOrderButtonStatus maps to right code 1,
                    // and the left button is hidden.
                    switch (manageBean.getOrder_status()) {
                        case 0://待付款
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setText("修改价格");
                            break;
                        case 2://待发货
                            tvLogistics.setVisibility(View.VISIBLE);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setText("发货");
                            break;
                        case 3://待收货
                        case 4://待评价
                            btnOrderLeft.setVisibility(View.GONE);
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderRight.setText("查看物流");
                            break;
                        case 5://已完成
                            // Both buttons are shown here, with 查看物流 on the left and 查看评论 on the
                            // right, matching left code 3 and right code 5.
                            btnOrderLeft.setText("查看物流");
                            btnOrderRight.setText("查看评论");
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderLeft.setVisibility(View.VISIBLE);
                            btnOrderRight.setVisibility(View.VISIBLE);
                            break;

                        case -1://删除订单
                            btnOrderLeft.setVisibility(View.GONE);
                            tvLogistics.setVisibility(View.GONE);
                            btnOrderRight.setText("删除订单");
                            break;
                        default:
                            break;
                    }

                }

            } else {
                // Online payment is not allowed. The labels are the same as in the branch where
                // both values equal Constants.pay_status_1, so status 0 again offers 修改价格 and
                // 确认收款.
                switch (manageBean.getOrder_status()) {
                    case 0://待付款
                        btnOrderLeft.setText("修改价格");
                        btnOrderRight.setText("确认收款");
                        tvLogistics.setVisibility(View.GONE);
                        btnOrderLeft.setVisibility(View.VISIBLE);
                        btnOrderRight.setVisibility(View.VISIBLE);
                        break;
                    case 2://待发货
                        tvLogistics.setVisibility(View.VISIBLE);
                        btnOrderLeft.setVisibility(View.GONE);
                        btnOrderRight.setText("发货");
                        break;
                    case 3://待收货
                        tvLogistics.setVisibility(View.GONE);
                        btnOrderLeft.setVisibility(View.GONE);
                        btnOrderRight.setText("查看物流");
                        break;
                    case 4://待评价
                        tvLogistics.setVisibility(View.GONE);
                        btnOrderLeft.setVisibility(View.GONE);
                        btnOrderRight.setText("查看物流");
                        break;
                    case 5://已完成
                        btnOrderLeft.setText("查看物流");
                        btnOrderRight.setText("查看评论");
                        tvLogistics.setVisibility(View.GONE);
                        btnOrderLeft.setVisibility(View.VISIBLE);
                        btnOrderRight.setVisibility(View.VISIBLE);
                        break;
                    case -1://删除订单
                        tvLogistics.setVisibility(View.GONE);
                        btnOrderLeft.setVisibility(View.GONE);
                        btnOrderRight.setText("删除订单");
                        break;
                    default:
                        break;
                }

            }
        } else {
            // A zero price or a zero need_pay reaches this branch. Statuses 2 through 5 and -1 get
            // the same labels as in the other branches; status 0 changes nothing.
            switch (manageBean.getOrder_status()) {
                case 2://待发货
                    tvLogistics.setVisibility(View.VISIBLE);
                    btnOrderLeft.setVisibility(View.GONE);
                    btnOrderRight.setText("发货");
                    break;
                case 3://待收货
                    tvLogistics.setVisibility(View.GONE);
                    btnOrderLeft.setVisibility(View.GONE);
                    btnOrderRight.setText("查看物流");
                    break;
                case 4://待评价
                    tvLogistics.setVisibility(View.GONE);
                    btnOrderLeft.setVisibility(View.GONE);
                    btnOrderRight.setText("查看物流");
                    break;
                case 5://已完成
                    btnOrderLeft.setText("查看物流");
                    btnOrderRight.setText("查看评论");
                    tvLogistics.setVisibility(View.GONE);
                    btnOrderLeft.setVisibility(View.VISIBLE);
                    btnOrderRight.setVisibility(View.VISIBLE);
                    break;
                case -1://删除订单
                    tvLogistics.setVisibility(View.GONE);
                    btnOrderLeft.setVisibility(View.GONE);
                    btnOrderRight.setText("删除订单");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 根据订单对象 获取左右操作按钮的操作类型
     * 1 修改价格 2 发货 3 查看物流 4 确认收款 5 查看评价 6 删除订单
     */

    private void getOrderButtonStatus(OrderManageBean manageBean) {
        // Mirrors setButtonStatus branch for branch, and each label must match the code set here.
        // For example, a right button showing 发货 must get btnRightStatus 2, or the click will run
        // a different action from the one its label names.
        if (manageBean.getOrder_price() != 0 && manageBean.getNeed_pay() != 0) {
            if (manageBean.getAllow_online_pay() == Constants.pay_status_1) {
                //按支付方式区分订单操作按钮
                if (manageBean.getPay_type() == Constants.pay_status_1) {
                    switch (manageBean.getOrder_status()) {
                        case 0://待付款
                            btnLeftStatus = 1;
                            btnRightStatus = 4;
                            break;
                        case 2://待发货
                            btnRightStatus = 2;
                            break;
                        case 3://待收货
                        case 4://待评价
                            btnRightStatus = 3;
                            break;
                        case 5://已完成
                            btnLeftStatus = 3;
                            btnRightStatus = 5;
                            break;
                        case -1://删除订单
                            btnRightStatus = 6;
                            break;
                        default:
                            break;
                    }
                } else {
                    // In this branch status 0 sets only the right code, which is 1, matching the
                    // single 修改价格 label on the right button.
                    switch (manageBean.getOrder_status()) {
                        case 0://待付款
                            btnRightStatus = 1;
                            break;
                        case 2://待发货
                            btnRightStatus = 2;
                            break;
                        case 3://待收货
                        case 4://待评价
                            btnRightStatus = 3;
                            break;
                        case 5://已完成
                            btnLeftStatus = 3;
                            btnRightStatus = 5;
                            break;
                        case -1://删除订单
                            btnRightStatus = 6;
                            break;
                        default:
                            break;
                    }
                }

            } else {
                switch (manageBean.getOrder_status()) {
                    case 0://待付款
                        btnLeftStatus = 1;
                        btnRightStatus = 4;
                        break;
                    case 2://待发货
                        btnRightStatus = 2;
                        break;
                    case 3://待收货
                    case 4://待评价
                        btnRightStatus = 3;
                        break;
                    case 5://已完成
                        btnLeftStatus = 3;
                        btnRightStatus = 5;
                        break;
                    case -1://删除订单
                        btnRightStatus = 6;
                        break;
                    default:
                        break;
                }

            }
        } else {
            switch (manageBean.getOrder_status()) {
                case 2://待发货
                    btnRightStatus = 2;
                    break;
                case 3://待收货
                case 4://待评价
                    btnRightStatus = 3;
                    break;
                case 5://已完成
                    btnLeftStatus = 3;
                    btnRightStatus = 5;
                    break;
                case -1://删除订单
                    btnRightStatus = 6;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 点击左边操作按钮操作设置
     */

    private void btnLeftClickStatus(final OrderManageBean manageBean, final int postion) {

        // Switches on the left code just written by getOrderButtonStatus; a value with no case
        // does nothing.
        switch (btnLeftStatus) {
            case 1://修改价格
                // The dialog's edit field collects the new price. The positive handler checks the
                // input and keeps the dialog open when the field is empty or the price is zero.
                final AlertDialog dialog = new AlertDialog(activity).builder();
                dialog.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (TextUtils.isEmpty(dialog.getEditStr())) {
                                    ToastUtil.showCenter(activity, "请输入价格");
                                } else {
                                    String moneyStr = StringUtil.formatStringFormFloat(dialog.getEditStr());
                                    // A formatted value of "0" is rewritten to 0.00 in the field
                                    // and is not sent, so only a non-zero price reaches
                                    // changeOrderPirceData.
                                    if (moneyStr.equals("0")) {
                                        dialog.setEditStr("0.00");
                                    } else {
                                        AppUtil.hideInputKeyboard(activity);
                                        // The server's reply replaces this order wherever it now
                                        // sits in the list.
                                        changeOrderPirceData(manageBean, moneyStr + "", postion);
                                        dialog.dissMiss();
                                    }
                                }

                            }
                        })
                        .setNegativeButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtil.hideInputKeyboard(activity);
                            }
                        })
                        .setCancelable(false).show();
                // Opens the soft keyboard on the price field after the dialog appears; the
                // keyboard is hidden again on cancel or on a successful send.
                AppUtil.showKey(activity, dialog.getEdMoney());
                break;
            case 3://查看物流
                // Passes the carrier code, tracking number and carrier name from the order's wuliu
                // object for LogisticsActivity to display.
                Intent intent = new Intent(activity, LogisticsActivity.class);
                intent.putExtra(Constants.EXTRA_DATA, manageBean.getWuliu().getLogistics_company_code());
                intent.putExtra(Constants.EXTRA_DATA_OTHER, manageBean.getWuliu().getLogistics_no());
                intent.putExtra(Constants.EXTRA_DATA_OTHER_1, manageBean.getWuliu().getLogistics_company());
                activity.startActivity(intent);
                break;
            case 5://查看评价
                // The review screen receives only the order id.
                Intent intent1 = new Intent(activity, OrderSellerCommentActivity.class);
                intent1.putExtra(Constants.EXTRA_DATA, manageBean.getOrder_id());
                activity.startActivity(intent1);
                break;
        }
    }

    /**
     * 右侧按钮操作
     */
    private void btnRightClickStatus(final OrderManageBean manageBean, final int postion) {
        // The intent and the dialog are built before the switch and are used only by the cases
        // that need them.
        final Intent intent = new Intent();
        final AlertDialog dialog = new AlertDialog(activity).builder();
        switch (btnRightStatus) {
            case 1://修改价格
                dialog.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(dialog.getEditStr())) {
                                    ToastUtil.show(activity, "请输入价格");
                                } else {
                                    String moneyStr = StringUtil.formatStringFormFloat(dialog.getEditStr());
                                    if (moneyStr.equals("0")) {
                                        dialog.setEditStr("0.00");
                                    } else {
                                        AppUtil.hideInputKeyboard(activity);
                                        // Same validation as the left-button price dialog, but an
                                        // empty field is reported with ToastUtil.show instead of
                                        // showCenter.
                                        changeOrderPirceData(manageBean, moneyStr, postion);
                                        dialog.dissMiss();
                                    }
                                }

                            }
                        })
                        .setNegativeButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtil.hideInputKeyboard(activity);
                            }
                        })
                        .setCancelable(false).show();
                AppUtil.showKey(activity, dialog.getEdMoney());
                break;
            case 2://发货
                // The shipping screen receives the order id and the current logistics type,
                // company and id. It is started for a result with Constants.BACK_CAR, so the
                // outcome goes to the hosting activity's onActivityResult, not to this adapter.
                intent.setClass(activity, LogisticsTypeOrNameActivity.class);
                intent.putExtra(Constants.EXTRA_DATA, manageBean.getOrder_id());
                intent.putExtra(Constants.EXTRA_DATA_OTHER, manageBean.getWuliu().getLogistics_type());
                intent.putExtra(Constants.EXTRA_DATA_OTHER_1, manageBean.getWuliu().getLogistics_company());
                intent.putExtra(Constants.EXTRA_DATA_OTHER_2, manageBean.getWuliu().getLogistics_id());
                activity.startActivityForResult(intent, Constants.BACK_CAR);
                break;
            case 3://查看物流
                intent.setClass(activity, LogisticsActivity.class);
                intent.putExtra(Constants.EXTRA_DATA, manageBean.getWuliu().getLogistics_company_code());
                intent.putExtra(Constants.EXTRA_DATA_OTHER, manageBean.getWuliu().getLogistics_no());
                intent.putExtra(Constants.EXTRA_DATA_OTHER_1, manageBean.getWuliu().getLogistics_company());
                activity.startActivity(intent);
                break;
            case 5://查看评价
                Intent intent1 = new Intent(activity, OrderSellerCommentActivity.class);
                intent1.putExtra(Constants.EXTRA_DATA, manageBean.getOrder_id());
                activity.startActivity(intent1);
                break;
            case 4://确认收款
                // This confirmation dialog hides its edit field. Only the positive button sends
                // the request; the negative listener does nothing itself.
                dialog.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrderData(manageBean);
                                dialog.dissMiss();
                            }
                        })
                        .setNegativeButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setTitle("确认收款").setHine("您要确认收款?").setCancelable(false).isHideEdit(true).show();
                break;
            case 6://删除订单
                dialog.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is removed only when the server returns code 200.
                                delectOrderData(manageBean);
                                dialog.dissMiss();
                            }
                        })
                        .setNegativeButton("", new View.OnClickListener() {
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
     * 删除订单
     */

    private void delectOrderData(final OrderManageBean manageBean) {
        // On CODE.HTTP_RESPONSE_SUCCESS the order is removed with List.remove(Object), which
        // matches by equals; a bean no longer in the list leaves the list unchanged. Any other
        // code shows the server's message.
        HttpUtil.getDeleteOrder(manageBean.getOrder_id(), new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                if (baseModel.code == CODE.HTTP_RESPONSE_SUCCESS) {
                    orderManageBeanLists.remove(manageBean);
                    notifyDataSetChanged();
                    ToastUtil.showCenter(activity, "删除订单成功");
                } else {
                    ToastUtil.showCenter(activity, baseModel.msg);
                }
            }
        });
    }

    /**
     * 确认收款
     */

    private void confirmOrderData(final OrderManageBean manageBean) {
        HttpUtil.getConfirmOrder(manageBean.getOrder_id(), new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                if (baseModel.code == CODE.HTTP_RESPONSE_SUCCESS) {
                    // The status is set to 2 locally instead of reloading the order. After the
                    // redraw the row shows 发货, and a right click maps to code 2 and opens the
                    // shipping screen.
                    manageBean.setOrder_status(2);
                    notifyDataSetChanged();
                    ToastUtil.showCenter(activity, "确认收款成功");
                } else {
                    ToastUtil.showCenter(activity, baseModel.msg);
                }
            }
        });
    }

    /**
     * 修改订单金额
     */

    private void changeOrderPirceData(final OrderManageBean manageBean, String pirceStr, final int postion) {

        // The loading dialog is created on first use and shown before the request starts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();

        HttpUtil.getChangeOrderPirce(manageBean.getOrder_id(), pirceStr, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                loadingDialog.dismiss();
                if (baseModel.code == CODE.HTTP_RESPONSE_SUCCESS) {
                    // The data object of the reply is parsed with Gson into a new OrderManageBean.
                    // The new bean takes the old bean's slot, found with indexOf. If the old bean
                    // is no longer in the list, indexOf returns -1 and the list is left as it is.
                    JsonObject object = new JsonParser().parse(dataJson).getAsJsonObject();
                    OrderManageBean bean = new Gson().fromJson(object.getAsJsonObject("data"), OrderManageBean.class);
                    int index = orderManageBeanLists.indexOf(manageBean);
                    if (index >= 0) {
                        orderManageBeanLists.set(index, bean);
                    }
                    notifyDataSetChanged();
                    ToastUtil.showCenter(activity, "修改价格成功");
                } else {
                    ToastUtil.showCenter(activity, baseModel.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // The loading dialog is also dismissed on error, so a failed request does not
                // leave it showing.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 供外部替换数据
     */
    public void setData(ArrayList<OrderManageBean> list){
        // Uses the caller's list by reference and redraws; later deletes and price changes write
        // into that list.
        this.orderManageBeanLists = list;
        notifyDataSetChanged();
    }

    /**
     * 提供外部获取当前数据
     */
    public  ArrayList<OrderManageBean> getData(){
        // Returns the adapter's own list, not a copy, so edits by the caller appear after the next
        // notifyDataSetChanged.
        return this.orderManageBeanLists;
    }


}
