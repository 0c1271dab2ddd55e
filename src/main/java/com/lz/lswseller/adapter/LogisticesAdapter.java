/*
 * Draws logistics tracking records as a vertical timeline in a recycler view, one record per row
 * with its text and time. The row's position decides its connector line and highlight. The first
 * row is selected and gets the start line, the last gets the end line, and rows between get the
 * middle line.
 */
package com.lz.lswseller.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.LogisticsBean;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.List;

public class LogisticesAdapter extends SuperRecyclerViewAdapter<LogisticsBean> {


    public LogisticesAdapter(List<LogisticsBean> items, @LayoutRes int layout) {
        super(items, layout);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder viewHolder, int position) {
        LogisticsBean bean = items.get(position);

        View startLine = viewHolder.getView(R.id.startLine);
        View endLine = viewHolder.getView(R.id.endLine);
        View middleLine = viewHolder.getView(R.id.middleLine);
        ImageView tv_sign = (ImageView) viewHolder.getView(R.id.tv_sign);
        TextView tvContext = (TextView) viewHolder.getView(R.id.tvContext);
        TextView tvTime = (TextView) viewHolder.getView(R.id.tvTime);
        // All three lines are hidden first, so a reused holder ends up with exactly one visible.
        startLine.setVisibility(View.GONE);
        endLine.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        // Position 0 is tested first, so a one-record list shows the start line and highlight, not
        // the end line. With three records, positions 0, 1 and 2 get the start, middle and end
        // lines.
        if (position == 0) {
            startLine.setVisibility(View.VISIBLE);
            tv_sign.setSelected(true);
            tvContext.setSelected(true);
            tvTime.setSelected(true);
        } else if (position == getItemCount() - 1) {
            endLine.setVisibility(View.VISIBLE);
            tv_sign.setSelected(false);
            tvContext.setSelected(false);
            tvTime.setSelected(false);
        } else {
            middleLine.setVisibility(View.VISIBLE);
            tv_sign.setSelected(false);
            tvContext.setSelected(false);
            tvTime.setSelected(false);
        }
        tvContext.setText(bean.getContext());
        tvTime.setText(bean.getTime());
    }
}
