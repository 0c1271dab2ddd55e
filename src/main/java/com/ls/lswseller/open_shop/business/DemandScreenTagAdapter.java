/*
 * Binds each property group to a row showing the group name, with a red asterisk when it is
 * required, and a flow of tag chips built from the group's values. Chips whose name appears in the
 * group's checkedValues start selected, and custom values get their own background and text
 * colour. Taps on a chip or on the row's add button go to the listener set through
 * setOnTagCheckedListener, together with the row position; the adapter does not change selection
 * itself. addTempTag and deleteTempTag edit the value lists of the groups held in the temp fields,
 * so those fields must be set before either method has any effect.
 */
package com.ls.lswseller.open_shop.business;

import android.content.Context;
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

import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

class DemandScreenTagAdapter extends LsRecyclerView.AbsAdapter<DemandCategoryResBean.PropertyList> {
    private static final int ITEM_TYPE_CUSTOM = 1;

    private final Context           mContext;
    private final LayoutInflater    inflater;
    private OnTagCheckedListener    mOnTagCheckedListener;           //TAG回调
    private boolean                 isNotifyData;                    //是否需要刷新列表
    private DemandCategoryResBean.ValueListNew  tempTag;                 //临时要删除的item
    private DemandCategoryResBean.PropertyList  tempDeleteTagGroup;      //包含临时要删除的item的组
    private DemandCategoryResBean.PropertyList  tempAddTagGroup;         //包含临时要添加的item的组

    /**
     * Callbacks for chip taps and add-button taps; the position passed is that of the group row
     * when it was bound.
     */
    public interface OnTagCheckedListener {
        void onTagChecked(TextView view, int position);

        void onAddCustomItem(String goodsProperty_key, int position);
    }

    public DemandScreenTagAdapter(Context mContext, List<DemandCategoryResBean.PropertyList> list, int layoutID) {
        super(list, layoutID);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 删除临时标签
     */
    public void deleteTempTag() {
        // Does nothing unless a group holding the tag is set and has a value list. The removal
        // matches tempTag by equals, and only the flag is raised; the list is not redrawn here.
        if (this.tempDeleteTagGroup != null && this.tempDeleteTagGroup.valueListNew != null) {
            this.tempDeleteTagGroup.valueListNew.remove(this.tempTag);
            isNotifyData = true;
        }
    }

    /**
     * 为临时添加标签组添加标签
     *
     * @param tagValue 标签名
     */
    public void addTempTag(String tagValue) {
        // The new value is marked custom so onBindViewHolder draws it with the custom background
        // and colour; it appears only once that row is bound again.
        if (this.tempAddTagGroup != null && this.tempAddTagGroup.valueListNew != null) {
            DemandCategoryResBean.ValueListNew customTag = new DemandCategoryResBean.ValueListNew();
            customTag.custom = true;
            customTag.name = tagValue;
            this.tempAddTagGroup.valueListNew.add(customTag);
        }
    }

    @Override
    protected void onBindViewHolder(LsViewHolder vh, final DemandCategoryResBean.PropertyList obj, final int position) {
        TextView tvTagName = vh.getView(R.id.tvTagName);
        Button addItem = vh.getView(R.id.addItem);
        FlowLayout flowTag = vh.getView(R.id.flowTag);

        // The callback gets the group's propName rather than a value, so the listener knows which
        // group a custom value belongs to.
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnTagCheckedListener != null) {
                    mOnTagCheckedListener.onAddCustomItem(obj.propName, position);
                }
            }
        });

        if (obj.required) {
            // Html.fromHtml turns the markup into styled text, e.g. a propName of Size shows as
            // Size followed by a small red asterisk.
            tvTagName.setText(Html.fromHtml(String.format("%s<font color='#E74C3C'><small>*</small></font>", obj.propName)));
        } else {
            tvTagName.setText(obj.propName);
        }

        // Rows are recycled, so chips from the group bound earlier must be cleared first, or they
        // would pile up with the new ones.
        flowTag.removeAllViews();
        for (int i = 0, size = obj.valueListNew.size(); i < size; i++) {
            final DemandCategoryResBean.ValueListNew tag = obj.valueListNew.get(i);
            // Inflated with flowTag as parent so its layout params suit the FlowLayout, but not
            // attached until the addView call below.
            TextView tv = (TextView) inflater.inflate(R.layout.demand_category_tag_item, flowTag, false);
            tv.setText(tag.name);
            if (tag.custom) {
                tv.setBackgroundResource(R.drawable.bg_demand_category_custom);
                tv.setTextColor(Color.parseColor("#A2BBE9"));
            } else {
                tv.setBackgroundResource(R.drawable.selector_wihte_change_red);
                tv.setTextColor(mContext.getResources().getColor(R.color.f_666));
            }
            String checkedValues = obj.checkedValues;
            if (checkedValues != null) {
                // A tag is marked selected when its name is one of the values in checkedValues,
                // which holds a restored vidNames, joined with '、'.
                if (Arrays.asList(checkedValues.split("、")).contains(tag.name)) {
                    // Only ever set to true, and each chip is freshly inflated, so unmatched chips
                    // keep the default unselected state; e.g. checkedValues Red、Blue selects only
                    // the Red and Blue chips.
                    tv.setSelected(true);
                }
            }
            flowTag.addView(tv);
            // The tapped view itself is passed, so the listener can read its text and change its
            // selected state.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnTagCheckedListener != null) {
                        mOnTagCheckedListener.onTagChecked((TextView) view, position);
                    }
                }
            });
        }
    }

    public void setOnTagCheckedListener(OnTagCheckedListener listener) {
        mOnTagCheckedListener = listener;
    }

}
