/*
 * Shows one row per property: the property name plus a flow of clickable text tags, one for each
 * entry in valueList. Tapping a tag, or binding a tag whose text appears in checkedValues, reports
 * the tag view and the row position to the registered OnTagCheckedListener. The adapter itself
 * keeps no selection state.
 */
package com.ls.lswseller.open_shop.business;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.ls.lswseller.model.CategoryTagPropertyBean;
import com.lz.lswseller.R;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.ViewHolder;
import com.evtaza.android_utils.ColorSelector;

import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

class CategoryTagAdapter extends AbsRecyclerAdapter<CategoryTagPropertyBean> {
    private OnTagCheckedListener mOnTagCheckedListener;

    public CategoryTagAdapter(Context context, List<CategoryTagPropertyBean> data, int layoutID) {
        super(context, data, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, CategoryTagPropertyBean obj, final int position) {
        TextView tvTagName = vh.getView(R.id.tvTagName);
        FlowLayout flowTag = vh.getView(R.id.flowTag);

        tvTagName.setText(obj.propName);
        // Tags are rebuilt from scratch on every bind. Clearing first stops a recycled row from
        // piling up tags left from earlier items.
        flowTag.removeAllViews();
        for (String str : obj.valueList) {
            TextView tv = new TextView(mContext);
            tv.setText(str);
            tv.setBackgroundResource(R.drawable.selector_wihte_change_red);
            // Each tag gets its own ColorStateList built from two theme colors, paired with the
            // selector background set above.
            ColorSelector colorSelector = ColorSelector.instance()
                    .setSelect(mContext.getResources().getColor(com.fenbelix.base.R.color.f_666), mContext.getResources().getColor(com.fenbelix.base.R.color.f_fff));
            ColorStateList colorStateList = colorSelector.build();
            tv.setTextColor(colorStateList);
            String checkedValues = obj.checkedValues;
            // Exact match against each value in the comma-joined checkedValues. The listener fires
            // on every bind of the row, not only on a tap.
            if (checkedValues != null && Arrays.asList(checkedValues.split(",")).contains(str)) {
                if (mOnTagCheckedListener != null)
                    mOnTagCheckedListener.onTagChecked(tv, position);
            }
            flowTag.addView(tv);
            // position is the row index captured at bind time, which lets the listener find the
            // property row that owns the tapped tag.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagCheckedListener != null)
                        mOnTagCheckedListener.onTagChecked((TextView) v, position);
                }
            });
        }
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops all reporting.
     */
    public void setOnTagCheckedListener(OnTagCheckedListener l) {
        mOnTagCheckedListener = l;
    }

    public interface OnTagCheckedListener {
        void onTagChecked(TextView v, int position);
    }
}
