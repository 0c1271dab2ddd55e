/*
 * Draws logistics tracking entries as a vertical timeline in which each row has a dot and three
 * line segments. Every bind first resets the dot, segments and text colors to the gray defaults.
 * It then changes them by the row's place in the list, using the holder position and getCount from
 * the base adapter. The first row is drawn as the newest entry in green.
 */
package com.lz.lswseller.adapter.logistics;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.logistics.LogisticsBean;

import java.util.List;

/**
 * 物流详情适配器
 */
public class LogisticsAdapter extends AbsCommonAdapter<LogisticsBean.Info> {

    public LogisticsAdapter(Context context, List<LogisticsBean.Info> itemDatas, @LayoutRes int layoutRes) {
        super(context, itemDatas, layoutRes);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, LogisticsBean.Info item) {
        if (item != null) {
            ImageView tv_sign = viewHolder.getView(R.id.tv_sign);
            View startLine = viewHolder.getView(R.id.startLine);
            View middleLine = viewHolder.getView(R.id.middleLine);
            View endLine = viewHolder.getView(R.id.endLine);

            // The reset is needed because holders are reused; without it, a row that was once
            // first or last would keep its hidden segments or green color.
            endLine.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.VISIBLE);
            startLine.setVisibility(View.VISIBLE);

            tv_sign.setImageResource(R.mipmap.ic_gray_circle);
            TextView tvTime = viewHolder.getView(R.id.tvTime);
            TextView tvContent = viewHolder.getView(R.id.tvContent);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.f_999));
            tvContent.setTextColor(mContext.getResources().getColor(R.color.f_999));
            if (item != null) {
                tvContent.setText(item.context);//内容
                tvTime.setText(item.time);//时间
                // Position 0 hides endLine and middleLine, the last position hides startLine and
                // middleLine, and every other row hides startLine and endLine, leaving only
                // middleLine. With a single entry, position 0 is also the last, but the first
                // branch wins, so only startLine stays visible.
                if (viewHolder.getmPosition() == 0) {   //当物流状态为最新时，小圆点换掉颜色
                    tv_sign.setImageResource(R.mipmap.ic_green_circle);
                    endLine.setVisibility(View.INVISIBLE);
                    middleLine.setVisibility(View.INVISIBLE);
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.c_27ae60));
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.c_27ae60));
                } else if (viewHolder.getmPosition() == getCount() - 1) {   //当物流状态为最后一条时，隐藏部分连线
                    startLine.setVisibility(View.INVISIBLE);
                    middleLine.setVisibility(View.INVISIBLE);
                } else {
                    startLine.setVisibility(View.INVISIBLE);
                    endLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
