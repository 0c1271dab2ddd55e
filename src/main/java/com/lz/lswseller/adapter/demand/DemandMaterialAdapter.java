/*
 * Lists material types as checkable rows. getView builds a row for a position and passes it, with
 * that position's MaterialBean, to onBindViewHolder. onBindViewHolder copies the bean's isChecked
 * flag and materialName onto the subCategory CheckedTextView.
 */
package com.lz.lswseller.adapter.demand;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.base.AbsBaseAdapter;
import com.lz.lswseller.adapter.base.ViewHolder;
import com.lz.lswseller.bean.company.MaterialBean;

import java.util.List;

/**
 * 材质类型
 */

public class DemandMaterialAdapter extends AbsBaseAdapter<MaterialBean> {
	
	
	public DemandMaterialAdapter(Context context, List<MaterialBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so each row starts from
		// the layout's defaults rather than another item's state.
		View view = mInflater.inflate(mLayoutID, parent, false);
		ViewHolder vh = new ViewHolder(view);
		onBindViewHolder(vh, mList.get(position), position);
		return view;
	}
	
	@Override
	public void onBindViewHolder(ViewHolder vh, MaterialBean obj, int position) {
		if (obj != null) {
			CheckedTextView subCategory = vh.getView(R.id.subCategory);
			subCategory.setChecked(obj.isChecked);
			vh.setText(R.id.subCategory, obj.materialName);
		}
	}
}
