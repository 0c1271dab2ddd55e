/*
 * Renders each row of a seller's comment-management list, showing one goods item with its picture,
 * type and attribute icons, the buyer's star rating and comment, and either a reply box or the
 * reply already posted. getView builds a fresh row view on every call. Draft text,
 * remaining-character counts and the last tapped row are kept in adapter fields, so typing and
 * focus come back when rows are rebuilt. The submit button calls doCommitSellerComment, which
 * posts through HttpUtil behind one shared loading dialog. On a success code it marks the bean's
 * comment as replied and calls notifyDataSetChanged, so the row redraws showing the reply text.
 */
package com.lz.lswseller.adapter.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.GoodsCommentDetailBean;
import com.lz.lswseller.bean.GoodsInfoAndCommentBean;
import com.lz.lswseller.common.CODE;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.ViewHolder;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_utils.AppUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 卖家中心的商家中心对应的评论管理界面
 */

@SuppressLint("ViewHolder")
public class SellerCommentAdapter extends BaseAdapter {

    /**
     * Rows to display. The caller's list reference is stored as is, so changes the caller makes to
     * it show up after the next notifyDataSetChanged.
     */
    private List<GoodsInfoAndCommentBean> commentList;
    /**
     * Created on the first submit and reused for every later one; it is shown before each request
     * and dismissed in onFinish.
     */
    private LoadingDialog dialog;
    private Activity activity;

    /**
     * Remaining characters as last computed by whichever row's watcher ran most recently. It is
     * one field shared by all rows, not a value kept per row.
     */
    private int number;
    /**
     * Maximum reply length in characters, used both for the remaining-count label and for the
     * over-limit trim.
     */
    private int num = 150;
    /**
     * Draft reply text keyed by row position, so typing survives the row being rebuilt;
     * remainingByPosition keeps the remaining count per position.
     */
    private HashMap<Integer, String> draftByPosition = new HashMap<Integer, String>();
    private HashMap<Integer, Integer> remainingByPosition = new HashMap<Integer, Integer>();
    /**
     * Cursor index set after a draft is restored, equal to the text length (a 12-character draft
     * gives 12).
     */
    private int endtSelection;

    /**
     * Inflates rows through the activity's LayoutInflater and shows toasts and the loading dialog
     * in that activity.
     */
    public SellerCommentAdapter(Activity activity,
                                List<GoodsInfoAndCommentBean> commentList) {
        this.commentList = commentList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Row count equals the list size; a null list passed to the constructor throws here.
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the row's place in the list rather than a
        // particular comment.
        return position;
    }

    /**
     * Position of the row whose reply box was last released by a touch; -1 means none yet. getView
     * uses it to give that row focus again after the list redraws.
     */
    int mCurrentTouchIndex = -1;

    /**
     * Records which row's reply box the user tapped, so getView can restore focus to that box
     * after rebuilding rows.
     */
    private class onEditTextTouched implements View.OnTouchListener {
        private int position;

        public onEditTextTouched(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the release of a touch counts, so a scroll gesture that starts on the box does
            // not change the index unless it ends there.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentTouchIndex = position;
            }
            // Returning false also lets the EditText keep its normal touch handling, such as
            // placing the cursor and opening the keyboard.
            return false; //不消费此次事件
        }
    };


    /**
     * Builds and fills a new row for the position, then wires the reply box and submit button to
     * state captured for that position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsInfoAndCommentBean bean = commentList.get(position);
        // A new view is inflated on every call and convertView is not used, so listeners attached
        // below always go on a fresh EditText.
        View view = activity.getLayoutInflater().inflate(R.layout.order_seller_comment_item, null);
        NetImageView ivGoodsPic = (NetImageView) ViewHolder.get(view, R.id.iv_good_pic);
        TextView tvGoodsName = (TextView) ViewHolder.get(view, R.id.tv_good_name);
        NetImageView ivGoodsStyle = (NetImageView) ViewHolder.get(view, R.id.iv_good_style);
        NetImageView ivGoodsAttr = (NetImageView) ViewHolder.get(view, R.id.iv_good_attr);
        RatingBar rbRating = (RatingBar) ViewHolder.get(view, R.id.rb_star_rating);
        TextView tvCommentDetail = (TextView) ViewHolder.get(view, R.id.tv_comment_detail);
        //********卖家回评
        RelativeLayout rlSellerComment = (RelativeLayout) ViewHolder.get(view, R.id.rl_seller_comment);
        LinearLayout llFirst = (LinearLayout) ViewHolder.get(view, R.id.ll_first);
        //******回评
        TextView btnCommit = (TextView) ViewHolder.get(view, R.id.btn_commit_comment);
        TextView tvSellerComment = (TextView) ViewHolder.get(view, R.id.tv_seller_comment_detail);
        final TextView tvMaxNum = (TextView) ViewHolder.get(view, R.id.tv_input_max_num);
        final EditText etSellerComment = (EditText) ViewHolder.get(view, R.id.et_seller_comment);
        tvGoodsName.setText(bean.getGoods_name());
        LoadImgUtil.loadHttpImage(ivGoodsPic, bean.getGoods_img());
        // charactor is parsed from a string, so a non-numeric value throws NumberFormatException.
        // A value matching neither constant leaves the attribute icon at its layout default.
        int character = Integer.valueOf(bean.getCharactor());
        if (character == Constants.CASH_SALE) {
            ivGoodsAttr.setImageResource(R.mipmap.ic_spot_goods);
        } else if (character == Constants.CUSTOMIZE) {
            ivGoodsAttr.setImageResource(R.mipmap.ic_futures);
        }
        // goods_type 1 to 4 each pick their own style icon; any other number leaves the icon at
        // its layout default.
        int type = Integer.valueOf(bean.getGoods_type());
        switch (type) {
            case 1:
                ivGoodsStyle.setImageResource(R.mipmap.ic_sample_card);
                break;
            case 2:
                ivGoodsStyle.setImageResource(R.mipmap.ic_samplecloth);
                break;
            case 3:
                ivGoodsStyle.setImageResource(R.mipmap.ic_large);
                break;
            case 4://小样类型
                ivGoodsStyle.setImageResource(R.mipmap.ic_sample);
                break;
        }

        //********买家点评
        String rating = "" + bean.getComment().getScore();
        rbRating.setRating(Float.parseFloat(rating));
        String buyerComment = bean.getComment().getContent();
        int isReplied = bean.getComment().getIs_replied();
        // A row with no buyer text hides both the comment block and the reply box, whatever the
        // reply state.
        if (!TextUtils.isEmpty(buyerComment)) {
            llFirst.setVisibility(View.VISIBLE);
            tvCommentDetail.setText(buyerComment);
            if (isReplied == 0) {//未回评，显示可输入框和回复按钮
                rlSellerComment.setVisibility(View.VISIBLE);
                tvSellerComment.setVisibility(View.GONE);
            } else if (isReplied == 1) {//已回评，不能输入直接显示回评内容
                rlSellerComment.setVisibility(View.GONE);
                tvSellerComment.setVisibility(View.VISIBLE);
                tvSellerComment.setText(bean.getComment().getReply_content());
            }
        }else{
            llFirst.setVisibility(View.GONE);
            rlSellerComment.setVisibility(View.GONE);
        }
        // Each new row gets a listener holding its own position, which is how mCurrentTouchIndex
        // learns which row was tapped.
        etSellerComment.setOnTouchListener(new onEditTextTouched(position));
        // Focus is first cleared and then requested only for the last tapped row, so after a
        // redraw the cursor returns to the box the user was typing in.
        etSellerComment.clearFocus();
        if (position == mCurrentTouchIndex) {
            etSellerComment.requestFocus();
        }
        // The watcher is added before the draft is restored below, so the restoring setText also
        // runs afterTextChanged and refreshes the label and both maps.
        etSellerComment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Holds the full current text, which afterTextChanged compares with the limit.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is the limit minus the current length; for example, 148
                // characters gives 150 - 148 = 2.
                number = num - s.length();
                tvMaxNum.setText("还可以输入" + number + "字");
                selectionStart = etSellerComment.getSelectionStart();
                selectionEnd = etSellerComment.getSelectionEnd();
                // Over the limit, one character just before the cursor is removed. Typing a 151st
                // character at the end deletes the range 150 to 151. Changing s here runs this
                // watcher again, and with 150 characters that nested run does not trim.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    etSellerComment.setSelection(selectionStart);
                }
                // Saves the draft and the remaining count after every edit under the position
                // captured when the row was built, so a rebuilt row at that position can restore
                // them.
                draftByPosition.put(position, etSellerComment.getText().toString());
                remainingByPosition.put(position, number);
            }
        });

        // Brings back text typed before the row was rebuilt; with no saved draft, the box keeps
        // its layout's initial text.
        if (draftByPosition.get(position) != null) {
            etSellerComment.setText(draftByPosition.get(position));
        }
        if (remainingByPosition.get(position) != null) {
            tvMaxNum.setText("还可以输入" + number + "字");
        }
        // Places the cursor after the restored text rather than at the start.
        endtSelection = etSellerComment.length();
        etSellerComment.setSelection(endtSelection);
        // Submits the reply typed in this row's box for this row's buyer comment.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length string counts as empty, so a reply of only spaces is still
                // sent.
                if (TextUtils.isEmpty(etSellerComment.getText().toString())) {
                    ToastUtil.showCenter(activity, R.string.input_reply_content);
                } else {
                    String comment_id = bean.getComment().getComment_id();
                    String content = etSellerComment.getText().toString();
                    GoodsCommentDetailBean comment = bean.getComment();
                    doCommitSellerComment(comment_id, content, comment);
                }
            }
        });
        return view;
    }

    /**
     * 商家回评
     */
    private void doCommitSellerComment(final String comment_id, final String content,
                                       final GoodsCommentDetailBean comment) {
        // Shows the shared loading dialog, posts the reply and, on success, updates the comment
        // bean in place so the list redraws it as replied.
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
        }
        dialog.show();
        HttpUtil.doSellerComment(comment_id, content, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // Code -10 only shows a failure toast. Any code other than -10 or the success code
                // leaves the row unchanged here.
                if (baseModel.code == -10) {
                    ToastUtil.showCenter(activity, "服务器繁忙，回评失败");
                }
                if (baseModel.code == CODE.HTTP_RESPONSE_SUCCESS) {
                    // Closes the keyboard before showing the server's message, since the reply box
                    // goes away when the row redraws.
                    AppUtil.hideInputKeyboard(activity);
                    ToastUtil.showCenter(activity, baseModel.msg);
                    // The bean is the same object held in commentList, so setting these two fields
                    // makes the next getView show the reply text instead of the input box.
                    comment.setIs_replied(1);
                    comment.setReply_content(content);
                    // Triggers getView for visible rows, which applies the replied state set just
                    // above.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the dialog shown before the request; this runs in onFinish rather than
                // inside onSuccess.
                dialog.dismiss();
            }
        });
    }

}
