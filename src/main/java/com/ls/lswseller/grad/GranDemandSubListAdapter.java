/*
 * Binds demand rows for the subscription list: the image loaded from imgPath, the view count and
 * the publish-time text.
 */
package com.ls.lswseller.grad;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.ls.lswseller.model.GranDemandSubListBean;
import com.fenbelix.widget.LsImageView;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;
import com.lz.lswseller.utils.LoadImgUtil;

import java.util.List;

public class GranDemandSubListAdapter extends LsRecyclerView.AbsAdapter<GranDemandSubListBean.DemandListBean> {



    public GranDemandSubListAdapter(List<GranDemandSubListBean.DemandListBean> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, GranDemandSubListBean.DemandListBean demandListBean, int position) {
        if(demandListBean != null){
            LsImageView needNiv = (LsImageView) lsViewHolder.getView(R.id.needNiv);
            LoadImgUtil.loadHttpImage(needNiv,demandListBean.imgPath);
            TextView view = (TextView) lsViewHolder.getView(R.id.isOrder);
            TextView tvISubscribe = (TextView) lsViewHolder.getView(R.id.tv_is_subscribe);
            // This list never shows the subscribed marker, so it is hidden on every bind,
            // including recycled rows.
            tvISubscribe.setVisibility(View.GONE);
            // pv is shown as plain decimal text; for example, 120 becomes "120".
            lsViewHolder.setText(R.id.tv_demand_browse_number, String.valueOf(demandListBean.pv));
            // This id comes from com.fenbelix.base.R, not the app's R.
            lsViewHolder.setText(com.fenbelix.base.R.id.tv_demand_time, demandListBean.publishTimeText);
        }

    }
}
