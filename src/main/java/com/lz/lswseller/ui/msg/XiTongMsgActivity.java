/*
 * Shows the detail of one system message, identified by an id passed in the launching Intent.
 * onCreate binds the views and reads that id, then getMsgDetail requests the message. On a 200
 * response the content and creation time fill the reply and time labels. A MessgaeBean with reply
 * status 1 is then posted on the default Bus so other screens can update the same message. The
 * back arrow and the commit button both just close the screen.
 */
package com.lz.lswseller.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.MessageInfoBean;
import com.lz.lswseller.bean.MessgaeBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.widget.DrawableLeftCenterTextView;
import com.mcxiaoke.bus.Bus;

import java.lang.reflect.Type;

public class XiTongMsgActivity extends BaseActivity {

    private RelativeLayout rlGongQiuMsg;
    private DrawableLeftCenterTextView tvGongQiuMsg;
    private TextView tvTime;
    private TextView tvHf;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCommit;

    /**
     * Read from the Intent extra in assignViews; null if the extra is missing. Used both as the
     * request key and as the fallback id of the posted bus event.
     */
    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_system);
        assignViews();
        // Must run after assignViews, because msgId is only set there.
        getMsgDetail();
    }


    private void assignViews() {

        Intent intent = getIntent();
        msgId = intent.getStringExtra(Constants.MESSAGE_ID);

        rlGongQiuMsg = (RelativeLayout) findViewById(R.id.rlGongQiuMsg);
        tvGongQiuMsg = (DrawableLeftCenterTextView) findViewById(R.id.tvGongQiuMsg);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvHf = (TextView) findViewById(R.id.tvHf);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCommit = (TextView) findViewById(R.id.tvCommit);

        tvTitle.setText("系统消息");

        // Both listeners go to this activity's onClick, which finishes the screen for either view.
        tvCommit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCommit:
                finish();
                break;
            default:
                break;
        }
    }


    private void getMsgDetail() {

        HttpUtil.doGetMsgInfo(msgId, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // Only code 200 is treated as success. Any other code leaves the screen empty and
                // shows no notice.
                if (baseModel.code == 200) {
                    try {
                        Type type = new TypeToken<MessageInfoBean>() {
                        }.getType();
                        MessageInfoBean messageInfoBean = new Gson().fromJson(dataJson, type);
                        setMsgDetail(messageInfoBean);

                        // Marks the message as replied (reply_status 1) for Bus subscribers that
                        // match it by id; when parsing yields null the id from the Intent is used
                        // instead.
                        MessgaeBean bean = new MessgaeBean();
                        bean.setReply_status(1);
                        bean.setId(messageInfoBean == null ? msgId : messageInfoBean.getId());
                        Bus.getDefault().post(bean);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setMsgDetail(MessageInfoBean messageInfoBean) {

        // A null bean leaves the labels as the layout defines them.
        if (messageInfoBean != null) {
            tvHf.setText(messageInfoBean.getContent());
            tvTime.setText(messageInfoBean.getCreate_time());
        }

    }
}
