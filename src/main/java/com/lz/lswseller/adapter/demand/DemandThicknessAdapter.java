/*
 * Binds thickness unit choices: the unitName CheckedTextView of each row gets the
 * thicknessUnitName and the bean's checked state, and it shows the check_selected icon on its
 * right only while the unit is checked.
 */
package com.lz.lswseller.adapter.demand;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.CheckedTextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.company.ThicknessUnitBean;

import java.util.List;

/* 厚度单位*/
public class DemandThicknessAdapter extends AbsCommonAdapter<ThicknessUnitBean> {
	
	public DemandThicknessAdapter(Context context, List<ThicknessUnitBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, ThicknessUnitBean item) {
		if (item != null) {
			CheckedTextView unitName = viewHolder.getView(R.id.unitName);
			unitName.setChecked(item.isChecked);
			if (item.isChecked) {
				// Order is left, top, right, bottom, so the tick sits on the right; the else
				// branch passes zeros so an unchecked row shows no icon.
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.check_selected, 0);
			} else {
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			viewHolder.setText(R.id.unitName, item.thicknessUnitName);
			
		}
	}
}
