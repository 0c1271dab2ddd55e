/*
 * Binds one item per property: a title, with a red asterisk when the property is required, and a
 * FlowLayout of tag TextViews built from valueListNew. Views do not keep selection; each bind
 * rebuilds the tags and selects those whose names appear in the comma-separated checkedValues,
 * which the listener writes. Tag taps go to OnTagCheckedListener with the item position.
 * Long-clicking a custom tag records it in tempDeleteTagGroup and tempTag for deleteTempTag.
 * addTempTag appends a custom tag to tempAddTagGroup.
 */
package com.ls.lswseller.category;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ls.lswseller.model.DemandCategoryResBean;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;
import com.evtaza.android_utils.ColorSelector;

import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 二级标签Adapter
 */
public class DemandScreenTagAdapter extends LsRecyclerView.AbsAdapter<DemandCategoryResBean.PropertyList> {

    private static final int ITEM_TYPE_CUSTOM = 1;
    private OnTagCheckedListener mOnTagCheckedListener;
    private final Context mContext;
    private final LayoutInflater inflater;

    /**
     * Set together with tempTag by a long-click on a custom tag; deleteTempTag removes tempTag
     * from this group's list.
     */
    private DemandCategoryResBean.PropertyList tempDeleteTagGroup;

    private DemandCategoryResBean.PropertyList tempAddTagGroup;

    private DemandCategoryResBean.ValueListNew tempTag;


    private boolean isNotifyData;


    public DemandScreenTagAdapter(Context context, List<DemandCategoryResBean.PropertyList> list, int layoutID) {
        super(list, layoutID);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Removes the last long-clicked custom tag from its group's list. It does not refresh the list
     * itself, so the caller must notify the adapter.
     */
    public void deleteTempTag() {
        // 删除长按选中的临时自定义标签
        if (tempDeleteTagGroup != null && tempDeleteTagGroup.valueListNew != null) {
            tempDeleteTagGroup.valueListNew.remove(tempTag);
            isNotifyData = true;
        }
    }

    /**
     * Does nothing unless tempAddTagGroup and its list are set. The new tag has custom=true, so
     * the next bind gives it the custom style and a long-click handler.
     */
    public void addTempTag(String tagName) {
        if (tempAddTagGroup != null && tempAddTagGroup.valueListNew != null) {
            DemandCategoryResBean.ValueListNew customTag = new DemandCategoryResBean.ValueListNew();
            customTag.custom = true;
            customTag.name = tagName;
            tempAddTagGroup.valueListNew.add(customTag);
        }

    }

    @Override
    protected void onBindViewHolder(LsViewHolder vh, DemandCategoryResBean.PropertyList obj, final int position) {


        TextView tvTagName = (TextView) vh.getView(R.id.tvTagName);
        Button addItem = (Button) vh.getView(R.id.addItem);
        addItem.setVisibility(View.GONE);

        FlowLayout flowTag = (FlowLayout) vh.getView(R.id.flowTag);
        boolean required = obj.required;
        if (required) {
            tvTagName.setText(Html.fromHtml(String.format("%s<font color='#E74C3C'><small>*</small></font>",
                    obj.propName)));
        } else {
            tvTagName.setText(obj.propName);
        }
        flowTag.removeAllViews();
        int size = obj.valueListNew.size();
        for (int i = 0; i < size; i++) {
            final DemandCategoryResBean.ValueListNew tag = obj.valueListNew.get(i);
            final TextView tv = (TextView) inflater.inflate(R.layout.demand_category_tag_item, flowTag, false);
            tv.setText(tag.name);
            // Custom tags get a fixed text color. Normal tags get a selector background and a
            // ColorStateList, so their colors follow the selected state set below and in
            // onTagChecked.
            if (tag.custom) {
                tv.setBackgroundResource(R.drawable.bg_demand_category_custom);
                tv.setTextColor(Color.parseColor("#A2BBE9"));
                tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The listener is called without a null check, so setOnTagCheckedListener
                        // must have been called before a custom tag is long-pressed.
                        mOnTagCheckedListener.onLongClickCustomTag(v, position, obj.propName, tag.name);
                        tempDeleteTagGroup = obj;
                        tempTag = tag;
                        return true;
                    }
                });
            } else {
                tv.setBackgroundResource(R.drawable.selector_wihte_change_red);
                ColorSelector colorSelector = ColorSelector.instance()
                        .setSelect(mContext.getResources().getColor(com.fenbelix.base.R.color.f_666), mContext.getResources().getColor(com.fenbelix.base.R.color.f_fff));
                ColorStateList build = colorSelector.build();
                tv.setTextColor(build);
            }
            String checkedValues = obj.checkedValues;
            // Exact match against each value in the comma-joined checkedValues. This only ever sets
            // selected to true.
            if (checkedValues != null && Arrays.asList(checkedValues.split(",")).contains(tag.name)) {
                // For example, checkedValues "red,blue" selects the tags named "red" and "blue"
                // but not one named "re".
                tv.setSelected(true);
            }
            flowTag.addView(tv);
            // Forwards the tapped view and the item position; the listener toggles the view's
            // selected state and rewrites checkedValues for this property.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagCheckedListener != null) {
                        mOnTagCheckedListener.onTagChecked((TextView) v, position);
                    }
                }
            });
        }

    }

    public void setOnTagCheckedListener(OnTagCheckedListener l) {
        mOnTagCheckedListener = l;
    }

    /**
     * onTagChecked gets the tapped tag view and its property's item position. onLongClickCustomTag
     * fires only for custom tags, with the property name and the tag name.
     */
    public interface OnTagCheckedListener {

        void onTagChecked(TextView tv, int position);

        void onLongClickCustomTag(View v, int position, String tag, String tagName);

    }

}
