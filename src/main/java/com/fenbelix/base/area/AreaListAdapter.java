/*
 * Binds each AreaBean's name into the tv_name view of the item layout, leaving list handling to
 * LsBaseAdapter.
 */
package com.fenbelix.base.area;

import android.support.annotation.LayoutRes;

import com.fenbelix.base.R;
import com.fenbelix.base.area.mvp.AreaBean;
import com.fenbelix.widget.LsBaseAdapter;
import com.fenbelix.widget.LsViewHolder;

import java.util.List;

public class AreaListAdapter extends LsBaseAdapter<AreaBean> {

    public AreaListAdapter(List<AreaBean> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, AreaBean areaBean, int i) {
        lsViewHolder.setText(R.id.tv_name,areaBean.name);
    }
}
