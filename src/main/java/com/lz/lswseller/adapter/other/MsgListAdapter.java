/*
 * Shows messages in a RecyclerView whose rows are swipe-to-reveal layouts with a delete action.
 * The message type picks each row's label and icon, and the reply status adds a trailing status
 * icon. Open swipe rows are tracked in one shared list, so opening or starting to open a row
 * closes the others with animation. Tapping delete passes the message id and position to the
 * listener given at construction.
 */
package com.lz.lswseller.adapter.other;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.MessgaeBean;
import com.evtaza.android_widget.layout.BGASwipeItemLayout;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;
import com.evtaza.android_widget.recyclerview.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends SuperRecyclerViewAdapter<MessgaeBean> {

    /**
     * Holds the swipe layouts that are open. The open callback adds to it, and the close callback
     * or closeOpenedSwipeItemLayoutWithAnim removes from it.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    private final OnDeleteMsg mOnDelMsgListener;

    public MsgListAdapter(List<MessgaeBean> items, @LayoutRes int layout, OnDeleteMsg deleteMsg) {
        super(items, layout);
        mOnDelMsgListener = deleteMsg;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        MessgaeBean item = items.get(position);

        // Types other than 1 to 3 set none of the four views, leaving whatever a recycled row
        // held.
        switch (item.getType()) {
            case 1: //系统
                holder.setText(R.id.tvMsgType, "系统消息")
                        .setText(R.id.tvMsgContent, item.getContent())
                        .setImageResource(R.id.ivMsg, R.mipmap.msg_ic_system)
                        .setText(R.id.tvMsgTime, item.getCreate_time());
                break;
            case 2: //交易
                holder.setText(R.id.tvMsgType, "交易消息")
                        .setText(R.id.tvMsgContent, item.getContent())
                        .setImageResource(R.id.ivMsg, R.mipmap.msg_ic_business)
                        .setText(R.id.tvMsgTime, item.getCreate_time());
                break;
            case 3: //供求
                holder.setText(R.id.tvMsgType, "供求消息")
                        .setText(R.id.tvMsgContent, item.getContent())
                        .setImageResource(R.id.ivMsg, R.mipmap.msg_ic_supply)
                        .setText(R.id.tvMsgTime, item.getCreate_time());
                break;
        }

        //0未查看 1已查看 2已回复
        switch (item.getReply_status()) {
            case 0:
                holder.setTextViewDrawableRight(R.id.tvMsgType, LsApp.getInstance().getResources().getDrawable(R.mipmap.ic_weichakan));
                break;
            case 1:
                holder.setTextViewDrawableRight(R.id.tvMsgType, LsApp.getInstance().getResources().getDrawable(R.mipmap.ic_yichakan));
                break;
            case 2:
                holder.setTextViewDrawableRight(R.id.tvMsgType, LsApp.getInstance().getResources().getDrawable(R.mipmap.ic_yihuifu));
                break;
        }

        // A new listener is attached on every bind, capturing this bind's position.
        holder.getView(R.id.tv_item_swipe_delete).setOnClickListener(new OnSwipeItemClickListener(position));

        BGASwipeItemLayout swipeItemLayout = (BGASwipeItemLayout) holder.itemView;
        // Closes without animation because the holder may be reused from a row that was left open.
        swipeItemLayout.close();
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // The others are closed and the list emptied before this layout is added, so it
                // becomes the only recorded open row.
                MsgListAdapter.this.closeOpenedSwipeItemLayoutWithAnim();
                MsgListAdapter.this.mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                MsgListAdapter.this.mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                MsgListAdapter.this.closeOpenedSwipeItemLayoutWithAnim();
            }
        });
    }

    /**
     * Animates each recorded layout closed, then empties the list.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    class OnSwipeItemClickListener implements View.OnClickListener {

        private int mPosition;

        public OnSwipeItemClickListener(int position) {
            mPosition = position;
        }

        /**
         * Looks up the item by the stored position, so it reports the index the row had when it
         * was last bound. The adapter removes nothing itself and leaves deletion to the listener,
         * which may be null.
         */
        @Override
        public void onClick(View v) {
            MessgaeBean messgaeBean = items.get(mPosition);
            String id = messgaeBean.getId();

            if (mOnDelMsgListener != null) {
                mOnDelMsgListener.onDelMsg(id, mPosition);
            }


        }
    }


    /**
     * Implemented by the host to delete a message; it receives the message id and the adapter
     * position it was taken from.
     */
    public interface OnDeleteMsg {
        void onDelMsg(String id, int position);
    }

}
