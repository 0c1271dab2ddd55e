/*
 * Shows one statistic per grid cell: the element's title as its label and its num value as the
 * count text.
 */
package com.fenbelix.base.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.fenbelix.base.R;
import com.fenbelix.model.HomeDetailsBean.ListEntity.ElementListEntity;
import com.fenbelix.widget.LsBaseAdapter;
import com.fenbelix.widget.LsViewHolder;

import java.util.List;

public class HomeUserStatAdapter extends LsBaseAdapter<ElementListEntity> {
    public HomeUserStatAdapter(List<ElementListEntity> list, int layoutID) {
        super(list, layoutID);
    }

    @Override
    public void onBindViewHolder(LsViewHolder vh, ElementListEntity card, int position) {

        TextView mCountText = (TextView)vh.getView(R.id.home_user_stat);
        TextView mCountNumber = (TextView)vh.getView(R.id.home_user_number);
        String mTitle;

        // A null card leaves both views unchanged. An empty title keeps the existing label, while
        // num is always written, so a num of 12 shows "12".
        if(card != null) {
            mTitle = card.title;

            if (!TextUtils.isEmpty(mTitle)) {
                mCountText.setText(mTitle);
            }

            mCountNumber.setText(String.valueOf(card.num));
        }
    }
}
