/*
 * Shows one message whose detail is loaded by the intent's "id" extra, lets the user send a reply,
 * and reports the message's reply status on the event bus. onCreate binds the views and then
 * requests the detail. The success callback parses the JSON into MessageInfoBean, fills the views,
 * stores demand_id, is_click and is_reply for the click handler, and posts reply status 1. Sending
 * from the keyboard posts the reply text; on code 200 the reply is shown, the reply frame is
 * hidden and status 2 is posted.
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
import com.lz.lswseller.ui.demand.DemandDetailsActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.CircleImageView;
import com.lz.lswseller.widget.DrawableLeftCenterTextView;
import com.lz.lswseller.widget.NetImageView;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.ToastUtil;

import java.lang.reflect.Type;

/**
 * 供求消息详情
 */
public class GongQiuMsgActivity extends BaseActivity implements TextView.OnEditorActionListener {
	/**
	 * 供求消息内容
	 */
	private RelativeLayout rlGongQiuMsg;
	private DrawableLeftCenterTextView tvGongQiuMsg;
	private TextView tvMsgTime;
	private View viewLine;
	//发布者信息
	private LinearLayout llUser;
	private CircleImageView nivUserIco;
	private TextView tvUserName;

	private TextView tvHf;
	private TextView tvButInfo;
	private TextView tvHfShop;
	private TextView tvHfShopInfo;
	private LinearLayout llGoods;
	private NetImageView nivGoodsImg;
	private TextView tvGoodsName;
	private TextView tvYb;
	private TextView tvYbPrice;
	private TextView tvDh;
	private TextView tvDhPrice;
	/**顶部导航**/
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvCommit;
	/**
	 * 底部回复框
	 */
	private FrameLayout fl;
	private EditText editMsg;

	/**
	 * Taken from the intent extra "id" and used for both the detail request and the reply, and as
	 * the fallback id on bus events; it stays null if the extra is missing.
	 */
	private String msgId;
	/**
	 * Set in setMsgDetail; only the value 1, together with a nonzero demand_id, lets tvButInfo
	 * open the demand details.
	 */
	private int is_click;
	/**
	 * Set in setMsgDetail; 0 hides the reply frame fl and any other value shows it.
	 */
	private int is_reply;
	/**
	 * Stays 0 until the detail has loaded, so a tap on tvButInfo before then only hides the
	 * button.
	 */
	private int demand_id;//求购单编号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_gongqiu);
		assignViews();
		// Must follow assignViews, because the callback writes into the bound views and the
		// request needs msgId, which assignViews reads.
		getMsgDetail();
	}
    private void assignViews(){
		msgId=getIntent().getStringExtra("id");
		rlGongQiuMsg=(RelativeLayout) findViewById(R.id.rlGongQiuMsg);
		tvGongQiuMsg=(DrawableLeftCenterTextView) findViewById(R.id.tvGongQiuMsg);
		tvMsgTime=(TextView) findViewById(R.id.tvMsgTime);
		viewLine=findViewById(R.id.viewLine);
		llUser=(LinearLayout) findViewById(R.id.llUser);
		nivUserIco=(CircleImageView) findViewById(R.id.nivUserIco);
		tvUserName=(TextView) findViewById(R.id.tvUserName);

       tvHf=(TextView) findViewById(R.id.tvHf);
	   tvButInfo=(TextView) findViewById(R.id.tvButInfo);
	   tvHfShop=(TextView) findViewById(R.id.tvHfShop);
	   tvHfShopInfo=(TextView) findViewById(R.id.tvHfShopInfo);

	   llGoods= (LinearLayout) findViewById(R.id.llGoods);
	   nivGoodsImg=(NetImageView) findViewById(R.id.nivGoodsImg);
	   tvGoodsName=(TextView) findViewById(R.id.tvGoodsName);
	   tvYb=(TextView) findViewById(R.id.tvYb);
	   tvYbPrice=(TextView) findViewById(R.id.tvYbPrice);
	   tvDh=(TextView) findViewById(R.id.tv_dh);
	   tvDhPrice=(TextView) findViewById(R.id.tvDhPrice);

       ivBack=(ImageView) findViewById(R.id.ivBack);
	   tvTitle=(TextView) findViewById(R.id.tvTitle);
	   tvCommit=(TextView) findViewById(R.id.tvCommit);

	   fl=(FrameLayout) findViewById(R.id.fl);
	   editMsg=(EditText) findViewById(R.id.editMsg);
		tvTitle.setText("供求消息");
		editMsg.setOnEditorActionListener(this);
		// The activity is the single click listener for the back, commit and info views, and
		// onClick tells them apart by view id.
		tvCommit.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		tvButInfo.setOnClickListener(this);

	}

	private void getMsgDetail(){
		HttpUtil.doGetMsgInfo(msgId, new ImpHttpListener(){
			@Override
			public void onSuccess(String data, int code, String msg) {
				super.onSuccess(data, code, msg);
				// Codes other than 200 are ignored, so the screen stays unfilled and no bus event
				// is posted.
				if(code==200){
					// A parse or view error thrown inside the try is only printed, which also
					// skips the status 1 bus event.
					try {
						Type type = new TypeToken<MessageInfoBean>() {
						}.getType();
						MessageInfoBean messageInfoBean = new Gson().fromJson(data,  type);
						setMsgDetail(messageInfoBean);
						MessgaeBean messgaeBean=new MessgaeBean();
						messgaeBean.setReply_status(1);
						// If the response parses to null, setMsgDetail does nothing and the
						// msgId from the intent is used instead.
						if (messageInfoBean == null) {
							messgaeBean.setId(msgId);
						} else {
							messgaeBean.setId(messageInfoBean.getId());
						}
						// Posts status 1 on the bus, keyed by the id from the server response
						// when there is one.
						Bus.getDefault().post(messgaeBean);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		});
	}
	/**
	 * 设置供求消息详情
	 * @param data
	 */
	private void setMsgDetail(MessageInfoBean data){
		if(data!=null) {
			tvHf.setText(data.getContent());
			tvMsgTime.setText(data.getCreate_time());
			demand_id = data.getDemand_id();
			// A missing sender hides the user row like an empty uid does.
			if (data.getSender() == null || TextUtils.isEmpty(data.getSender().getUid())) {
				llUser.setVisibility(View.GONE);
			}else{
				llUser.setVisibility(View.VISIBLE);
				LoadImgUtil.loadHttpImage(nivUserIco, data.getSender().getAvatar());
				tvUserName.setText(data.getSender().getUsername());
			}
			// Both branches end with tvHfShop showing the submessage text, so an empty or
			// non-empty value renders the same way.
			if ("".equals(data.getSubmessage())) {
				tvHfShop.setText("");
			} else {
				tvHfShop.setText(data.getSubmessage());
			}
			is_click = data.getIs_click();
			is_reply = data.getIs_reply();
			// For example, is_click 1 with demand_id 0 still hides the button; both conditions
			// must hold for it to show.
			if (is_click == 1&&demand_id != 0) {
				tvButInfo.setVisibility(View.VISIBLE);
			} else {
				tvButInfo.setVisibility(View.GONE);
			}
			if (is_reply == 0) {
				fl.setVisibility(View.GONE);
			} else {
				fl.setVisibility(View.VISIBLE);
			}
		}

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ivBack:
				finish();
				break;
			case R.id.tvButInfo:
				// Re-checked at tap time; demand_id is sent as a string under the key "id", so 42
				// becomes "42".
				if(is_click==1&&demand_id != 0) {//是否能跳转
                    tvButInfo.setVisibility(View.VISIBLE);
					Bundle bundle = new Bundle();
					bundle.putString("id", String.valueOf(demand_id));
					startActivity(DemandDetailsActivity.class, bundle);
				}else{
					tvButInfo.setVisibility(View.GONE);
				}
				break;
			// The commit view only closes the screen; replies are sent only through the keyboard's
			// Send action.
			case R.id.tvCommit:
				finish();
				break;
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			// An empty or all-missing text only shows a toast, and no request is made.
			case EditorInfo.IME_ACTION_SEND://只有在键盘Action设置为Send时起作用
				String editContent = v.getText().toString();
				if (TextUtils.isEmpty(editContent)) {
					ToastUtil.showCenter(this, "没有回复内容");
				} else {
					replyMsg();
					hideKeyboard();
				}
				break;

		}
		// True is returned for every action id, so the event is always consumed, including actions
		// other than Send.
		return true;
	}
	private void replyMsg(){
		HttpUtil.doRepalyMsg(msgId, editMsg.getText().toString(), new ImpHttpListener(){
			@Override
			public void onSuccess(String response, String msg, int code) {
				super.onSuccess(response, msg, code);
				ToastUtil.showCenter(GongQiuMsgActivity.this,msg);
				if(code==200){
					// The text is read again when the response arrives, so anything typed while
					// the request was running is what gets displayed.
					tvHfShop.setText(editMsg.getText().toString());
					fl.setVisibility(View.GONE);
					MessgaeBean messgaeBean=new MessgaeBean();
					// Status 2 is keyed by the intent's msgId, while status 1 prefers the id
					// returned by the server.
					messgaeBean.setReply_status(2);
					messgaeBean.setId(msgId);
					Bus.getDefault().post(messgaeBean);
				}
			}
		});
	}

}
