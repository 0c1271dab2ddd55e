/*
 * ListView adapter for product comments. Each row shows the avatar, user name, comment text and
 * time, plus a merchant reply block that is visible only when is_replied equals IS_REPLIED. The
 * first row also shows a header with the match score passed to setCommentSum. The header reads
 * commentSum on every bind, so the score must be set before rows are drawn; until then, string
 * concatenation puts the word null into the header.
 */
package com.lz.lswseller.adapter.other;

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
	
	// 是否已经回复
	private static final int IS_REPLIED = 1;
	//存放评论列表数据
	private ArrayList<GoodsCommentDetailBean> commentList;
	//存放商品评论总数
	private String commentSum;
	private Activity activity;
	
	public GoodsCommentAdapter (Activity activitys, ArrayList<GoodsCommentDetailBean> commentLists){
		activity = activitys;
		commentList = commentLists;
	}
	
	/**
	 * The value is only read in getView, so rows already on screen keep the old score until the
	 * list is refreshed.
	 */
	public void setCommentSum(String commentSum){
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
		
		if(convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.goods_comment_item, null);
		}
		
		RelativeLayout llCommentNum = (RelativeLayout) ViewHolder.get(convertView, R.id.llCommentNum);
		TextView tvCommentNum = (TextView) ViewHolder.get(convertView, R.id.tvCommentNum);
		CircleImageView ivUserImage = (CircleImageView) ViewHolder.get(convertView, R.id.ivUserImage);
		TextView tvUserName = (TextView) ViewHolder.get(convertView, R.id.tvUserName);
		TextView tvCommentComnent = (TextView)ViewHolder.get(convertView, R.id.tvCommentComnent);
		TextView tvCommentTime = (TextView)ViewHolder.get(convertView, R.id.tvCommentTime);
		LinearLayout llReturnCommnet = (LinearLayout)ViewHolder.get(convertView, R.id.llReturnCommnet);
		TextView tvReturnComment = (TextView)ViewHolder.get(convertView, R.id.tvReturnComment);
		TextView tvReturnCommentTime = (TextView)ViewHolder.get(convertView, R.id.tvReturnCommentTime);
	
		// The score is wrapped in HTML bold and a red font tag, and Html.fromHtml turns it into
		// styled text. It is built for every row, but only row 0 makes it visible.
		tvCommentNum.setText(Html.fromHtml("与描述相符：<b><font color='#E74C3C'>"+commentSum+"</b>"));
        
		LoadImgUtil.loadHttpImage(ivUserImage, bean.getAvatar());
		
		tvUserName.setText(bean.getUsername());
		
		tvCommentTime.setText(bean.getComment_create_time());
		
		// Reply text and time are filled in even when there is no reply; the visibility check
		// below decides whether they are seen.
		tvReturnComment.setText("[商家回评]" + bean.getReply_content());
			
		tvReturnCommentTime.setText(bean.getReply_time());
		
		if(bean.getIs_replied() == IS_REPLIED){
			llReturnCommnet.setVisibility(View.VISIBLE);
		}else{
			llReturnCommnet.setVisibility(View.GONE);
		}
		tvCommentComnent.setText(bean.getContent());
		
		// The header shows only at position 0; other rows set it GONE so a recycled first row does
		// not carry its header elsewhere.
		if(position == 0){
			llCommentNum.setVisibility(View.VISIBLE);
		}else{
			llCommentNum.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
