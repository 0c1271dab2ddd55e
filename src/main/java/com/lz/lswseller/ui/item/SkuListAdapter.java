/*
 * Shows each SKU as one row of equal-width, centred text cells, one per value in valueList. SKUs
 * marked isEdit use the blue text colour and the others use dark grey.
 */
package com.lz.lswseller.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.base.AbsBaseAdapter;
import com.lz.lswseller.adapter.base.ViewHolder;
import com.lz.lswseller.bean.editItem.EditItemBean;

import java.util.List;

public class SkuListAdapter extends AbsBaseAdapter<EditItemBean.Sku>{


    public SkuListAdapter(Context context, List<EditItemBean.Sku> list, int layoutID) {
        super(context, list, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, EditItemBean.Sku obj, int position) {
        LinearLayout llSku = (LinearLayout) holder.getView(R.id.llSku);
        // Width 0 with weight 1 gives every cell an equal share; for example, three values get one
        // third of the row each.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Rows are recycled, so old cells are removed first; without this, values from earlier
        // SKUs would pile up.
        llSku.removeAllViews();
        for(String value : obj.valueList){
            TextView textView = new TextView(mContext);
            if (obj.isEdit) {
                textView.setTextColor(Color.parseColor("#4a90e2"));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setText(value);
            llSku.addView(textView,layoutParams);
        }
    }
}
