/*
 * Recycler adapter whose rows show a property name above a flow of tag views, one for each entry
 * in the bean's valueList. During binding, each tag whose text exactly matches a value in
 * checkedValues is reported to the listener with the row position. Each tag also reports on click.
 * The adapter never sets the selected state itself; that is left to the listener.
 */
package com.ls.lswseller.category;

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

public class CategoryTagAdapter extends AbsRecyclerAdapter<CategoryTagPropertyBean> {

    /**
     * May be null; both report sites check before calling it.
     */
    private OnTagCheckedListener mOnTagCheckedListener;

    public CategoryTagAdapter(Context context, List<CategoryTagPropertyBean> data, int layoutID) {
        super(context, data, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CategoryTagPropertyBean pItem, final int position) {
        TextView tvTagName = holder.getView(R.id.tvTagName);
        final FlowLayout flowTag = holder.getView(R.id.flowTag);
        tvTagName.setText(pItem.propName);
        // Clears tag views from an earlier bind so a recycled row does not pile up tags.
        flowTag.removeAllViews();
        for (final String tag : pItem.valueList) {
            TextView tv = new TextView(mContext);
            tv.setText(tag);
            tv.setBackgroundResource(R.drawable.selector_wihte_change_red);
            // Builds a color state list from two base colors, so the text color follows the view's
            // state.
            ColorSelector colorSelector = ColorSelector.instance().setSelect(mContext.getResources().getColor(com.fenbelix.base.R.color.f_666), mContext.getResources().getColor(com.fenbelix.base.R.color.f_fff));
            ColorStateList colors = colorSelector.build();
            tv.setTextColor(colors);

            String checkedValues = pItem.checkedValues;
            // Exact match against each value in the comma-joined checkedValues.
            if (checkedValues != null && Arrays.asList(checkedValues.split(",")).contains(tag)) {
                // Fires before the view is added to flowTag, so the listener gets a view that is
                // not yet attached.
                if (mOnTagCheckedListener != null)
                    mOnTagCheckedListener.onTagChecked(tv, position);
            }

            flowTag.addView(tv);
            // The captured position is the row's adapter position, not the tag's index within the
            // row.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagCheckedListener != null)
                        mOnTagCheckedListener.onTagChecked((TextView) v, position);
                }
            });
        }
    }

    public void setOnTagCheckedListener(OnTagCheckedListener onTagCheckedListener) {
        mOnTagCheckedListener = onTagCheckedListener;
    }

    /**
     * categoryIndex is the adapter position of the row holding the tag.
     */
    public interface OnTagCheckedListener {
        void onTagChecked(TextView tagView, int categoryIndex);
    }
}
