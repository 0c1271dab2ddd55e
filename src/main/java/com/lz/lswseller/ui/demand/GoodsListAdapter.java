/*
 * Turns GoodsListBean items into rows with an image and a toggle-style status button. The adapter
 * never changes isChecked itself. Each status click is passed, with the row position, to the
 * BtnStatusOnClickListener given at construction. The icon is set only during bind, so it changes
 * only after that listener updates the item and the row is bound again.
 */
package com.lz.lswseller.ui.demand;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.demand.GoodsListBean;
import com.lz.lswseller.utils.LoadImgUtil;

import java.util.List;

public class GoodsListAdapter extends AbsCommonAdapter<GoodsListBean> {
    /**
     * Must be non-null, because the click handler calls it without checking.
     */
    private BtnStatusOnClickListener listener;

    public GoodsListAdapter(Context c, List<GoodsListBean> itemDatas, @LayoutRes int layoutRes, BtnStatusOnClickListener listener) {
        super(c, itemDatas, layoutRes);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, GoodsListBean item) {
        ImageView ivItemImg = (ImageView) holder.getView(R.id.iv_itemImg);
        LoadImgUtil.loadHttpImage(ivItemImg, item.imagePath);
        ImageView btnStatus = (ImageView) holder.getView(R.id.btn_status);
        // The selected state and the explicit image both follow isChecked, so a recycled row shows
        // this item's state rather than the previous item's.
        btnStatus.setSelected(item.isChecked);
        if (item.isChecked) {
            btnStatus.setImageResource(R.mipmap.btn_right_select);
        } else {
            btnStatus.setImageResource(R.mipmap.btn_right_nor);
        }
        // A new listener is created on every bind and captures the holder position as it is at
        // bind time.
        btnStatus.setOnClickListener(new BtnOnClickListener(holder.getmPosition()));
    }

    public interface BtnStatusOnClickListener {
        void onBtnStatusOnClick(int position, View v);
    }

    /**
     * Keeps the position fixed at bind time and passes it, with the clicked view, to the outer
     * listener.
     */
    class BtnOnClickListener implements View.OnClickListener {
        private final int position;

        public BtnOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onBtnStatusOnClick(position, v);
        }
    }
}
