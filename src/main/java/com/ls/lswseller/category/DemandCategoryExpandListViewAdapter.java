/*
 * Two-level list adapter: groups are the top-level category beans, and each group's children are
 * that bean's subCategoryList. Group and child rows are inflated only when no recycled convertView
 * is given, and the ViewHolder is kept in the view's tag for later reuse. Group rows show only the
 * name. Child rows also show checked styling, and ids are plain positions.
 */
package com.ls.lswseller.category;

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

public class DemandCategoryExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so the caller's later changes to the list show here after a data-set
     * change.
     */
    private List<DemandCategoryResBean> mDemandCategoryArray;

    public DemandCategoryExpandListViewAdapter(List<DemandCategoryResBean> demandCategoryArray) {
        mDemandCategoryArray = demandCategoryArray;
    }

    @Override
    public int getGroupCount() {
        return mDemandCategoryArray.size();
    }

    /**
     * A null bean or a null or empty subCategoryList counts as zero children; a sublist of 3 gives
     * 3.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childCnt = 0;
        DemandCategoryResBean demandCategoryBean = mDemandCategoryArray.get(groupPosition);
        if (demandCategoryBean != null) {
            List<DemandCategoryResBean> subDemandCategoryArray = demandCategoryBean.subCategoryList;
            if (subDemandCategoryArray != null && !subDemandCategoryArray.isEmpty()) {
                childCnt = subDemandCategoryArray.size();
            }
        }
        return childCnt;
    }

    @Override
    public DemandCategoryResBean getGroup(int groupPosition) {
        return mDemandCategoryArray.get(groupPosition);
    }

    @Override
    public DemandCategoryResBean getChild(int groupPosition, int childPosition) {
        // No null check; this relies on getChildrenCount reporting zero for a missing sublist, so
        // no child is requested there.
        return mDemandCategoryArray.get(groupPosition).subCategoryList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is unique only within its group, which is enough since hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating only for a missing convertView and storing the holder in its tag lets recycled
        // rows skip inflation and view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.demand_ml_type_select_group_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onGroupBindViewHolder(holder, getGroup(groupPosition), groupPosition);
        return holder.itemView;
    }

    private void onGroupBindViewHolder(ViewHolder holder, DemandCategoryResBean categoryBean, int position) {
        TextView tvGroup = holder.getView(R.id.tvGroup);
        tvGroup.setText(categoryBean.categoryName);
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.demand_ml_type_select_child_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onChildBindViewHolder(holder, getChild(groupPosition, childPosition), groupPosition, childPosition);
        return holder.itemView;
    }


    /**
     * Same styling as CategoryFLAdapter. Both branches always set the background and color, so a
     * recycled child row is fully reset.
     */
    private void onChildBindViewHolder(ViewHolder holder, DemandCategoryResBean categoryBean, int groupPosition, int childPosition) {
        TextView tvGroup = holder.getView(R.id.tvChild);
        tvGroup.setText(categoryBean.categoryName);
        if (categoryBean.isChecked) {
            holder.itemView.setBackgroundResource(R.drawable.fenlei_tabbg);
            tvGroup.setTextColor(Color.parseColor("#E74C3C"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#dfdfdf"));
            tvGroup.setTextColor(Color.parseColor("#666666"));
        }


    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list's child click listener.
        return true;
    }
}
