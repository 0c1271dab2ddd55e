/*
 * Lists processing types as checkable rows. getView builds a row for a position and passes it,
 * with that position's ProcessBean, to onBindViewHolder. onBindViewHolder copies the bean's
 * isChecked flag and processTypeName onto the subCategory CheckedTextView.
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
import com.lz.lswseller.bean.company.ProcessBean;

import java.util.List;

/**
 * 加工类型
 */

public class ProcessAdapter extends AbsBaseAdapter<ProcessBean> {
	
	
	public ProcessAdapter(Context context, List<ProcessBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so a row never shows the checked
		// state or text of a different position.
		View view = mInflater.inflate(mLayoutID, parent, false);
		ViewHolder vh = new ViewHolder(view);
		onBindViewHolder(vh, mList.get(position), position);
		return view;
	}
	
	@Override
	public void onBindViewHolder(ViewHolder vh, ProcessBean item, int position) {
		if (item != null) {
			CheckedTextView subCategory = vh.getView(R.id.subCategory);
			subCategory.setChecked(item.isChecked);
			vh.setText(R.id.subCategory, item.processTypeName);
		}
	}
}
