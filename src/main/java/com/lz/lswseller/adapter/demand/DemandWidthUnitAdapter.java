/*
 * Binds fabric width unit choices: each row's unitName CheckedTextView shows widthUnitName, takes
 * the bean's checked state, and carries the check_selected tick on its right only while the unit
 * is checked.
 */
package com.lz.lswseller.adapter.demand;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.CheckedTextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.company.WidthUnitBean;

import java.util.List;

/* 幅宽单位*/
public class DemandWidthUnitAdapter extends AbsCommonAdapter<WidthUnitBean> {
	
	
	public DemandWidthUnitAdapter(Context context, List<WidthUnitBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, WidthUnitBean item) {
		if (item != null) {
			CheckedTextView unitName = viewHolder.getView(R.id.unitName);
			unitName.setChecked(item.isChecked);
			if (item.isChecked) {
				// The third argument is the right-hand drawable; passing all zeros in the else
				// branch removes the tick from an unchecked row.
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.check_selected, 0);
			} else {
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			viewHolder.setText(R.id.unitName, item.widthUnitName);
			
		}
	}
}
