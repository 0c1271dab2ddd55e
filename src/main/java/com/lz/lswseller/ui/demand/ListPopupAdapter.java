/*
 * Adapter that builds plain, centred TextView rows for a list of DemandPopBean items. The checked
 * item is coloured app_main_color and the others f_333.
 */
package com.lz.lswseller.ui.demand;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.DemandPopBean;

import java.util.List;

/**
 * 求购类型筛选弹框的列表，选中项用主色显示
 */
public class ListPopupAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<DemandPopBean> mList;

    public ListPopupAdapter(Activity activity, List<DemandPopBean> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and convertView is only a TextView this adapter created, so the cast
        // holds. Size and style are set once; text and colour are reset on every call.
        TextView tvName = (TextView) convertView;
        if (tvName == null) {
            float density = mActivity.getResources().getDisplayMetrics().density;
            tvName = new TextView(mActivity);
            // The row height is 44 dp converted to pixels; at a density of 3.0 that is 132 px.
            tvName.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        DemandPopBean bean = mList.get(position);
        tvName.setText(bean.getName());
        tvName.setTextColor(mActivity.getResources().getColor(bean.isChecked() ? R.color.app_main_color : R.color.f_333));
        return tvName;
    }

    /**
     * Returns the adapter's own list, so edits to it change the rows once notifyDataSetChanged is
     * called.
     */
    public List<DemandPopBean> getData() {
        return mList;
    }
}
