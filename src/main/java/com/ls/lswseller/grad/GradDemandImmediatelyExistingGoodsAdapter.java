/*
 * Binds each item of an existing-goods list to a row showing its image, name, item code and two
 * price lines, plus a selection toggle. Taps go back through the BtnClickListener passed to the
 * constructor. The toggle button reports its position and the button view, while a tap on the
 * row's container reports only the position. The adapter only reflects each bean's isChecked flag;
 * changing that flag and rebinding the row is left to the listener's owner.
 */
package com.ls.lswseller.grad;

import android.support.annotation.LayoutRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.lswseller.model.GradDemandImmediatelyExistingGoodsBean;
import com.fenbelix.widget.LsImageView;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;
import com.lz.lswseller.utils.LoadImgUtil;

import java.util.List;

/**
 * 现有货源适配器
 */

public class GradDemandImmediatelyExistingGoodsAdapter extends LsRecyclerView.AbsAdapter<GradDemandImmediatelyExistingGoodsBean.ListBean> {
    /**
     * Receives both kinds of tap, and every click calls it directly.
     */
    private BtnClickListener listener;

    public GradDemandImmediatelyExistingGoodsAdapter(List<GradDemandImmediatelyExistingGoodsBean.ListBean> itemData, @LayoutRes int layoutId, BtnClickListener listener) {
        super(itemData, layoutId);
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, GradDemandImmediatelyExistingGoodsBean.ListBean bean, int position) {
        if (bean != null) {
            LsImageView mIv = (LsImageView) lsViewHolder.getView(R.id.itemImage);
            LoadImgUtil.loadHttpImage(mIv, bean.mainPic);
            lsViewHolder.setText(R.id.item_name, bean.name);
            lsViewHolder.setText(R.id.item_number, "货号:" + bean.itemCode);
            lsViewHolder.setText(R.id.item_name, bean.name);
            LinearLayout ll = (LinearLayout) lsViewHolder.getView(com.fenbelix.base.R.id.ll);

            TextView tvLittle = (TextView) lsViewHolder.getView(R.id.item_simple_price);

            TextView tvLarge = (TextView) lsViewHolder.getView(R.id.item_large_cargo_price);
            ImageButton mImageBtnChosen = (ImageButton) lsViewHolder.getView(R.id.img_switcher);
            // An empty or null price text falls back to a fixed placeholder, so the line always
            // shows the title followed by a highlighted value. The title is concatenated as is,
            // and Html.fromHtml renders the font tag as coloured text.
            if (TextUtils.isEmpty(bean.swatchMaxPriceText)) {
                tvLittle.setText(Html.fromHtml(bean.swatchPriceTitle + "<font color='#E74C3C'>" + "暂无" + "</font>"));
            } else {
                tvLittle.setText(Html.fromHtml(bean.swatchPriceTitle + "<font color='#E74C3C'>" + bean.swatchMaxPriceText + "</font>"));
            }
            if (TextUtils.isEmpty(bean.largeCargoPriceText)) {
                tvLarge.setText(Html.fromHtml(bean.largeCargoPriceTitle + "<font color='#E74C3C'>" + "暂无" + "</font>"));

            } else {
                tvLarge.setText(Html.fromHtml(bean.largeCargoPriceTitle + "<font color='#E74C3C'>" + bean.largeCargoPriceText + "</font>"));
            }

            // Both the selected state and the icon are set from isChecked on every bind, so a
            // recycled row cannot keep the previous item's look.
            mImageBtnChosen.setSelected(bean.isChecked);
            if (bean.isChecked) {
                mImageBtnChosen.setImageResource(R.mipmap.btn_right_select);
            } else {
                mImageBtnChosen.setImageResource(R.mipmap.btn_right_nor);
            }
            // Each bind installs new listeners carrying the current position, and these replace
            // the listeners left from the row's previous use.
            mImageBtnChosen.setOnClickListener(new OnBtnBtnClickListener(position, mImageBtnChosen));
            ll.setOnClickListener(new OnBtnBtnClickListener(position));

        }
    }


    /**
     * One listener class serves both clickable views and picks the callback from the clicked
     * view's id. The view field stays null when the position-only constructor builds it, and it is
     * read only in the toggle branch.
     */
    class OnBtnBtnClickListener implements View.OnClickListener {
        private final int position;
        private ImageView view;


        public OnBtnBtnClickListener(int position, ImageView view) {
            this.position = position;
            this.view = view;
        }

        public OnBtnBtnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case com.fenbelix.base.R.id.ll:
                    listener.onItemClickListener(position);
                    break;
                case R.id.img_switcher:
                    listener.onBtnClickListener(position, view);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Package-private callback contract: onBtnClickListener handles the toggle and receives the
     * ImageButton so the receiver can change it, and onItemClickListener handles the row.
     */
    interface BtnClickListener {
        void onBtnClickListener(int position, ImageView view);

        void onItemClickListener(int position);
    }

}
