/*
 * Adapts a two-level category tree to an ExpandableListView: each top-level DemandCategoryResBean
 * is a group, and the entries of its subCategoryList are the children. Group rows show only the
 * name, while child rows also reflect isChecked. Callers toggle isChecked on the beans and then
 * repaint with notifyDataSetChanged. Row views are inflated once and reused through a ViewHolder
 * stored in each view's tag.
 */
package com.ls.lswseller.open_shop.business;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ls.lswseller.model.DemandCategoryResBean;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.base.ViewHolder;

import java.util.List;

class DemandCategoryExpandListViewAdapter extends BaseExpandableListAdapter {
    private List<DemandCategoryResBean> mDemandCategoryArray;

    /**
     * Keeps the caller's list itself, so getData returns the same objects that callers mutate.
     */
    public DemandCategoryExpandListViewAdapter(List<DemandCategoryResBean> demandCategory) {
        mDemandCategoryArray = demandCategory;
    }

    @Override
    public int getGroupCount() {
        return mDemandCategoryArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DemandCategoryResBean demandCategoryBean = mDemandCategoryArray.get(groupPosition);
        // A null group, or a missing or empty subCategoryList, counts as zero children. getChild
        // has no such guard, so it expects indices within getChildrenCount.
        if (demandCategoryBean == null)
            return 0;
        List<DemandCategoryResBean> subDemandCategoryArray = demandCategoryBean.subCategoryList;
        return subDemandCategoryArray == null || subDemandCategoryArray.isEmpty() ? 0 : subDemandCategoryArray.size();
    }

    @Override
    public DemandCategoryResBean getGroup(int groupPosition) {
        return mDemandCategoryArray.get(groupPosition);
    }

    @Override
    public DemandCategoryResBean getChild(int groupPosition, int childPosition) {
        return mDemandCategoryArray.get(groupPosition).subCategoryList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
        // to track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView is a row this method inflated earlier, so its tag is the
        // ViewHolder set at inflation.
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.demand_ml_type_select_group_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        onGroupBindViewHolder(viewHolder, getGroup(groupPosition), groupPosition);
        return viewHolder.itemView;

    }

    private void onGroupBindViewHolder(ViewHolder vh, DemandCategoryResBean obj, int position) {
        TextView tvGroup = vh.getView(R.id.tvGroup);
        tvGroup.setText(obj.categoryName);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.demand_ml_type_select_child_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        onChildBindViewHolder(viewHolder, getChild(groupPosition, childPosition), groupPosition, childPosition);
        return viewHolder.itemView;
    }

    private void onChildBindViewHolder(ViewHolder vh, DemandCategoryResBean obj, int groupPosition, int childPosition) {
        TextView tvGroup = vh.getView(R.id.tvChild);
        tvGroup.setText(obj.categoryName);
        // Each branch sets both the background and the text color, which resets recycled child
        // rows.
        if (obj.isChecked) {
            vh.itemView.setBackgroundResource(R.drawable.fenlei_tabbg);
            tvGroup.setTextColor(Color.parseColor("#E74C3C"));
        } else {
            vh.itemView.setBackgroundColor(Color.parseColor("#dfdfdf"));
            tvGroup.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which lets child taps reach the OnChildClickListener in
        // BusinessMLFragment.
        return true;
    }

    public List<DemandCategoryResBean> getData() {
        return mDemandCategoryArray;
    }
}
