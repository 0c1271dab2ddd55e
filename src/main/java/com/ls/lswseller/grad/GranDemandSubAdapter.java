/*
 * Binds subscription rows in a recycler list. Each row shows its title and a count badge that is
 * hidden when the count is zero.
 */
package com.ls.lswseller.grad;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.ls.lswseller.model.GranDemandSubBean;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;

import java.util.List;

public class GranDemandSubAdapter extends LsRecyclerView.AbsAdapter<GranDemandSubBean.ListBean> {

    private Context context;
    public GranDemandSubAdapter(List<GranDemandSubBean.ListBean> itemData, @LayoutRes int layoutId, Context context) {
        super(itemData, layoutId);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, GranDemandSubBean.ListBean listBean, int position) {
        if(listBean != null){
            lsViewHolder.setText(R.id.sub_title, listBean.title);
            TextView subNumber = (TextView)lsViewHolder.getView(R.id.sub_number);
            int num = listBean.num;
            // Rows are recycled, so both branches reset visibility, text, colour and background
            // and no stale badge survives. For example, num 5 shows "5" in white on the
            // highlighted background, while num 0 hides the badge but still resets it to the grey
            // style.
            if (num == 0) {
                subNumber.setVisibility(View.GONE);
                subNumber.setText(String.valueOf(num));
                subNumber.setTextColor(context.getResources().getColor(R.color.f_999));
                subNumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grad_demand_sub_text_no));
            } else {
                subNumber.setVisibility(View.VISIBLE);
                subNumber.setText(String.valueOf(num));
                subNumber.setTextColor(context.getResources().getColor(com.fenbelix.base.R.color.f_fff));
                subNumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grad_demand_sub_text_yes));
            }
        }

    }
}
