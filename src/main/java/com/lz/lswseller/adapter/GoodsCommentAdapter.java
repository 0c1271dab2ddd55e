/*
 * Shows a goods item's buyer comments in a list, one row per comment with avatar, name, text and
 * time. When the merchant has replied, the row also shows the reply and its time. The first row
 * also carries a header with the description-match score passed in through setCommentSum. Rows are
 * reused, so every visibility is set on each bind.
 */
package com.lz.lswseller.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.GoodsCommentDetailBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.ViewHolder;
import com.lz.lswseller.widget.CircleImageView;

import java.util.ArrayList;

public class GoodsCommentAdapter extends BaseAdapter {

    private ArrayList<GoodsCommentDetailBean> commentList;

    private Activity activity;

    /**
     * Score text for the first row's header, read each time row 0 is bound. If it is set after the
     * list is drawn, it appears only once that row is redrawn, for example after
     * notifyDataSetChanged.
     */
    private String commentSum;

    /**
     * The is_replied value that marks a comment the merchant has answered; any other value hides
     * the reply block.
     */
    private final static int IS_REPLIED = 1;

    public GoodsCommentAdapter(Activity activitys, ArrayList<GoodsCommentDetailBean> commentLists) {
        activity = activitys;
        commentList = commentLists;
    }


    public void setCommentSum(String commentSum) {
        this.commentSum = commentSum;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCommentDetailBean bean = commentList.get(position);
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.goods_comment_item, null);
        }
        RelativeLayout llCommentNum = ViewHolder.get(convertView, R.id.llCommentNum);
        TextView tvCommentNum = ViewHolder.get(convertView, R.id.tvCommentNum);
        CircleImageView ivUserImage = ViewHolder.get(convertView, R.id.ivUserImage);
        TextView tvUserName = ViewHolder.get(convertView, R.id.tvUserName);
        TextView tvCommentComnent = ViewHolder.get(convertView, R.id.tvCommentComnent);
        TextView tvCommentTime = ViewHolder.get(convertView, R.id.tvCommentTime);
        LinearLayout llReturnCommnet = ViewHolder.get(convertView, R.id.llReturnCommnet);
        TextView tvReturnComment = ViewHolder.get(convertView, R.id.tvReturnComment);
        TextView tvReturnCommentTime = ViewHolder.get(convertView, R.id.tvReturnCommentTime);
        tvCommentNum.setText(Html.fromHtml("与描述相符：" + "<b><font color='#E74C3C'>" + commentSum + "</b>"));
        LoadImgUtil.loadHttpImage(ivUserImage, bean.getAvatar());
        tvUserName.setText(bean.getUsername());
        tvCommentTime.setText(bean.getComment_create_time());
        // The reply text and time are written on every row, replied or not; the visibility check
        // below decides whether they are seen.
        tvReturnComment.setText("[商家回评]" + bean.getReply_content());
        tvReturnCommentTime.setText(bean.getReply_time());
        if (bean.getIs_replied() == IS_REPLIED) {
            llReturnCommnet.setVisibility(View.VISIBLE);
        } else {
            llReturnCommnet.setVisibility(View.GONE);
        }
        tvCommentComnent.setText(bean.getContent());
        // Only position 0 shows the header. The else branch hides it again on a recycled row that
        // was once row 0.
        if (position == 0) {
            llCommentNum.setVisibility(View.VISIBLE);
        } else {
            llCommentNum.setVisibility(View.GONE);
        }
        return convertView;
    }
}
