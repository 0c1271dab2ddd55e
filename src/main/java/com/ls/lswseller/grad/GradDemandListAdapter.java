/*
 * Binds demand list beans to rows that show an image, a title, a view count and the publish time
 * text. A subscription tag appears only for subscribed demands.
 */
package com.ls.lswseller.grad;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.ls.lswseller.model.GradDemandBean;
import com.fenbelix.widget.LsImageView;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;
import com.lz.lswseller.utils.LoadImgUtil;

import java.util.List;

/**
 * 抢单列表适配器
 */

public class GradDemandListAdapter extends LsRecyclerView.AbsAdapter<GradDemandBean.DemandList> {

    public GradDemandListAdapter(List<GradDemandBean.DemandList> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, GradDemandBean.DemandList bean, int position) {
        if (bean != null) {
            LsImageView mIv = (LsImageView) lsViewHolder.getView(R.id.needNiv);
            LoadImgUtil.loadHttpImage(mIv, bean.imgPath);
            TextView mIsOrder = (TextView) lsViewHolder.getView(R.id.isOrder);
            lsViewHolder.setText(R.id.needName, "              " + bean.title);
            lsViewHolder.setText(R.id.tv_demand_browse_number, String.valueOf(bean.pv));
            lsViewHolder.setText(com.fenbelix.base.R.id.tv_demand_time, bean.publishTimeText);

            TextView mSubscribe = (TextView) lsViewHolder.getView(R.id.tv_is_subscribe);
            // A subscribed demand shows the tag and keeps the title padded with leading spaces. An
            // unsubscribed one hides the tag with GONE and shows the bare title. Both branches set
            // the title, so a recycled row never keeps the other case's text.
            if (bean.subscribe){
                mSubscribe.setVisibility(View.VISIBLE);
                lsViewHolder.setText(R.id.needName, "              " + bean.title);

            }else {
                mSubscribe.setVisibility(View.GONE);
                lsViewHolder.setText(R.id.needName, bean.title);
            }
        }


    }

}
