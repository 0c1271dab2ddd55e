/*
 * Fills RecyclerView rows from GrabReceivingListBean items: a default image followed by the remote
 * main picture, up to five detail lines built as TextViews, and spot, futures and deal markers.
 * Each bind first resets the image to the default, hides the markers and empties the detail
 * container. It then shows only what the bean's fields call for.
 */
package com.lz.lswseller.adapter.grab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.grab.GrabReceivingBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.NetImageView;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

public class GrabReceivingAdapter extends AbsRecyclerAdapter<GrabReceivingBean.GrabReceivingListBean> {

    public GrabReceivingAdapter(Context context, List<GrabReceivingBean.GrabReceivingListBean> list, int layoutID) {
        super(context, list, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, GrabReceivingBean.GrabReceivingListBean bean, int position) {
        if (bean != null) {
            // Unlike the other grab adapters, this one uses NetImageView with a fixed default
            // resource and no category-based placeholder.
            NetImageView ivImg = vh.getView(R.id.ivImg);
            ImageView xianHuo = vh.getView(R.id.img_demand_xianHuo);
            ImageView qiHuo = vh.getView(R.id.img_demand_qiHuo);
            LinearLayout detail_info = vh.getView(R.id.llDetailsInfo);
            ImageView deal = vh.getView(R.id.grad_deal);
            //获取参数
            String mainPic = bean.mainPic;
            List<String> detailInfo = bean.detailInfo;
            boolean hasSpot = bean.hasSpot;
            boolean hasFutures = bean.hasFutures;
            boolean hasDeal = bean.hasDeal;


            // Resetting to the default first replaces any picture left on this view from an
            // earlier binding.
            ivImg.setImageResource(R.mipmap.ic_default);
            //显示图片
            LoadImgUtil.loadHttpImage(ivImg, mainPic);

            xianHuo.setVisibility(View.GONE);
            qiHuo.setVisibility(View.GONE);
            // The deal marker is reset to INVISIBLE rather than GONE, so it keeps its space in the
            // layout even when hidden.
            deal.setVisibility(View.INVISIBLE);

                // Clearing the container drops detail lines from an earlier binding, so the lines
                // never accumulate.
                detail_info.removeAllViews();
            // len is 0 for a null list, so null and empty lists both add no lines.
            int len = detailInfo != null ? detailInfo.size() : 0;
                if (detailInfo != null && len != 0) {
                    // The loop walks the whole list, but only indices 0 to 4 build a view. With 8
                    // lines, 5 are shown and 3 are skipped.
                    for (int i = 0; i < len; i++) {
                        //最多显示5行
                        if(i<5){
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            View v = new TextView(mContext);
                            ((TextView) v).setText(detailInfo.get(i));
                            ((TextView) v).setTextColor(mContext.getResources().getColor(R.color.f_333));
                            ((TextView) v).setTextSize(13);
                            ((TextView) v).setSingleLine();
                            ((TextView) v).setEllipsize(TextUtils.TruncateAt.END);
                            v.setLayoutParams(params);
                            detail_info.addView(v);

                        }
                    }
                }

                // Spot and futures markers are set independently, so an item with both flags shows
                // both.
                if (hasSpot) {//现货需求
                    xianHuo.setVisibility(View.VISIBLE);
                }else{
                    xianHuo.setVisibility(View.GONE);
                }
                if (hasFutures) {//期货需求
                    qiHuo.setVisibility(View.VISIBLE);
                }else {
                    qiHuo.setVisibility(View.GONE);
                }

                // hasDeal false hides the marker with INVISIBLE, matching the reset above.
                if (hasDeal) {
                    deal.setVisibility(View.VISIBLE);
                } else {
                    deal.setVisibility(View.INVISIBLE);
                }

        }
    }
}
