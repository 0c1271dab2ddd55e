/*
 * Binds logistics tracking entries into a RecyclerView as a vertical timeline of text and time.
 * The row's position decides which connector line shows and whether the marker and texts are drawn
 * selected, so only the first entry stands out.
 */
package com.lz.lswseller.adapter.other;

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
        final LogisticsBean bean = items.get(position);

        View startLine = viewHolder.getView(R.id.startLine);

        View endLine = viewHolder.getView(R.id.endLine);

        View middleLine = viewHolder.getView(R.id.middleLine);

        ImageView tv_sign = (ImageView) viewHolder.getView(R.id.tv_sign);

        TextView tvContext = (TextView) viewHolder.getView(R.id.tvContext);

        TextView tvTime = (TextView) viewHolder.getView(R.id.tvTime);

        // All three lines are hidden first because a recycled holder may still show the line from
        // its previous position.
        startLine.setVisibility(View.GONE);
        endLine.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        // This check comes first, so a one-item list treats its row as the first one: it gets the
        // start line and the selected state, never the end line.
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
