/*
 * Binds each city row to its cityName and colours the text app_main_color when the CityBean's
 * isChecked flag is set, otherwise f_333.
 */
package com.lz.lswseller.ui.store;

import android.content.Context;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.CityBean;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

public class CityAdapter extends AbsRecyclerAdapter<CityBean> {

    public CityAdapter(Context context, List<CityBean> list, int layoutID) {
        super(context, list, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, CityBean obj, int position) {
        // A null item is skipped and the recycled row keeps its old text and colour. Both colours
        // are set explicitly, because reused rows must lose an earlier highlight.
        if (obj!=null){
            TextView mCity = (TextView) vh.itemView.findViewById(R.id.item_city);
            mCity.setText(obj.cityName);
            boolean isChecked =obj.isChecked;
            if (isChecked){
                mCity.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            }else {
                mCity.setTextColor(mContext.getResources().getColor(R.color.f_333));
            }
        }
    }
}
