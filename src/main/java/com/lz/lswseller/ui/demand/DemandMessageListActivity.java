/*
 * Shows the message thread for one demand and lets the seller post a reply to it. The demand ID
 * comes from the intent extras under Constants.ID and is read once in init. Both the list fetch
 * and the reply post stop before sending any request when that ID is empty. Each fetch replaces
 * the adapter's whole data set. A reply with code 200 clears the input and fetches the list again,
 * so the new reply shows up by reloading rather than by adding it locally.
 */
package com.lz.lswseller.ui.demand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.MessgaeBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.evtaza.android_utils.ToastUtil;
import com.evtaza.android_widget.recyclerview.SuperRecyclerView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DemandMessageListActivity extends BaseActivity {
    private EditText mEtReply;
    private SuperRecyclerView mReplyList;
    private DemandMsgListAdapter mAdapter;
    /**
     * Stays null when the intent has no extras, and then every request method stops at its empty
     * check.
     */
    private String demandID;

    private void findView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        mEtReply = (EditText) findViewById(R.id.et_reply);
        mReplyList = (SuperRecyclerView) findViewById(R.id.replyList);

        // Starts with an empty list; rows arrive later through setData in the fetch callback.
        mAdapter = new DemandMsgListAdapter(new ArrayList<>(), R.layout.demand_msg_list_item);
        mReplyList.setAdapter(mAdapter);
        // A row click only shows a debug toast and opens nothing.
        mReplyList.addOnItemClickListener(new SuperRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SuperRecyclerViewAdapter adapter, View v, int position) {
                ToastUtil.debugShow(mContext, "无此需求");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send:
                // Reads the text at the moment of the click; sendReplyContent does the empty
                // checks.
                sendReplyContent(demandID, mEtReply.getText().toString());
                break;
            case R.id.btn_refresh:
                refreshMsgList();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.demand_msg_list_activity);
        // findView must run before init, because init starts a fetch whose callback writes into
        // mAdapter.
        findView();
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            demandID = bundle.getString(Constants.ID);
        }
        refreshMsgList();
    }

    void refreshMsgList() {
        getDemandMsgList(this.demandID);
    }

    void getDemandMsgList(String demandID) {
        if (TextUtils.isEmpty(demandID)) {
            ToastUtil.debugShow(this, "需求ID为空");
            return;
        }
        HttpUtil.doDemandMsg(demandID, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                try{
                    // Parses dataJson directly as a JSON array of MessgaeBean; a malformed or
                    // non-array payload makes Gson throw a RuntimeException, which the catch below
                    // turns into a debug toast.
                    List<MessgaeBean> messgaeBeans = new Gson().fromJson(dataJson,
                            new TypeToken<List<MessgaeBean>>() {
                            }.getType());
                    // A null or empty result keeps the previous rows, so a refresh that returns
                    // nothing does not clear the list.
                    if (messgaeBeans != null && messgaeBeans.size() > 0) {
                        mAdapter.setData(messgaeBeans);
                    } else {
                        ToastUtil.showCenter(mContext, "暂无回复信息");
                    }
                }catch (RuntimeException e){
                    ToastUtil.debugShow(mContext, "估计又是后台返回的数据不正确了");
                }
            }
        });
    }

    void sendReplyContent(String demandID, String content) {
        if (TextUtils.isEmpty(demandID)) {
            ToastUtil.debugShow(this, "需求ID为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showCenter(this, "请输入回复内容");
            return;
        }
        HttpUtil.doDemandReply(demandID, content, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // The server's message is shown whatever the result code is.
                ToastUtil.showCenter(mContext, baseModel.msg);
                // Only code 200 clears the input and reloads; on any other code the typed text
                // stays so it can be sent again.
                if (baseModel.code == 200) {
                    mEtReply.setText(null);
                    refreshMsgList();
                }
            }
        });
    }
}
