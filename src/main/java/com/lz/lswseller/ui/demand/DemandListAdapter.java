/*
 * Binds one DemandBean to a recycled list row: thumbnail, a title prefixed by a goods-type icon,
 * creation time, view count and a voice marker. SuperRecyclerViewAdapter holds the items list and
 * the row layout given to the constructor, and onBindViewHolder reads the bean at the position and
 * fills the holder's views by id.
 */
package com.lz.lswseller.ui.demand;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.DemandBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 需求列表适配器
 */
public class DemandListAdapter extends SuperRecyclerViewAdapter<DemandBean> {

    public DemandListAdapter(List<DemandBean> items, @LayoutRes int layout) {
        super(items, layout);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        DemandBean needBean = items.get(position);
        //1.加载图片
        ImageView iv_thumb = (ImageView) holder.getView(R.id.iv_thumb);
        LoadImgUtil.loadHttpImage(iv_thumb, needBean.getImg_path());

        //2.处理标题
        TextView tv_descrip = (TextView) holder.getView(R.id.tv_descrip);

        // Clearing first matters because the title is built with append, and a reused row would
        // otherwise keep the previous item's text.
        tv_descrip.setText(null);
        Bitmap b = null;
        // goods_type 1 picks the fabric icon and 2 the accessories icon; any other value leaves b
        // null, so the title gets no icon.
        switch (needBean.getGoods_type()) {
            case 1:
                b = BitmapFactory.decodeResource(LsApp.getInstance().getResources(), R.mipmap.ic_fabric);
                break;
            case 2:
                b = BitmapFactory.decodeResource(LsApp.getInstance().getResources(), R.mipmap.ic_accessories);
                break;
        }
        String descrip = needBean.getDescrip();
        if (b != null) {
            // The ImageSpan covers all four placeholder characters, 0 to builder.length(), so only
            // the bitmap shows, followed by a space.
            SpannableStringBuilder builder = new SpannableStringBuilder("icon");
            ImageSpan imgSpan = new ImageSpan(LsApp.getInstance(), b);
            builder.setSpan(imgSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_descrip.append(builder);
            tv_descrip.append(" ");
        }
        tv_descrip.append(descrip);

        //3.发布时间
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        tv_date.setText(needBean.getCreate_time());

        //4.浏览次数
        TextView tv_viewNum = (TextView) holder.getView(R.id.tv_viewNum);
        tv_viewNum.setText(needBean.getView_num());

        //5.判断是否显示语音标志
        if (TextUtils.isEmpty(needBean.getVoice_path())) {
            // Both branches set visibility because rows are reused; INVISIBLE keeps the icon's
            // space, so rows line up with or without a voice note.
            holder.getView(R.id.iv_voice).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.iv_voice).setVisibility(View.VISIBLE);
        }
    }


}
