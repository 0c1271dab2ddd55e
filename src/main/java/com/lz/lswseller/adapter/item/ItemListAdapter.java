/*
 * Binds product rows for the seller's goods list. Each bind sets a category-specific placeholder,
 * loads the main picture, shows only the badges that fit the item's category and flags, and picks
 * the status button's icon, label and color from the item's status. One click listener per row
 * captures position, status and id at bind time. It serves the edit, status, share and delete
 * areas and forwards each click to the OnSetButtonClickListener passed to the constructor. When
 * that callback is null, clicks are ignored.
 */
package com.lz.lswseller.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.item.ItemBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.fenbelix.widget.LsImageView;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

/**
 * 商品列表适配器
 */
public class ItemListAdapter extends AbsRecyclerAdapter<ItemBean> {

    /**
     * Callback given at construction; it may be null, and onClick checks this on every click.
     */
    private OnSetButtonClickListener setButtonClickListener;
    private ItemBean itemBean = new ItemBean();

    public ItemListAdapter(Context context, List<ItemBean> mDatas, int mLayoutId, OnSetButtonClickListener setButtonClickListener) {
        super(context, mDatas, mLayoutId);
        this.setButtonClickListener = setButtonClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, ItemBean item, int position) {
        if (item != null) {
            LsImageView nivGoodsImg = viewHolder.getView(R.id.nivGoodsImg);
            // The placeholder is set before loading mainPic so the category image shows while the
            // picture loads or if loading fails.
            setDefaultImg(nivGoodsImg, item.mainCategoryId);
            TextView tvGoodsName = viewHolder.getView(R.id.tvGoodsName);
            ImageView tvSamleCard = viewHolder.getView(R.id.tvSamlecard);
            ImageView tvStand = viewHolder.getView(R.id.tvStand);
            ImageView tvSampleCloth = viewHolder.getView(R.id.tvSamplecloth);
            ImageView tvLarge = viewHolder.getView(R.id.tvLarge);
            ImageView tvFlLarge = viewHolder.getView(R.id.tvFlLarge);
            TextView tvSellerNum = viewHolder.getView(R.id.tvSellerNum);
            TextView tvTime = viewHolder.getView(R.id.tvTime);
            LinearLayout lLEdit = viewHolder.getView(R.id.lLEdit);
            LinearLayout lLState = viewHolder.getView(R.id.lLState);
            ImageView imgState = viewHolder.getView(R.id.imgState);
            TextView tvState = viewHolder.getView(R.id.tvState);
            LinearLayout lLShare = viewHolder.getView(R.id.lLShare);
            LinearLayout lLDelete = viewHolder.getView(R.id.lLDelete);

            LoadImgUtil.loadHttpImage(nivGoodsImg, item.mainPic);
            tvGoodsName.setText(item.name);
            // All five badges are hidden first because row views are recycled; the branches below
            // show only those that match this item. For example, a category 1 item with only
            // hasSwatch set ends up showing just tvStand, and an item of any other category shows
            // no badge.
            tvSamleCard.setVisibility(View.GONE);
            tvStand.setVisibility(View.GONE);
            tvLarge.setVisibility(View.GONE);
            tvSampleCloth.setVisibility(View.GONE);
            tvFlLarge.setVisibility(View.GONE);

            //面料
            if (item.mainCategoryId == 1) {
                // Category 1 maps hasColorStand to tvSamleCard, hasSwatch to tvStand and
                // hasLargeCargo to tvLarge; category 2 uses the separate tvSampleCloth and
                // tvFlLarge badges for the same flags.
                if (item.hasColorStand){
                    tvSamleCard.setVisibility(View.VISIBLE);
                }

                if (item.hasSwatch){
                    tvStand.setVisibility(View.VISIBLE);
                }

                if (item.hasLargeCargo){
                    tvLarge.setVisibility(View.VISIBLE);
                }

            } else if (item.mainCategoryId == 2) {    //辅料
                if (item.hasSwatch){
                    tvSampleCloth.setVisibility(View.VISIBLE);
                }

                if (item.hasLargeCargo){
                    tvFlLarge.setVisibility(View.VISIBLE);
                }
            }
            tvSellerNum.setText("交易数：" + item.saleCount);
            tvTime.setText(item.createTime);
            // Status 1 shows the take-down action in the main color and makes share visible;
            // status 2 shows the put-up action in green and hides share. Any other status value
            // changes none of these four views.
            if (item.status == 1) {
                imgState.setImageResource(R.mipmap.ic_xiajia40x40);
                lLShare.setVisibility(View.VISIBLE);
                tvState.setText("下架");
                tvState.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            } else if (item.status == 2) {
                tvState.setTextColor(mContext.getResources().getColor(R.color.c_27ae60));
                tvState.setText("上架");
                imgState.setImageResource(R.mipmap.ic_shangjia40x40);
                lLShare.setVisibility(View.GONE);
            }

            // These values are copied into the listener, so a click reports the status and id the
            // row had when it was bound; the int itemId is widened to long by the constructor.
            int status = item.status;
            int itemId = item.itemId;

            // One listener is shared by four views; onClick tells them apart by the clicked view's
            // id.
            OnBtnClickListener onBtnClickListener = new OnBtnClickListener(position, status, itemId);
            lLEdit.setOnClickListener(onBtnClickListener);
            lLDelete.setOnClickListener(onBtnClickListener);
            lLShare.setOnClickListener(onBtnClickListener);
            lLState.setOnClickListener(onBtnClickListener);
        }
    }

    /**
     * 设置默认图片
     * @param nivGoodsImg
     * @param mainCategoryId
     */
    private void setDefaultImg(LsImageView nivGoodsImg, int mainCategoryId) {
        // Category id 1 gets the fabric placeholder, and every other id, including 2, gets the
        // accessory one; CENTER_CROP fills the view and crops the overflow.
        GenericDraweeHierarchy hierarchy = nivGoodsImg.getHierarchy();
        if (mainCategoryId == 1){
            hierarchy.setPlaceholderImage(R.mipmap.pic_mianliao);
        } else {
            hierarchy.setPlaceholderImage(R.mipmap.pic_fuliao);
        }
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }


    /**
     * Holds one row's position, status and id and routes a click to the matching callback method
     * by view id.
     */
    class OnBtnClickListener implements View.OnClickListener {

        private final int status;
        private final long id;
        private final int position;

        public OnBtnClickListener(int position, int status, long id) {
            this.status = status;
            this.id = id;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Without a callback nothing happens, whichever area was tapped.
            if (setButtonClickListener == null) return;
            switch (v.getId()) {
                case R.id.lLEdit:   //编辑
                    setButtonClickListener.onSetEditClickListener(position, status, id);
                    break;
                case R.id.lLState://上下架
                    // Status 1 calls the take-down callback and status 2 the put-up callback; any
                    // other status makes the status button do nothing.
                    if (status == 1) { //下架
                        setButtonClickListener.onSetUpdateStatusUnderClickListener(position, status, id);
                    } else if (status == 2) {  //上架
                        setButtonClickListener.onSetUpdateStatusClickListener(position, status, id);
                    }
                    break;
                case R.id.lLShare:
                    setButtonClickListener.onSetShareClickListener(position, status, id);
                    break;
                case R.id.lLDelete:
                    setButtonClickListener.onSetDeleteClickListener(position, status, id);
                    break;
            }
        }
    }

    /**
     * 商品管理接口
     */
    public interface OnSetButtonClickListener {
        public void onSetEditClickListener(int position, int status, long id);//编辑
        public void onSetUpdateStatusClickListener(int position, int status, long id);//上架
        public void onSetUpdateStatusUnderClickListener(int position, int status, long id);//下架
        public void onSetShareClickListener(int position, int status, long id);//分享
        public void onSetDeleteClickListener(int position, int status, long id);//删除
    }

}
