/*
 * Fills RecyclerView rows from GrabListBean items: a category placeholder and the remote main
 * picture, one generated TextView per detail line, and voice, category and status icons.
 * onBindViewHolder rebuilds the detail container on every bind and sets the icon views in place.
 * setDefaultImg prepares the image view's placeholder and scaling before LoadImgUtil requests the
 * picture.
 */
package com.lz.lswseller.adapter.grab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.grab.GrabListBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.fenbelix.widget.LsImageView;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

/**
 * Extends AbsRecyclerAdapter, whose mContext is used to create the detail TextViews and resolve
 * their text color.
 */
public class GrabRecommendAdapter extends AbsRecyclerAdapter<GrabListBean>{

    public GrabRecommendAdapter(Context context, List<GrabListBean> list, int layoutID) {
        super(context, list, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, GrabListBean obj, int position) {
        // A null bean skips all binding and leaves the row's views as they are.
        if (obj != null) {
            LsImageView nvDemandImageView = vh.getView(R.id.nv_demand_imageView);
            LinearLayout detail_Info = vh.getView(R.id.detail_info);
            LinearLayout view = vh.getView(R.id.lL);
            ImageView imgDemandCategory = vh.getView(R.id.img_demand_category);
            ImageView imgDemandState = vh.getView(R.id.img_demand_state);
            ImageView imgDemandVoice = vh.getView(R.id.img_demand_voice);

            setDefaultImg(nvDemandImageView, obj.rootCategoryId);
            LoadImgUtil.loadHttpImage(nvDemandImageView, obj.mainPic);
            List<String> detailInfo = obj.detailInfo;
            // Emptying the container first stops lines from a previous binding of this row from
            // staying alongside the new ones.
            detail_Info.removeAllViews();
            // A null or empty detailInfo leaves the container empty.
            if (detailInfo != null&&detailInfo.size()!=0) {
                // All lines are added, with no cap. Each is a full-width, wrap-height, single-line
                // TextView at 13sp that ends in an ellipsis when it does not fit.
                for (int i = 0,len = detailInfo.size(); i <len ; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View v = new TextView(mContext);
                    ((TextView) v).setText(detailInfo.get(i));
                    ((TextView) v).setTextColor(mContext.getResources().getColor(R.color.f_333));
                    ((TextView) v).setTextSize(13);
                    ((TextView) v).setSingleLine();
                    ((TextView) v).setEllipsize(TextUtils.TruncateAt.END);
                    v.setLayoutParams(params);
                    detail_Info.addView(v);


                }
            }


            //是否有语音 显示
            if (obj.isHasVoice()) {
                imgDemandVoice.setVisibility(View.VISIBLE);
            } else {
                imgDemandVoice.setVisibility(View.GONE);
            }

            //判断需求的分类
            switch (obj.rootCategoryId) {
                // Ids other than 1 and 2 set no category icon, so the view keeps its current
                // image.
                case 1:
                    imgDemandCategory.setImageResource(R.mipmap.ic_mianliao);
                    break;
                case 2:
                    imgDemandCategory.setImageResource(R.mipmap.ic_fuliao);
                    break;
            }
            //判断需求的状态
            switch (obj.status) {
                // Only statuses 2 to 5 set a label. Other values, such as 0 or 1, leave the view's
                // current image in place.
                case 2:
                    imgDemandState.setImageResource(R.mipmap.label_jinxingzhong);
                    break;
                case 3:
                    imgDemandState.setImageResource(R.mipmap.label_yizhaodao);
                    break;
                case 4:
                    imgDemandState.setImageResource(R.mipmap.label_yiquxiao);
                    break;
                case 5:
                    imgDemandState.setImageResource(R.mipmap.label_yiguoqi);
                    break;

            }

        }
    }

    /**
     * 按分类设置占位图，并居中裁剪显示
     */
    private void setDefaultImg(LsImageView mNivGoodsImg, int mainCategoryId) {
        GenericDraweeHierarchy hierarchy = mNivGoodsImg.getHierarchy();
        // Only id 1 gets the first placeholder. Every other id, including 2 and 0, gets the
        // second.
        if (mainCategoryId == 1) {
            hierarchy.setPlaceholderImage(R.mipmap.pic_mianliao);
        } else {
            hierarchy.setPlaceholderImage(R.mipmap.pic_fuliao);
        }
        // CENTER_CROP fills the view with the loaded image, keeping its aspect ratio and trimming
        // the overflow.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
}
