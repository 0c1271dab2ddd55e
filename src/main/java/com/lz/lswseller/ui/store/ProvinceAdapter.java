/*
 * Binds each ProvinceBean to a list row, showing its provinceName and colouring it with the app's
 * main colour when isChecked is true, or the standard dark colour otherwise. A null item leaves
 * the row as it is.
 */
package com.lz.lswseller.ui.store;

import android.content.Context;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.ProvinceBean;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

public class ProvinceAdapter extends AbsRecyclerAdapter<ProvinceBean>{
    public ProvinceAdapter(Context context, List<ProvinceBean> listData, int layoutID) {
        super(context, listData, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ProvinceBean data, int pos) {
        if(data!=null){
            TextView mProvince = (TextView) holder.itemView.findViewById(R.id.item_province);
            mProvince.setText(data.provinceName);
            boolean isChecked = data.isChecked;
            // Both branches set a colour, because rows are reused and would otherwise keep the
            // highlight of an earlier item.
            if (isChecked) {
                mProvince.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            } else {
                mProvince.setTextColor(mContext.getResources().getColor(R.color.f_333));
            }
        }
    }
}
