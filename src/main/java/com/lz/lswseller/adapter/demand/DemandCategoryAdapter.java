/*
 * Binds third-level product category rows: each item's categoryName fills the categoryName
 * TextView, and its isChecked flag becomes that view's selected state, so the layout can style
 * whichever category is chosen.
 */
package com.lz.lswseller.adapter.demand;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.demand.DemandCategoryBean;

import java.util.List;

/* 三级产品分类 适配器*/
public class DemandCategoryAdapter extends AbsCommonAdapter<DemandCategoryBean> {
	
	public DemandCategoryAdapter(Context context, List<DemandCategoryBean> itemDatas, @LayoutRes int layoutRes) {
		super(context, itemDatas, layoutRes);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, DemandCategoryBean item) {
		// A null item is skipped, and nothing is written to the row.
		if (item != null){
			TextView categoryName = viewHolder.getView(R.id.categoryName);
			categoryName.setSelected(item.isChecked);
			viewHolder.setText(R.id.categoryName, item.categoryName);
		}
	}
}
