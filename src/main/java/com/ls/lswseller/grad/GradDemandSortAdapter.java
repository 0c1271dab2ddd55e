/*
 * Binds sort or screen options to CheckedTextView rows. The bean whose isChecked is true gets a
 * checked state and a trailing tick icon.
 */
package com.ls.lswseller.grad;

import android.support.annotation.LayoutRes;
import android.widget.CheckedTextView;

import com.ls.lswseller.model.GradScreenBean;
import com.fenbelix.base.R;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;

import java.util.List;

/**
 * 抢单排序适配器
 */

public class GradDemandSortAdapter extends LsRecyclerView.AbsAdapter<GradScreenBean> {

    public GradDemandSortAdapter(List<GradScreenBean> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, GradScreenBean bean, int position) {
        if (bean != null) {
            CheckedTextView name = (CheckedTextView) lsViewHolder.getView(R.id.name);
            name.setText(bean.name);

            name.setChecked(bean.isChecked);
            // Both branches set the right-hand drawable, so a recycled row loses the tick when its
            // new bean is unchecked. A zero argument means no drawable in that slot.
            if (bean.isChecked) {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lz.lswseller.R.mipmap.ic_duihao, 0);
            } else {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
