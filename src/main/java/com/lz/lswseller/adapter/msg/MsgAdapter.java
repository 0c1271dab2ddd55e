/*
 * Binds message rows with a fixed order heading and a fixed "view order details" label; the image
 * from item.img and the content text are the only parts that vary per message.
 */
package com.lz.lswseller.adapter.msg;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.msg.MessageBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;
import com.lz.lswseller.widget.TextViewLayout;

import java.util.List;

public class MsgAdapter extends AbsCommonAdapter<MessageBean>  {

    public MsgAdapter(Context context, List<MessageBean> itemDatas, @LayoutRes int layoutRes) {
        super(context, itemDatas, layoutRes);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, MessageBean item) {
        if (item != null){
            viewHolder.setText(R.id.tradingStatus,"您的订单");
            NetImageView ivMsg= viewHolder.getView(R.id.ivMsg);
            LoadImgUtil.loadHttpImage(ivMsg,item.img);
            viewHolder.setText(R.id.tvMsgContent,item.content);
            TextViewLayout tvSee = viewHolder.getView(R.id.tvSee);
            // The label is set through TextViewLayout's left text, not through setText on the
            // holder like the other text.
            tvSee.setLeftText("查看订单详情");
        }
    }
}
