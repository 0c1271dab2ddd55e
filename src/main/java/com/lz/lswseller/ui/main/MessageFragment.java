package com.lz.lswseller.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.MsgListAdapter;
import com.lz.lswseller.adapter.other.MsgPopouAdapter;
import com.lz.lswseller.bean.MessgaeBean;
import com.lz.lswseller.bean.MsgBean;
import com.lz.lswseller.bean.MsgPopouBean;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.ui.base.BaseFragment;
import com.lz.lswseller.ui.msg.GongQiuMsgActivity;
import com.lz.lswseller.ui.msg.JiaoYiMsgActivity;
import com.lz.lswseller.ui.msg.XiTongMsgActivity;
import com.lz.lswseller.widget.MyBeloView;
import com.lz.lswseller.widget.RefreshLayout;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.evtaza.android_utils.LogUtil;
import com.evtaza.android_utils.ToastUtil;
import com.evtaza.android_widget.recyclerview.SuperRecyclerView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements View.OnClickListener, RefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener,RadioGroup.OnCheckedChangeListener,MsgListAdapter.OnDeleteMsg {
    private View view;
    private RadioGroup rgSortTab;
    private RefreshLayout mRefresh;
    private SuperRecyclerView rvMsgList;
    private MsgListAdapter mMsgListAdapter;
    private View ivLeft;
    private MyBeloView beloView;
    private RadioButton rbLeft,rbCenter,rbRight,rbGongQiu;
    private boolean isRefresh=false;
    private static final int MESAG_XT=1;
    private static final int MESAG_JY=2;
    public static final int MESAG_YCK=2;
    public static final int MESAG_WCK=1;
    private String unreadNum,allUnreadNum,readNum,replyNum,allNum,sysNum,tradeNum,demandNum;
    public static final int MESAG_ALL=0;
    public static final int MESAG_GQ=3;
    private int status=0;
    private int msgType=0;
    public static final int MESAG_YHF=3;
    private int onClickPosition=-1;
    List<MessgaeBean> mMesagXt=new ArrayList<>();
    List<MessgaeBean> mMesagJy=new ArrayList<>();
    List<MessgaeBean> mMesagGq=new ArrayList<>();
    List<MessgaeBean> messageEntityList=new ArrayList<>();

    private MsgBean msgBeans;
    private MsgBean xMsgBean;
    private MsgBean jMsgBean;
    private MsgBean gMsgBean;

    private MsgPopouAdapter msgPopouAdapter;

    private static final String LOCAL_REFRESH_TAG= "MessageFragment.localRefresh";
    private int msgAllPage=1;
    private int msgXtPage=1;
    private int msgJyPage=1;
    private int msgGqPage=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_message, container, false);
            findView();
        }
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        msgPopouAdapter = new MsgPopouAdapter(new MsgBean(), getActivity());
        rbLeft.setChecked(true);
    }
    void initRefreshView() {
        mRefresh = (RefreshLayout) view.findViewById(R.id.mRefresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
    }
    private void findView(){
        rgSortTab=(RadioGroup) view.findViewById(R.id.rgSortTab);
        rgSortTab.setOnCheckedChangeListener(this);
        rbLeft=(RadioButton) view.findViewById(R.id.rbLeft);
        rbCenter=(RadioButton) view.findViewById(R.id.rbCenter);
        rbRight=(RadioButton) view.findViewById(R.id.rbRight);
        rbGongQiu=(RadioButton) view.findViewById(R.id.rbGongQiu);
        ivLeft=view.findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        mMsgListAdapter = new MsgListAdapter(new ArrayList<MessgaeBean>(), R.layout.msg_item,this);
        initRefreshView();
        rvMsgList = (SuperRecyclerView) view.findViewById(R.id.rvMsgList);
        rvMsgList.setEmptyView(view.findViewById(R.id.emptyView));
        rvMsgList.setAdapter(mMsgListAdapter);
        rvMsgList.addOnItemClickListener(new SuperRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SuperRecyclerViewAdapter adapter, View v, int position) {
                MessgaeBean messageEntity=mMsgListAdapter.getData().get(position);
                onClickPosition=position;
                switch (messageEntity.getType()){
                    case MESAG_XT:
                        //系统消息
                        Intent intent=new Intent(mContext, XiTongMsgActivity.class);
                        intent.putExtra("id",messageEntity.getId());
                        startActivity(intent);
                        break;
                    case MESAG_JY:
                        //交易消息
                        Intent intent1=new Intent(mContext, JiaoYiMsgActivity.class);
                        intent1.putExtra("id",messageEntity.getId());
                        startActivity(intent1);
                        break;
                    case MESAG_GQ:
                        //供求消息
                        Intent intent2=new Intent(mContext, GongQiuMsgActivity.class);
                        intent2.putExtra("id",messageEntity.getId());
                        startActivity(intent2);
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivLeft:
                initPriceSortPopu();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.debugShow(mContext,"onDestroy");
    }

    @BusReceiver
    public void localRefresh(MessgaeBean entity) {
        Bus.getDefault().post("REFRESH_RED_POINT");

        if (onClickPosition!=-1){
            List<MessgaeBean> data = mMsgListAdapter.getData();
            if (data!=null){
                data.get(onClickPosition).setReply_status(entity.getReply_status());
                mMsgListAdapter.notifyItemChanged(onClickPosition);
            }
        }
        String msgId = entity.getId();
        switch (msgType){
            case MESAG_ALL:
                if (messageEntityList!=null && messageEntityList.size()>0){
                    for (MessgaeBean forBean : messageEntityList) {
                        if (TextUtils.equals(msgId,forBean.getId())){
                            forBean.setReply_status(entity.getReply_status());
                        }
                    }
                }

                break;
            case MESAG_XT:
                if (mMesagXt!=null && mMesagXt.size()>0){
                    for (MessgaeBean forBean : mMesagXt) {
                        if (TextUtils.equals(msgId,forBean.getId())){
                            forBean.setReply_status(entity.getReply_status());
                        }
                    }
                }
                break;
            case MESAG_JY:
                if (mMesagJy!=null && mMesagJy.size()>0){
                    for (MessgaeBean forBean : mMesagJy) {
                        if (TextUtils.equals(msgId,forBean.getId())){
                            forBean.setReply_status(entity.getReply_status());
                        }
                    }
                }
                break;
            case MESAG_GQ:
                if (mMesagGq!=null && mMesagGq.size()>0){
                    for (MessgaeBean forBean : mMesagGq) {
                        if (TextUtils.equals(msgId,forBean.getId())){
                            forBean.setReply_status(entity.getReply_status());
                        }
                    }
                }
                break;
        }
        //设置红点计数
        if (msgBeans!=null && msgPopouAdapter !=null){
            switch (entity.getReply_status()){
                case 0:
                    msgBeans.setUnread_num(String.valueOf(Integer.valueOf(msgBeans.getUnread_num())+1));
                    break;
                case 1:
                    int num = Integer.valueOf(msgBeans.getUnread_num());
                    num=num-1<0?
                            0:num-1;
                    msgBeans.setUnread_num(String.valueOf(num));
                    msgBeans.setRead_num(String.valueOf(Integer.valueOf(msgBeans.getRead_num())+1));
                    break;
                case 2:
                    int num2 = Integer.valueOf(msgBeans.getRead_num());
                    num2=num2-1<0?
                            0:num2-1;
                    msgBeans.setRead_num(String.valueOf(num2));
                    msgBeans.setReply_num(String.valueOf(Integer.valueOf(msgBeans.getReply_num())+1));
                    break;
            }
            msgPopouAdapter.setData(msgBeans);
            msgPopouAdapter.notifyDataSetChanged();
        }
    }
    private void getMsgList(final boolean isRefresh, int page){
        HttpUtil.doGetMsgList(String.valueOf(msgType), String.valueOf(page), String.valueOf(10),
                String.valueOf(status),new ImpHttpListener(){
                    private void setData(List<MessgaeBean> message){
                        if (isRefresh){
                            switch (msgType){
                                case MESAG_ALL:
                                    messageEntityList.clear();
                                    break;
                                case MESAG_XT:
                                    mMesagXt.clear();
                                    break;
                                case MESAG_JY:
                                    mMesagJy.clear();
                                    break;
                                case MESAG_GQ:
                                    mMesagGq.clear();
                                    break;
                            }
                        }
                        switch (msgType){
                            case MESAG_ALL:
                                messageEntityList.addAll(message);
                                mMsgListAdapter.setData(messageEntityList);
                                break;
                            case MESAG_XT:
                                mMesagXt.addAll(message);
                                mMsgListAdapter.setData(mMesagXt);
                                break;
                            case MESAG_JY:
                                mMesagJy.addAll(message);
                                mMsgListAdapter.setData(mMesagJy);
                                break;
                            case MESAG_GQ:
                                mMesagGq.addAll(message);
                                mMsgListAdapter.setData(mMesagGq);
                                break;
                        }
                        mMsgListAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        super.onSuccess(data, code, msg);
                        try {
                            if (code==200){
                                Type msgBeanType=new TypeToken<MsgBean>(){}.getType();
                                MsgBean msgBean= new Gson().fromJson(data, msgBeanType);
                                if (msgPopouAdapter !=null){
                                    switch (msgType){
                                        case MESAG_ALL:
                                            msgBeans=msgBean;
                                            msgPopouAdapter.setData(msgBeans);
                                            break;
                                        case MESAG_XT:
                                            xMsgBean=msgBean;
                                            msgPopouAdapter.setData(xMsgBean);
                                            break;
                                        case MESAG_JY:
                                            jMsgBean=msgBean;
                                            msgPopouAdapter.setData(jMsgBean);
                                            break;
                                        case MESAG_GQ:
                                            gMsgBean=msgBean;
                                            msgPopouAdapter.setData(gMsgBean);
                                            break;
                                    }
                                    unreadNum=msgBean.getUnread_num();
                                    allUnreadNum=msgBean.getAll_unread_num();
                                    if (TextUtils.equals("0",allUnreadNum)){
                                        Bus.getDefault().post("HIDDEN_RED_POINT");
                                    }else if (!TextUtils.equals("0",allUnreadNum)){
                                        Bus.getDefault().post("SHOW_RED_POINT");
                                        LogUtil.d("MainActivity", "setRefreshRedPoint");
                                    }
                                    msgPopouAdapter.notifyDataSetChanged();
                                }

                                rbLeft.setText(Html.fromHtml("全部<font color='#E74C3C'>"+"<small>("+msgBean.getAll_num()+")</small>"+"</font>"));
                                rbCenter.setText(Html.fromHtml("系统<font color='#E74C3C'>"+"<small>("+msgBean.getSys_num()+")</small>"+"</font>"));
                                rbRight.setText(Html.fromHtml("交易<font color='#E74C3C'>"+"<small>("+msgBean.getTrade_num()+")</small>"+"</font>"));
                                rbGongQiu.setText(Html.fromHtml("供求<font color='#E74C3C'>"+"<small>("+msgBean.getDemand_num()+")</small>"+"</font>"));

                                String messaages=new JSONObject(data).getString("messaages");
                                Type type=new TypeToken<List<MessgaeBean>>(){}.getType();
                                List<MessgaeBean> message= new Gson().fromJson(messaages, type);
                                setData(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Exception ex) {
                        super.onFailure(ex);
                        switch (msgType){
                            case MESAG_ALL:
                                if (messageEntityList.size()!=0){
                                    mMsgListAdapter.setData(messageEntityList);
                                    break;
                                }else {
                                    setData(new ArrayList<MessgaeBean>());
                                    break;
                                }
                            case MESAG_XT:
                                if (mMesagXt.size()!=0){
                                    mMsgListAdapter.setData(mMesagXt);
                                    break;
                                }else {
                                    setData(new ArrayList<MessgaeBean>());
                                    break;
                                }
                            case MESAG_JY:
                                if (mMesagJy.size()!=0){
                                    mMsgListAdapter.setData(mMesagJy);
                                    break;
                                }else {
                                    setData(new ArrayList<MessgaeBean>());
                                    break;
                                }
                            case MESAG_GQ:
                                if (mMesagGq.size()!=0){
                                    mMsgListAdapter.setData(mMesagGq);
                                    break;
                                }else {
                                    setData(new ArrayList<MessgaeBean>());
                                    break;
                                }
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefresh.stopRefresh();
                        mRefresh.stopLoad();
                    }
                });
    }
    /*
     * 显示消息状态筛选popu
     */
    private void initPriceSortPopu() {
        if (beloView == null) {
            beloView = new MyBeloView(getActivity(), R.layout.msg_popuwindow);
            ListView lvPriceSort = (ListView) beloView.getBelowView().findViewById(R.id.lvPriceSort);
            lvPriceSort.setAdapter(msgPopouAdapter);
            lvPriceSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<MsgPopouBean> data = msgPopouAdapter.getData();
                    MsgPopouBean msgPopouBean=data.get(position);
                    for (MsgPopouBean bean : data) {
                        if (msgPopouBean.getId()!=bean.getId()){
                            bean.setIsChecked(false);
                        }else {
                            bean.setIsChecked(true);
                        }
                    }
                    //分类----0全部，1未查看，2已查看，3已回复
                    switch (position) {
                        case 0:
                            status=MESAG_ALL;
                            break;
                        case 1:
                            status=MESAG_WCK;
                            break;
                        case 2:
                            status=MESAG_YCK;
                            break;
                        case 3:
                            status=MESAG_YHF;
                            break;
                    }
                    if (messageEntityList != null) {
                        messageEntityList.clear();
                    }

                    if (mMesagJy != null) {
                        mMesagJy.clear();
                    }
                    if (mMesagGq != null) {
                        mMesagGq.clear();
                    }
                    if (mMesagXt != null) {
                        mMesagXt.clear();
                    }

                    onRefresh();
                    beloView.dismissBelowView();
                }
            });
        }
        beloView.showBelowView(ivLeft, true, 0, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId){
            case R.id.rbLeft:
                msgType=MESAG_ALL;
                if (messageEntityList.size()!=0){
                    mMsgListAdapter.setData(messageEntityList);
                    msgPopouAdapter.setData(msgBeans);
                    break;
                }else {
                    mRefresh.startRefresh();
                    break;
                }
            case R.id.rbCenter:
                msgType=MESAG_XT;
                if (mMesagXt.size()!=0){
                    mMsgListAdapter.setData(mMesagXt);
                    msgPopouAdapter.setData(xMsgBean);
                    break;
                }else {
                    mRefresh.startRefresh();
                    break;
                }
            case R.id.rbRight:
                msgType=MESAG_JY;
                if (mMesagJy.size()!=0){
                    mMsgListAdapter.setData(mMesagJy);
                    msgPopouAdapter.setData(jMsgBean);
                    break;
                }else {
                    mRefresh.startRefresh();
                }
                break;
            case R.id.rbGongQiu:
                msgType=MESAG_GQ;
                if (mMesagGq.size()!=0){
                    mMsgListAdapter.setData(mMesagGq);
                    msgPopouAdapter.setData(gMsgBean);
                    break;
                }else {
                    mRefresh.startRefresh();
                }
                break;
        }
    }
    private void deleteMsg(String msgId, final List< MessgaeBean > messgaeBean, final int position) {
        HttpUtil.doDeleteMsg(msgId, new ImpHttpListener() {
            @Override
            public void onSuccess(String response, String msg, int code) {
                super.onSuccess(response, msg, code);
                ToastUtil.showCenter(mContext, msg);
                if (code == 200) {
                    messgaeBean.remove(position);
                    // 通知适配器数据已改变
                    mMsgListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        switch (msgType){
            case MESAG_ALL:
                msgAllPage=1;
                break;
            case MESAG_XT:
                msgXtPage=1;
                break;
            case MESAG_JY:
                msgJyPage=1;
                break;
            case MESAG_GQ:
                msgGqPage=1;
                break;
        }
        getMsgList(true,1);
    }
    @Override
    public void onLoad() {
        int page=1;
        switch (msgType){
            case MESAG_ALL:
                page=msgAllPage+=1;
                break;
            case MESAG_XT:
                page=msgXtPage+=1;
                break;
            case MESAG_JY:
                page=msgJyPage+=1;
                break;
            case MESAG_GQ:
                page=msgGqPage+=1;
                break;
        }
        getMsgList(false,page);
    }

    @Override
    public void onDelMsg(String MsgId, final int position) {
        final List<MessgaeBean> messgaeBean = mMsgListAdapter.getData();
        deleteMsg(mMsgListAdapter.getData().get(position).getId(),messgaeBean,position);
    }
}
