/*
 * Lists the selection strings one per row, putting each string into the row's chooseItemInfo text
 * view, with no extra formatting or click handling.
 */
package com.ls.lswseller.open_shop.business;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;

import java.util.List;

public class ChooseItemAdapter extends LsRecyclerView.AbsAdapter<String> {

    public ChooseItemAdapter(List<String> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, String item, int position) {
        TextView itemInfo = (TextView) lsViewHolder.getView(R.id.chooseItemInfo);
        itemInfo.setText(item);
    }
}
