/*
 * Binds each grad order row: the demand and item pictures, demand number, status, times, name,
 * spot and futures tags, and the two price lines, with a fallback text when a price is empty.
 * Every bound row gets three click listeners that carry the row position and an id. One inner
 * listener class tells them apart by view id and forwards each click to the OnBtnClickListener
 * that the fragment supplies.
 */
package com.ls.lswseller.user;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ls.lswseller.model.GradOrdersListBean;
import com.fenbelix.widget.LsImageView;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;
import com.lz.lswseller.utils.LoadImgUtil;

import java.util.List;

public class MyGradOrdersListAdapter extends LsRecyclerView.AbsAdapter<GradOrdersListBean> {

    private OnBtnClickListener listener;

    public MyGradOrdersListAdapter(List<GradOrdersListBean> itemData,
                                   @LayoutRes int layoutId, OnBtnClickListener listener) {
        super(itemData, layoutId);
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, GradOrdersListBean bean, int position) {
        // Rows whose bean is null are left untouched.
        if (bean != null) {
            LsImageView imgDemand = (LsImageView) lsViewHolder.getView(R.id.img_demand);
            LoadImgUtil.loadHttpImage(imgDemand,bean.demandMainPic);
            LsImageView imgItem = (LsImageView) lsViewHolder.getView(R.id.img_item);
            LoadImgUtil.loadHttpImage(imgItem,bean.mainPic);
            ImageView buyerHave = (ImageView) lsViewHolder.getView(R.id.buyer_have);
            lsViewHolder.setText(R.id.demand_number, String.valueOf(bean.demandId));
            lsViewHolder.setText(R.id.demand_status, bean.demandStatusText);
            lsViewHolder.setText(com.fenbelix.base.R.id.tv_demand_time, bean.demandPublishTimeText);
            lsViewHolder.setText(R.id.tv_item_name, bean.name);
            lsViewHolder.setText(R.id.tv_item_state, "状态:");
            // Each visibility is set in both branches because rows are recycled: a view hidden for
            // one bean must be shown again for the next.
            if (bean.viewed) {
                buyerHave.setVisibility(View.VISIBLE);
            } else {
                buyerHave.setVisibility(View.GONE);
            }
            if (bean.hasFutures) {
                lsViewHolder.setText(R.id.tv_item_state_type1, "期货");
                lsViewHolder.getView(R.id.tv_item_state_type1).setVisibility(View.VISIBLE);
            } else {
                lsViewHolder.getView(R.id.tv_item_state_type1).setVisibility(View.GONE);
            }
            if (bean.hasSpot) {
                lsViewHolder.setText(R.id.tv_item_state_type, "现货");
                lsViewHolder.getView(R.id.tv_item_state_type).setVisibility(View.VISIBLE);
            } else {
                lsViewHolder.getView(R.id.tv_item_state_type).setVisibility(View.GONE);
            }
            lsViewHolder.setText(R.id.tv_item_simple, bean.swatchPriceTitle);
            String swatchMaxPriceText = bean.swatchMaxPriceText;
            // An empty or null price text falls back to a placeholder so the price line never
            // shows blank.
            if (TextUtils.isEmpty(swatchMaxPriceText)) {
                lsViewHolder.setText(R.id.tv_item_simple_Price, "暂无");
            } else {
                lsViewHolder.setText(R.id.tv_item_simple_Price, swatchMaxPriceText);
            }
            lsViewHolder.setText(R.id.tv_item_large_cargo, bean.largeCargoPriceTitle);
            String largeCargoPriceText = bean.largeCargoPriceText;
            if (TextUtils.isEmpty(largeCargoPriceText)) {
                lsViewHolder.setText(R.id.tv_item_large_cargo_Price, "暂无");
            } else {
                lsViewHolder.setText(R.id.tv_item_large_cargo_Price, bean.largeCargoPriceText);
            }
            lsViewHolder.setText(R.id.tv_grad_time, bean.replyTimeText);
            // The demand block and the chat button both carry demandId, while the item block
            // carries itemId. Each listener also stores the bind-time position, which the fragment
            // uses to look up the row for a chat.
            lsViewHolder.getView(R.id.rl_demand).setOnClickListener(new BtnClickListener(position, bean.demandId));
            lsViewHolder.getView(R.id.rl).setOnClickListener(new BtnClickListener(position,bean.itemId));
            lsViewHolder.getView(R.id.demand_im).setOnClickListener(new BtnClickListener(position, bean.demandId));
        }
    }

    /**
     * One class serves all three targets. The stored id is read according to which view was
     * clicked, and a click on any other view matches no case and does nothing.
     */
    class BtnClickListener implements View.OnClickListener {
        private long id;
        private int position;

        public BtnClickListener(int position, long id) {
            this.id = id;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener supplied, clicks are ignored.
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.rl_demand:
                        listener.onDemandClickListener(position, id);
                        break;
                    case R.id.rl:
                        listener.onGoodsClickListener(position, id);
                        break;
                    case R.id.demand_im:
                        listener.onImClickListener(position, id);
                        break;
                }
            }
        }
    }

    /**
     * Implemented by the hosting fragment. The second argument is demandId for the demand and chat
     * callbacks and itemId for the goods callback.
     */
    public interface OnBtnClickListener {

        /**
         * 查看订单
         *
         * @param position
         * @param demandId
         */
        void onDemandClickListener(int position, long demandId);

        /**
         * 聊天
         *
         * @param position
         * @param demandId
         */
        void onImClickListener(int position, long demandId);

        /**
         * 进入商品主页
         * @param position
         * @param itemId
         */
        void onGoodsClickListener(int position,long itemId);
    }

}
