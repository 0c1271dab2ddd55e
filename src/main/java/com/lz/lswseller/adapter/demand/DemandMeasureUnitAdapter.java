/*
 * Binds measure unit choices: each row's unitName CheckedTextView shows the unit name, takes the
 * bean's checked state, and shows a check_selected tick at its right edge only while that state is
 * true.
 */
package com.lz.lswseller.adapter.demand;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.CheckedTextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.company.MeasureUnitBean;

import java.util.List;

/* 计重单位*/
public class DemandMeasureUnitAdapter extends AbsCommonAdapter<MeasureUnitBean> {
	
	public DemandMeasureUnitAdapter(Context context, List<MeasureUnitBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, MeasureUnitBean item) {
		if (item != null) {
			CheckedTextView unitName = viewHolder.getView(R.id.unitName);
			unitName.setChecked(item.isChecked);
			if (item.isChecked) {
				// The four arguments are left, top, right, bottom; only the right slot holds the
				// tick, and the all-zero call below removes it.
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.check_selected, 0);
			} else {
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			viewHolder.setText(R.id.unitName, item.measureUnitName);
		}
	}
}
