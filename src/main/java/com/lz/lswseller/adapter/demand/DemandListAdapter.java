/*
 * Binds demand list rows in a RecyclerView. For each position it shows or hides the voice marker
 * and picks a category icon from rootCategoryId. It fills the description, first image and
 * creation time, then colours the description by read state. Both branches of each choice set the
 * view, because a holder still carries values from the item it showed before.
 */
package com.lz.lswseller.adapter.demand;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.demand.DemandItemBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.List;

public class DemandListAdapter extends SuperRecyclerViewAdapter<DemandItemBean> {
	
	public DemandListAdapter(List<DemandItemBean> items, @LayoutRes int itemViewRes) {
		super(items, itemViewRes);
	}
	
	
	@Override
	public void onBindViewHolder(SuperViewHolder holder, int position) {
		DemandItemBean demandItemBean = items.get(position);
		// GONE, not INVISIBLE, so rows without audio give the marker's space to the rest of the
		// row.
		if (demandItemBean.isHasVoice()) {
			holder.getView(R.id.voice).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.voice).setVisibility(View.GONE);
		}
		
		// Only root ids 1 and 2 set an icon. Any other id clears needLB, since holders are reused.
		if (demandItemBean.rootCategoryId == 1) {
			((ImageView) holder.getView(R.id.needLB)).setImageResource(R.mipmap.ic_mianliao);
		} else if (demandItemBean.rootCategoryId == 2) {
			((ImageView) holder.getView(R.id.needLB)).setImageResource(R.mipmap.ic_fuliao);
		} else {
			((ImageView) holder.getView(R.id.needLB)).setImageDrawable(null);
		}
		
		TextView needName = holder.getView(R.id.needName);
		needName.setText(demandItemBean.description);
		NetImageView needFc = (NetImageView) holder.getView(R.id.needFc);
		// Only the first path is shown, so imgPathList must be non-null and hold at least one
		// entry, or get(0) throws.
		LoadImgUtil.loadHttpImage(needFc, demandItemBean.imgPathList.get(0));
		holder.setText(R.id.needTime, demandItemBean.createTime);
		// A value of 0 draws the title dark (f_333) and 1 draws it grey (f_999); any other value
		// sets no colour here.
		switch (demandItemBean.hasRead) {
			case 0://unread
				needName.setTextColor(LsApp.getContext().getResources().getColor(R.color.f_333));
				break;
			case 1://read
				needName.setTextColor(LsApp.getContext().getResources().getColor(R.color.f_999));
				break;
		}
		
		
	}
	
}
