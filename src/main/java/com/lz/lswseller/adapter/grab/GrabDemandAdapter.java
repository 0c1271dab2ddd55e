/*
 * Binds each GrabListBean to one list row: a category-based placeholder, then the remote main
 * picture, a title line, the purchase quantity, and icons for voice, reply, category and status.
 * onBindViewHolder looks up each child view through the holder and fills it from the bean's
 * fields. setDefaultImg sets the image view's placeholder and scaling before LoadImgUtil requests
 * the picture.
 */
package com.lz.lswseller.adapter.grab;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.grab.GrabListBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.widget.LsImageView;

import java.util.List;

/**
 * Extends AbsCommonAdapter and overrides its two-argument onBindViewHolder to fill one row per
 * bean; the layout id given to the constructor goes straight to the base class.
 */
public class GrabDemandAdapter extends AbsCommonAdapter<GrabListBean>{

    public GrabDemandAdapter(Context context, List<GrabListBean> itemDatas, @LayoutRes int layoutID) {
        super(context, itemDatas, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, GrabListBean grabListBean) {
        // A null bean skips all binding, so none of the row's views are changed.
        if (grabListBean != null) {
            LsImageView needNiv = holder.getView(R.id.needNiv);
            TextView isOrder = holder.getView(R.id.isOrder);
            ImageView category = holder.getView(R.id.category);
            TextView needName = holder.getView(R.id.needName);
            TextView needNumber = holder.getView(R.id.needNumber);
            ImageView mState = holder.getView(R.id.state);
            ImageView isVoice = holder.getView(R.id.isVoice);

            setDefaultImg(needNiv, grabListBean.rootCategoryId);
            LoadImgUtil.loadHttpImage(needNiv, grabListBean.mainPic);

            // The description takes priority. When it is null or empty, the first detail line is
            // shown instead, or nothing when there is no detail line.
            if (TextUtils.isEmpty(grabListBean.description)) {
                needName.setText(grabListBean.detailInfo == null || grabListBean.detailInfo.isEmpty() ? "" : grabListBean.detailInfo.get(0));
            } else {
                needName.setText(grabListBean.description);
            }
            // Number and unit are joined with no separator: purchaseQty 100 and unit "kg" give the
            // label followed by "100kg". Java string concatenation turns a null unit into the text
            // null.
            needNumber.setText("采购数量：" + grabListBean.purchaseQty + grabListBean.purchaseQtyUnit);

            if (grabListBean.isHasVoice()) {//判断是否有语音
                isVoice.setVisibility(View.VISIBLE);
            } else {
                isVoice.setVisibility(View.GONE);
            }

            // Only 1 and 0 change the badge. Any other hasReply value keeps whatever visibility
            // the view already had.
            if (grabListBean.hasReply == 1) {
                isOrder.setVisibility(View.VISIBLE);
            } else if (grabListBean.hasReply == 0) {
                isOrder.setVisibility(View.GONE);
            }

            // Category ids other than 1 and 2 set no icon, so the view keeps its current image.
            if (grabListBean.rootCategoryId == 1) {
                category.setImageResource(R.mipmap.ic_mianliao);
            } else if (grabListBean.rootCategoryId == 2) {
                category.setImageResource(R.mipmap.ic_fuliao);
            }

            // Unlike the reply badge, every status other than 2 clears the image, so this row
            // shows no label left over from an earlier bind.
            if (grabListBean.status == 2) {
                mState.setImageResource(R.mipmap.label_jinxingzhong);
            } else {
                mState.setImageDrawable(null);
            }


        }
    }

    /**
     * 按分类设置占位图，并居中裁剪显示
     */
    private void setDefaultImg(LsImageView mNivGoodsImg, int mainCategoryId) {
        GenericDraweeHierarchy hierarchy = mNivGoodsImg.getHierarchy();
        // Only id 1 selects the first placeholder. Id 2 and every other id, including 0, use the
        // second.
        if (mainCategoryId == 1) {
            hierarchy.setPlaceholderImage(R.mipmap.pic_mianliao);
        } else {
            hierarchy.setPlaceholderImage(R.mipmap.pic_fuliao);
        }
        // CENTER_CROP scales the loaded image to fill the view while keeping its aspect ratio, and
        // trims the overflow.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
}
