/*
 * Binds weight unit choices: each row's unitName CheckedTextView shows weightUnitName, mirrors the
 * bean's isChecked flag, and draws the check_selected tick at its right edge only while that flag
 * is true.
 */
package com.lz.lswseller.adapter.demand;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.CheckedTextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.company.WeightUnitBean;

import java.util.List;

/* 重量单位*/
public class DemandWeightUnitAdapter extends AbsCommonAdapter<WeightUnitBean> {
	
	public DemandWeightUnitAdapter(Context context, List<WeightUnitBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, WeightUnitBean item) {
		if (item != null) {
			CheckedTextView unitName = viewHolder.getView(R.id.unitName);
			unitName.setChecked(item.isChecked);
			if (item.isChecked) {
				// The tick goes in the right-hand slot of left, top, right, bottom; the
				// zero-argument branch clears it for unchecked units.
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.check_selected, 0);
			} else {
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			viewHolder.setText(R.id.unitName, item.weightUnitName);
			
		}
	}
}
