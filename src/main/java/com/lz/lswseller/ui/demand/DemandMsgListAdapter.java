/*
 * Binds each MessgaeBean to a chat-style row whose avatar sits on the shop side or the user side,
 * depending on isSaler. For each row one avatar view is hidden and the other shown, then the
 * avatar image, name, content and time are filled in.
 */
package com.lz.lswseller.ui.demand;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.MessgaeBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.List;

public class DemandMsgListAdapter extends SuperRecyclerViewAdapter<MessgaeBean> {
    public DemandMsgListAdapter(List<MessgaeBean> items, @LayoutRes int mLayoutResId) {
        super(items, mLayoutResId);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        MessgaeBean bean = items.get(position);
        NetImageView userFace;
        // Both avatar views are set on every bind because holders are recycled, and a row last
        // used for the other side would otherwise keep its old visibility.
        if (bean.isSaler()) {
            userFace = (NetImageView) holder.getView(R.id.iv_shopFace);
            holder.getView(R.id.iv_userFace).setVisibility(View.GONE);
        } else {
            userFace = (NetImageView) holder.getView(R.id.iv_userFace);
            holder.getView(R.id.iv_shopFace).setVisibility(View.GONE);
        }
        // Shown again explicitly, since an earlier bind of the opposite kind may have set this
        // view to GONE.
        userFace.setVisibility(View.VISIBLE);
        LoadImgUtil.loadHttpImage(userFace, bean.getAvatar());
        holder.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_replyContent, bean.getContent())
                .setText(R.id.tv_replyTime, bean.getCreate_time());
    }
}
