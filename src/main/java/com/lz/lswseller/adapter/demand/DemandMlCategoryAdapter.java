/*
 * Fills top-level category rows by writing each item's typeName into the mlName TextView; it keeps
 * no checked state.
 */
package com.lz.lswseller.adapter.demand;

import android.content.Context;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.base.AbsBaseAdapter;
import com.lz.lswseller.adapter.base.ViewHolder;
import com.lz.lswseller.bean.demand.DemandMlCategoryBean;

import java.util.List;

/* 大分类 适配器*/
public class DemandMlCategoryAdapter extends AbsBaseAdapter<DemandMlCategoryBean> {
	
	public DemandMlCategoryAdapter(Context context, List<DemandMlCategoryBean> list, int iLayoutId) {
		super(context, list, iLayoutId);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder vh, DemandMlCategoryBean obj, int position) {
		// A null item is skipped and the text is left as it was.
		if (obj != null) {
			TextView mlName = vh.getView(R.id.mlName);
			mlName.setText(obj.typeName);
		}
	}
}
