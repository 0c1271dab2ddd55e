/*
 * Binds a category list row: the bean's name goes into tvChild, and its isChecked flag picks
 * either the tab background with red text or a grey background with dark grey text.
 */
package com.ls.lswseller.category;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ls.lswseller.model.DemandCategoryResBean;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.base.AbsBaseAdapter;
import com.lz.lswseller.adapter.base.ViewHolder;

import java.util.List;

public class CategoryFLAdapter extends AbsBaseAdapter<DemandCategoryResBean> {

    public CategoryFLAdapter(Context context, List<DemandCategoryResBean> data, int layoutID) {
        super(context, data, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DemandCategoryResBean categoryBean, int position) {
        TextView tvGroup = holder.getView(R.id.tvChild);
        tvGroup.setText(categoryBean.categoryName);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's look.
        if (categoryBean.isChecked) {
            holder.itemView.setBackgroundResource(R.drawable.fenlei_tabbg);
            tvGroup.setTextColor(Color.parseColor("#E74C3C"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#dfdfdf"));
            tvGroup.setTextColor(Color.parseColor("#666666"));
        }
    }
}
