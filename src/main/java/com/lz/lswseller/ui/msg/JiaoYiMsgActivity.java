/*
 * Shows one message loaded by the intent's "id" extra, lets the user reply from the keyboard, and
 * can open the linked order. onCreate binds the views and then requests the detail. The success
 * callback fills the views, stores order_id, is_click and is_reply, and posts reply status 1 on
 * the bus. A successful reply shows the label "回复：" with the text in tvHfShopInfo, hides the reply
 * frame and posts status 2 keyed by msgId.
 */
package com.lz.lswseller.ui.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.MessageInfoBean;
import com.lz.lswseller.bean.MessgaeBean;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.order.OrderDetailsActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.CircleImageView;
import com.lz.lswseller.widget.DrawableLeftCenterTextView;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.ToastUtil;

import java.lang.reflect.Type;

/**
 * 交易消息详情
 */
public class JiaoYiMsgActivity extends BaseActivity implements TextView.OnEditorActionListener {
	/**
	 * 交易消息内容
	 */
	private RelativeLayout rlGongQiuMsg;
	private DrawableLeftCenterTextView tvGongQiuMsg;
	private TextView tv_time;
	//个人信息
	private LinearLayout llUser;
	private CircleImageView nivUserIco;
	private TextView tvUserName;
	private TextView tvHf;
	private TextView tvButInfo;
	private TextView tvHfShop;
	private TextView tvHfShopInfo;
	private TextView tvHfTime;
	/**顶部导航**/
	private ImageView iv_back;
	private TextView tv_title;
	private TextView tvCommit;
	/**
	 * 底部回复框
	 */
	private FrameLayout fl;
	private EditText editMsg;

	private String msgId;//消息id
	/**
	 * Stays 0 until the detail has loaded; a zero value keeps the order link from opening.
	 */
	private int order_id;//订单编号
	private int is_click;//是否能点击
	private int is_reply;//是否要回复
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_trading);
		assignViews();
		// Runs after assignViews because the request uses msgId and the callback fills the views
		// bound there.
		getMsgDetail();
	}

	private void assignViews(){
		msgId=getIntent().getStringExtra("id");
		rlGongQiuMsg=(RelativeLayout) findViewById(R.id.rlGongQiuMsg);
		tvGongQiuMsg=(DrawableLeftCenterTextView) findViewById(R.id.tvGongQiuMsg);
		tv_time=(TextView) findViewById(R.id.tvTime);
		tvHf=(TextView) findViewById(R.id.tvHf);
		tvButInfo=(TextView) findViewById(R.id.tvButInfo);
		tvHfShop=(TextView) findViewById(R.id.tvHfShop);
		tvHfShopInfo=(TextView) findViewById(R.id.tvHfInfo);
		tvHfTime=(TextView) findViewById(R.id.tvHfTime);

		iv_back=(ImageView) findViewById(R.id.ivBack);
		tv_title=(TextView) findViewById(R.id.tvTitle);
		tvCommit=(TextView) findViewById(R.id.tvCommit);

		fl=(FrameLayout) findViewById(R.id.fl);
		editMsg=(EditText) findViewById(R.id.editMsg);

		llUser=(LinearLayout) findViewById(R.id.llUser);
		nivUserIco=(CircleImageView) findViewById(R.id.nivUserIco);
		tvUserName=(TextView) findViewById(R.id.tvUserName);
		tv_title.setText("交易消息");
		editMsg.setOnEditorActionListener(this);
		tvCommit.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		// The activity is the single click listener; onClick calls the base handler first and then
		// dispatches on the view id.
		tvButInfo.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ivBack:
				finish();
				break;
			case R.id.tvButInfo:
				// The order id goes out as a string under the key "extra_data", for example 1001
				// becomes "1001"; a tap while the condition fails just hides the button.
				if(is_click==1&&order_id != 0) {//是否能跳转
                    tvButInfo.setVisibility(View.VISIBLE);
					Bundle bundle = new Bundle();
					bundle.putString("extra_data", String.valueOf(order_id));
					startActivity(OrderDetailsActivity.class, bundle);
				}else{
					tvButInfo.setVisibility(View.GONE);
				}
				break;
			// Commit closes the screen without sending; only the Send action triggers replyMsg.
			case R.id.tvCommit:
				finish();
				break;
		}
	}
	private void getMsgDetail(){
		HttpUtil.doGetMsgInfo(msgId, new ImpHttpListener(){
			@Override
			public void onSuccess(String data, int code, String msg) {
				super.onSuccess(data, code, msg);
				// Non-200 codes are ignored, and a parse or view exception in the try is printed
				// without posting the status 1 event.
				if(code==200){
					try {
						Type type = new TypeToken<MessageInfoBean>() {
						}.getType();
						MessageInfoBean messageInfoBean = new Gson().fromJson(data,  type);
						setMsgDetail(messageInfoBean);
						MessgaeBean messgaeBean=new MessgaeBean();
						messgaeBean.setReply_status(1);
						// A null parse result falls back to the msgId from the intent.
						messgaeBean.setId(messageInfoBean == null ? msgId : messageInfoBean.getId());
						// Status 1 is keyed by the server-returned id when there is one.
						Bus.getDefault().post(messgaeBean);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		});
	}
    private void setMsgDetail(MessageInfoBean data) {
         if(data!=null){
			tvHf.setText(data.getContent());
			tv_time.setText(data.getCreate_time());
			order_id=data.getOrder_id();
			// A missing sender hides the user row like an empty uid does.
			if (data.getSender() == null || TextUtils.isEmpty(data.getSender().getUid())) {
				llUser.setVisibility(View.GONE);
			}else{
				llUser.setVisibility(View.VISIBLE);
				LoadImgUtil.loadHttpImage(nivUserIco, data.getSender().getAvatar());
				tvUserName.setText(data.getSender().getUsername());
			}
			// A non-empty submessage is split into a fixed label in tvHfShop and the text in
			// tvHfShopInfo; an empty one clears only the label and leaves tvHfShopInfo as it was.
			if("".equals(data.getSubmessage())){
				tvHfShop.setText("");
			}else{
				tvHfShop.setText("回复：");
				tvHfShopInfo.setText(data.getSubmessage());
			}
			 is_click=data.getIs_click();
			 is_reply=data.getIs_reply();
			// The button shows only when is_click is 1 and order_id is nonzero; for example,
			// is_click 0 with order 7 hides it.
			if(is_click==1&&order_id != 0){
                tvButInfo.setVisibility(View.VISIBLE);
			}else{
				tvButInfo.setVisibility(View.GONE);
			}
			// A value of 0 hides the input frame, so no reply can be typed; any other value shows
			// it.
			if(is_reply==0){
				fl.setVisibility(View.GONE);
			}else{
				fl.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEND://只有在键盘Action设置为Send时起作用
				String editContent =v.getText().toString();
				if (TextUtils.isEmpty(editContent)) {
					ToastUtil.showCenter(this, "没有回复内容");
				} else {
					replyMsg();
					hideKeyboard();
				}
				break;

		}
		// Every action id is consumed, whether or not it is Send.
		return true;
	}
	private void replyMsg(){
		// The reply body is read from editMsg at send time; the empty check was done on the same
		// view's text in onEditorAction.
		HttpUtil.doRepalyMsg(msgId, editMsg.getText().toString(), new ImpHttpListener(){
			@Override
			public void onSuccess(String response, String msg, int code) {
				super.onSuccess(response, msg, code);
				// The server message is shown as a toast for every code, not just 200.
				ToastUtil.showCenter(JiaoYiMsgActivity.this,msg);
				if(code==200){
					tvHfShop.setText("回复：");
					// The text is read again when the response arrives, so edits made while the
					// request was running are what get shown.
					tvHfShopInfo.setText(editMsg.getText().toString());
					fl.setVisibility(View.GONE);
					MessgaeBean messgaeBean=new MessgaeBean();
					messgaeBean.setReply_status(2);
					messgaeBean.setId(msgId);
					Bus.getDefault().post(messgaeBean);
				}
			}
		});
	}

}
