/*
 * Lists second-level product categories as checkable rows. getView inflates a fresh row for each
 * position and hands it, with the matching DemandSubCategoryBean, to onBindViewHolder.
 * onBindViewHolder sets the checked state and text of the subCategory CheckedTextView.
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
import com.lz.lswseller.bean.demand.DemandSubCategoryBean;

import java.util.List;

/* 二级产品分类 适配器*/
public class DemandSubCategoryAdapter extends AbsBaseAdapter<DemandSubCategoryBean> {
	
	
	public DemandSubCategoryAdapter(Context context, List<DemandSubCategoryBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(mLayoutID, parent, false);
		ViewHolder vh = new ViewHolder(view);
		onBindViewHolder(vh, mList.get(position), position);
		return view;
	}
	
	@Override
	public void onBindViewHolder(ViewHolder vh, DemandSubCategoryBean item, int position) {
		// This method has no null guard, so each list entry must be non-null or reading its fields
		// throws.
		CheckedTextView subCategory = vh.getView(R.id.subCategory);
		// The view ends up checked exactly when item.isChecked is true; this reset to false does
		// not change that result.
		subCategory.setChecked(false);
		subCategory.setChecked(item.isChecked);
		subCategory.setText(item.categoryName);
	}
	
}
