/*
 * Shows one purchase demand, fetched by the id in the launching intent's extras, and lets the
 * seller play its voice note and post a reply. onCreate inflates the layout, and findView binds
 * the views and click handlers. init then reads the id and calls getDemandDetail, whose success
 * callback parses the JSON into a DemandDetailBean and hands it to refreshUI. refreshUI fills the
 * image pager through initHead, the text fields, mVoicePath and the attribute rows through
 * addItems. demandID and mVoicePath are the state that loading shares with the handlers in
 * onClick.
 */
package com.lz.lswseller.ui.demand;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.ImagePagerAdapter;
import com.lz.lswseller.bean.DemandDetailBean;
import com.lz.lswseller.bean.ItemBean;
import com.lz.lswseller.helper.MediaPlayerHelper;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;
import com.lz.lswseller.widget.viewpage.CirclePageIndicator;
import com.lz.lswseller.widget.viewpage.SquareViewPager;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.ToastUtil;
import com.evtaza.android_widget.textview.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求详情
 */
public class DemandDetailsActivity extends BaseActivity {

    private SquareViewPager mVpHead;
    private CirclePageIndicator mIndicator;
    private ImagePagerAdapter mHeadAdapter;
    private TextView mTvStatus, mTvDescrip, mTvVoice;
    private StrokeTextView mTvDemandNum;
    private EditText mEtReply;

    //商品属性
    private TableLayout mTabLayout;
    private DemandDetailsItemsAdapter mItemAdapter;
    //语音地址
    private String mVoicePath;

    private void findView() {
        findViewById(R.id.ivBack).setOnClickListener(this);

        findViewById(R.id.tv_allReply).setOnClickListener(this);
        //顶部
        mVpHead = (SquareViewPager) findViewById(R.id.vp_head);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The pager starts with an empty page list, and initHead swaps in real image views through
        // setData once the detail arrives.
        mHeadAdapter = new ImagePagerAdapter(new ArrayList<View>());
        mVpHead.setAdapter(mHeadAdapter);
        mIndicator.setViewPager(mVpHead);

        mTvStatus = (TextView) findViewById(R.id.tv_status);

        //标题
        mTvDescrip = (TextView) findViewById(R.id.tv_descrip);
        mTvDescrip.getPaint().setFakeBoldText(true);//加粗

        mTvVoice = (TextView) findViewById(R.id.tv_voice);
        mTvVoice.setOnClickListener(this);

        //需求数量
        mTvDemandNum = (StrokeTextView) findViewById(R.id.tv_demandNum);

        mTabLayout = (TableLayout) findViewById(R.id.mTabLayout);
        mEtReply = (EditText) findViewById(R.id.et_reply);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // ivBack is registered in findView but has no case below, so only super.onClick can react
        // to it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_allReply:{
                Bundle bundle = new Bundle();
                bundle.putString("id",demandID);
                startActivity(DemandMessageListActivity.class,bundle);
                break;
            }
            case R.id.tv_voice:
                // mVoicePath stays null until refreshUI runs, so a tap before the detail loads
                // does nothing.
                if (!TextUtils.isEmpty(mVoicePath))
                    MediaPlayerHelper.instance().play(mVoicePath);
                break;
            case R.id.btn_send:
                // demandID is still null if the intent had no extras; sendReplyContent checks for
                // that before sending anything.
                sendReplyContent(demandID, mEtReply.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demand_details_activity);
        // findView must run before init, because the network callback writes into the views that
        // findView looks up.
        findView();
        init();
    }


    //需求ID
    private String demandID;

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no id is read and no request is made, so the screen stays unfilled.
        if (bundle != null) {
            demandID = bundle.getString("id");
            getDemandDetail(demandID);
        }
    }

    /**
     * The argument is a comma-separated list of image URLs; "a.jpg,b.jpg" becomes two NetImageView
     * pages, and "a.jpg," becomes one because String.split drops trailing empty strings. A null or
     * empty argument leaves the current pages as they are.
     */
    void initHead(String imgPaths) {
        if (!TextUtils.isEmpty(imgPaths)) {
            String[] split = imgPaths.split(",");
            List<View> views = new ArrayList<View>();
            for (String path : split) {
                NetImageView niv = new NetImageView(this);
                LoadImgUtil.loadHttpImage(niv, path);
                views.add(niv);
            }
            mHeadAdapter.setData(views);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared MediaPlayerHelper each time the screen stops; a later tap on
        // tv_voice goes back through instance() to play.
        MediaPlayerHelper.instance().release();
    }

    private void refreshUI(DemandDetailBean bean) {
        //顶部
        initHead(bean.getOther_img_paths());
        mTvStatus.setText(bean.getStatusText());

        //标题
        mTvDescrip.setText(bean.getDescrip());

        //语音
        mVoicePath = bean.getVoice_path();
        // The voice button is only ever hidden here and never made visible again, so when a path
        // exists it keeps the visibility the layout gives it.
        if (TextUtils.isEmpty(mVoicePath)) {
            mTvVoice.setVisibility(View.GONE);
        }

        // Builds the label "采购数量：", then the number inside a font tag, then the unit; num 50 with
        // unit 米 renders as 采购数量：50米, with only 50 colored.
        mTvDemandNum.setText(Html.fromHtml("采购数量：<font color='#E74C3C'>" + bean.getNum() + "</font>" + bean.getUnit()));

        List<ItemBean> items = bean.getItems();
        if (items != null) {
            addItems(items);
        }

    }

    private void addItems(List<ItemBean> items) {
        // Each item becomes one inflated row showing its key and value. Rows are appended after
        // any rows the table already holds, because the table is not cleared here.
        if (mTabLayout != null && items != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ItemBean item : items) {
                View inflate = inflater.inflate(R.layout.demand_details_items, null);
                TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                tv_name.setText(item.getKey());
                TextView tv_value = (TextView) inflate.findViewById(R.id.tv_value);
                tv_value.setText(item.getValue());
                mTabLayout.addView(inflate);
            }
        }
    }

    void getDemandDetail(String id) {
        HttpUtil.doDemandDetail(id, new ImpHttpListener() {
            @Override
            public void onSuccess(String jsonData, int code, String msg) {
                // The response code is not checked; whatever jsonData holds is parsed.
                super.onSuccess(jsonData, code, msg);
                try {
                    // Gson returns null for empty input and throws a RuntimeException subclass for
                    // malformed JSON, and both cases end in the same debug toast.
                    DemandDetailBean demandDetailBean = new Gson().fromJson(jsonData, new TypeToken<DemandDetailBean>() {
                    }.getType());
                    if (demandDetailBean != null) {
                        refreshUI(demandDetailBean);
                    } else {
                        ToastUtil.debugShow(mContext, "未解析出Json数据所对应的对象,请检查后台返回的数据是否为标准的Json数据格式");
                    }
                } catch (RuntimeException e) {
                    ToastUtil.debugShow(mContext, "未解析出Json数据所对应的对象,请检查后台返回的数据是否为标准的Json数据格式");
                }
            }
        });
    }

    void sendReplyContent(String demandID, String content) {
        if (TextUtils.isEmpty(demandID)) {
            ToastUtil.debugShow(this, "需求ID为空");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showCenter(this, "请输入回复内容");
        } else {
            HttpUtil.doDemandReply(demandID, content, new ImpHttpListener() {
                @Override
                public void onSuccess(String jsonData, int code, String msg) {
                    super.onSuccess(jsonData, code, msg);
                    // The server's msg is shown for every response, before the code is checked.
                    ToastUtil.showCenter(mContext, msg);
                    // Only code 200 clears the input and posts REFRESH_RED_POINT on the bus.
                    if (code == 200) {
                        mEtReply.setText(null);
                        Bus.getDefault().post("REFRESH_RED_POINT");
                    }
                }
            });
        }
    }


}
