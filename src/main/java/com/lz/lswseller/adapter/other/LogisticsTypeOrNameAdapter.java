/*
 * Shows LogisticsNameBean names as centred text rows built in code, with no layout file. A
 * recycled row keeps its styling and only receives new text.
 */
package com.lz.lswseller.adapter.other;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.LogisticsNameBean;

import java.util.ArrayList;

/**
 * 发货方式 / 物流公司选择列表，每行45dp高，只显示名称
 */
public class LogisticsTypeOrNameAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<LogisticsNameBean> mList;

    public LogisticsTypeOrNameAdapter(Activity activity, ArrayList<LogisticsNameBean> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list is stored by reference, so changes to it show up after notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is itself the TextView, so a recycled convertView is cast straight back to one.
        TextView tvName = (TextView) convertView;
        if (tvName == null) {
            // The sheet's height is worked out from 45dp per row.
            float density = mActivity.getResources().getDisplayMetrics().density;
            tvName = new TextView(mActivity);
            // The row height is 45dp converted to pixels and truncated; on a density-3 screen that
            // gives 135 px.
            tvName.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setTextColor(mActivity.getResources().getColor(R.color.f_333));
        }
        // Text is set for every row, new or recycled, so a reused row never shows its previous
        // name.
        tvName.setText(mList.get(position).getName());
        return tvName;
    }
}
