/*
 * Binds a flat list of categories to rows that show the category name, painting any row marked
 * isChecked with the tab background and red text and every other row grey.
 */
package com.ls.lswseller.open_shop.business;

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
    public void onBindViewHolder(ViewHolder vh, DemandCategoryResBean obj, int position) {
        TextView tvGroup = vh.getView(R.id.tvChild);
        tvGroup.setText(obj.categoryName);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's highlight.
        if (obj.isChecked) {
            vh.itemView.setBackgroundResource(R.drawable.fenlei_tabbg);
            tvGroup.setTextColor(Color.parseColor("#E74C3C"));
        } else {
            vh.itemView.setBackgroundColor(Color.parseColor("#dfdfdf"));
            tvGroup.setTextColor(Color.parseColor("#666666"));
        }
    }
}
