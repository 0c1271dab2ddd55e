/*
 * Lists usage options as checkable rows. getView inflates a row for a position and passes it, with
 * that position's UsageBean, to onBindViewHolder. onBindViewHolder sets the subCategory
 * CheckedTextView's checked state from isChecked and its text from usageName.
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
import com.lz.lswseller.bean.company.UsageBean;

import java.util.List;

/**
 * 用途
 */

public class UsageAdapter extends AbsBaseAdapter<UsageBean> {
	
	public UsageAdapter(Context context, List<UsageBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated each time and convertView goes unused, so each row begins from the
		// layout's defaults and not a previous item's state.
		View view = mInflater.inflate(mLayoutID, parent, false);
		ViewHolder vh = new ViewHolder(view);
		onBindViewHolder(vh, mList.get(position), position);
		return view;
	}
	
	@Override
	public void onBindViewHolder(ViewHolder vh, UsageBean item, int position) {
		if (item != null) {
			CheckedTextView subCategory = vh.getView(R.id.subCategory);
			subCategory.setChecked(item.isChecked);
			vh.setText(R.id.subCategory, item.usageName);
		}
	}
}
