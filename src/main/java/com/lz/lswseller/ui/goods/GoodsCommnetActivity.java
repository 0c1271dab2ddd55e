/*
 * Shows paged comments for one goods item, with tabs that filter by goods type, pull-to-refresh
 * and load-more. The goods ID and typeId come from the intent extras; typeId 1 or 2 decides the
 * tab labels and which type code each tab sends. All loading goes through getGoodsCommentListData,
 * which shares pageIndex, goodsTypeStatus and the flags. When isRefresh or isClickOther is set,
 * the next successful response replaces the list; otherwise its rows are appended. isComplete
 * hides the footer and blocks further load-more until it is reset.
 */
package com.lz.lswseller.ui.goods;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.GoodsCommentAdapter;
import com.lz.lswseller.bean.GoodsCommentDetailBean;
import com.lz.lswseller.bean.GoodsCommentSumBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.StringUtil;
import com.lz.lswseller.widget.ExapandblelistView.PullOrRefreshListView;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsCommnetActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PullOrRefreshListView.IXListViewListener {
    @InjectView(R.id.ivBack)
    private ImageView ivBack;

    @InjectView(R.id.tvTitle)
    private TextView tvTitle;

    @InjectView(R.id.rgCommnet)
    private RadioGroup rgCommnet;

    @InjectView(R.id.rbAll)
    private RadioButton rbAll;

    @InjectView(R.id.rbSample)
    private RadioButton rbSample;

    @InjectView(R.id.rbSampleBu)
    private RadioButton rbSampleBu;

    @InjectView(R.id.rbLargeCargo)
    private RadioButton rbLargeCargo;

    @InjectView(R.id.lvComment)
    private PullOrRefreshListView lvComment;

    @InjectView(R.id.layoutNoOrder)
    private RelativeLayout layoutNoOrder;

    private String goodsId;
    private Gson gson;

    private GoodsCommentSumBean commentSumBean;
    private ArrayList<GoodsCommentDetailBean> commentList;
    private GoodsCommentAdapter adapter;

    /**
     * Next page to request, starting at 1; refresh and tab changes reset it to 1, and it grows
     * only when a page returns rows.
     */
    private int pageIndex = 1;
    /**
     * Blocks overlapping load-more calls: it is set before a load-more fetch and cleared when any
     * response or error arrives.
     */
    private boolean isLoad = false;
    /**
     * Set once a page comes back empty or shorter than Constants.PAGE_SIZE_NUM; it blocks
     * load-more until a refresh or tab change resets it.
     */
    private boolean isComplete = false;

    /**
     * Either flag makes the next successful response clear commentList before adding rows;
     * isClickOther also scrolls the list afterwards.
     */
    private boolean isRefresh = false;
    private boolean isClickOther = false;

    /**
     * JSON text of data.score, passed to the adapter as the comment sum.
     */
    private String score;
    /**
     * Type filter sent with each request; it is null until a tab is chosen and an empty string for
     * the all tab.
     */
    private String goodsTypeStatus;
    private int typeId;

    /**
     * Type codes sent as the filter; which tab sends which code depends on typeId.
     */
    private final static String ATTACHMENT_SAMPLE = "4";
    private final static String ATTACHMENT_LARGECARGO = "5";
    private final static String FABRIC_LARGECARGO = "3";
    private final static String SAMPLE_BU = "2";
    private final static String SAMPLE_CAR = "1";

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_comment_list);
        // Runs after setContentView and before initView, which reads the injected fields.
        Injector.get(this).inject();
        // The extras must be present. A missing typeId reads as 0, which matches neither type
        // branch, so tab labels and filters are left as they are.
        goodsId = this.getIntent().getExtras().getString(Constants.EXTRA_DATA);
        typeId = this.getIntent().getExtras().getInt(Constants.EXTRA_DATA_OTHER);
        initView();
        initData();
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        tvTitle.setText("商品评价");
        rgCommnet.setOnCheckedChangeListener(this);
        lvComment.setXListViewListener(this);
        lvComment.setPullRefreshEnable(true);
        lvComment.setPullLoadEnable(true);
    }

    private void initData() {
        gson = new Gson();
        commentList = new ArrayList<>();
        adapter = new GoodsCommentAdapter(this, commentList);
        lvComment.setAdapter(adapter);
        // The first request uses pageIndex 1 and a null goodsTypeStatus.
        getGoodsCommentListData();
    }

    private void getGoodsCommentListData() {
        showLoadingDialog();
        HttpUtil.getGoodsCommentList(goodsId, pageIndex, goodsTypeStatus, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                dismissLoadingDialog();
                List<GoodsCommentDetailBean> tempList;
                // Stops both pull indicators before the response is handled.
                onLoad();
                // Only code 200 is processed. Any other code leaves the rows unchanged, but the
                // flags below are still reset.
                if (baseModel.code == 200) {
                    JsonParser parser = new JsonParser();
                    // Expects an object whose data member holds a comments array, a num object and
                    // a score; when data is absent, the empty state is shown.
                    JsonObject object = parser.parse(dataJson).getAsJsonObject();
                    if (object.getAsJsonObject("data") != null) {
                        tempList = gson.fromJson(object.getAsJsonObject("data").getAsJsonArray("comments"), new TypeToken<List<GoodsCommentDetailBean>>() {
                        }.getType());
                        commentSumBean = gson.fromJson(object.getAsJsonObject("data").getAsJsonObject("num"), GoodsCommentSumBean.class);
                        // toJson keeps score as JSON text: a number 4.5 becomes 4.5, while a
                        // string "4.5" keeps its quotes.
                        score = gson.toJson(object.getAsJsonObject("data").get("score"));

                        // The tab counts are updated from every successful page, not only the
                        // first one.
                        setTabCommnetSun();

                        // Clearing happens only now, so after a refresh or tab change the old rows
                        // stay visible until the new page arrives.
                        if (isRefresh == true || isClickOther == true) {
                            commentList.clear();
                        }

                        boolean isLastPage = false;
                        // Entered when this page has rows or earlier rows remain. For example, a
                        // tab change that returns zero comments has just cleared the list, so it
                        // falls to the empty state below.
                        if (tempList != null && (tempList.size() != 0 || commentList.size() != 0)) {
                            if (tempList.size() > 0) {
                                layoutNoOrder.setVisibility(View.GONE);
                                commentList.addAll(tempList);
                                pageIndex++;
                                adapter.setCommentSum(score + "");
                            } else {
                                isLastPage = true;
                            }

                            if (isLastPage) {
                                isComplete = true;
                            } else {
                                // A short page is the last one: with a page size of 10, a page of
                                // 7 rows sets isComplete.
                                if (tempList.size() > 0 && tempList.size() < Constants.PAGE_SIZE_NUM) {
                                    isComplete = true;
                                }
                            }

                            if (isComplete) {
                                lvComment.setFooterViewInvisible(true);
                            } else {
                                lvComment.setFooterViewInvisible(false);
                            }

                            if (pageIndex == 1 && tempList.size() == 0) {
                                ToastUtil.showCenter(GoodsCommnetActivity.this, "无数据");
                            }

                            // After at least one page has been added, an empty page means there is
                            // no more data.
                            if (pageIndex >= 2 && tempList.size() == 0) {
                                ToastUtil.showCenter(GoodsCommnetActivity.this, "无更多数据");
                            }
                        } else {
                            layoutNoOrder.setVisibility(View.VISIBLE);
                            lvComment.setFooterViewInvisible(true);
                        }
                    } else {
                        layoutNoOrder.setVisibility(View.VISIBLE);
                        lvComment.setFooterViewInvisible(true);
                    }
                }

                isRefresh = false;
                isLoad = false;
                adapter.notifyDataSetChanged();

                // Only after a tab change, and only when there are rows, the list is scrolled to
                // position 1.
                if (isClickOther == true) {
                    if (commentList.size() > 0) {
                        lvComment.setSelection(1);
                    }
                }
                isClickOther = false;
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                dismissLoadingDialog();
                onLoad();
                isLoad = false;
            }
        });
    }

    private void onLoad() {
        lvComment.stopRefresh();
        lvComment.stopLoadMore();
        // The refresh time is shown as hours and minutes, for example 14:05.
        lvComment.setRefreshTime(StringUtil.dateToString("HH:mm", new Date()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbAll:
                // The empty string requests every type.
                goodsTypeStatus = "";
                break;

            case R.id.rbSample:
                // The same tab sends different codes depending on typeId: rbSample sends
                // SAMPLE_CAR for 1 and ATTACHMENT_SAMPLE for 2; for any other typeId,
                // goodsTypeStatus keeps its previous value.
                if (typeId == 1) {
                    goodsTypeStatus = SAMPLE_CAR;
                } else if (typeId == 2) {
                    goodsTypeStatus = ATTACHMENT_SAMPLE;
                }
                break;

            case R.id.rbSampleBu:
                goodsTypeStatus = SAMPLE_BU;
                break;

            case R.id.rbLargeCargo:
                if (typeId == 1) {
                    goodsTypeStatus = FABRIC_LARGECARGO;
                } else if (typeId == 2) {
                    goodsTypeStatus = ATTACHMENT_LARGECARGO;
                }
                break;
        }

        // Every tab change restarts paging and marks the next response to replace the list.
        pageIndex = 1;
        isClickOther = true;
        isComplete = false;
        getGoodsCommentListData();
    }

    /**
     * With typeId 2 the sample-bu tab is hidden and the type4 and type5 counts are used. When num
     * is missing, the type tabs show 0, but rbAll keeps its last label.
     */
    private void setTabCommnetSun() {
        if (commentSumBean != null) {
            rbAll.setText("所有" + "(" + commentSumBean.getTotal() + ")");
            if (typeId == 1) {
                rbSample.setText("样卡" + "(" + commentSumBean.getType1_num() + ")");
                rbSampleBu.setText("样布" + "(" + commentSumBean.getType2_num() + ")");
                rbLargeCargo.setText("大货" + "(" + commentSumBean.getType3_num() + ")");
            } else if (typeId == 2) {
                rbSampleBu.setVisibility(View.GONE);
                rbSample.setText("样品" + "(" + commentSumBean.getType4_num() + ")");
                rbLargeCargo.setText("大货" + "(" + commentSumBean.getType5_num() + ")");
            }
        } else {
            if (typeId == 1) {
                rbSample.setText("样卡" + "(" + 0 + ")");
                rbSampleBu.setText("样布" + "(" + 0 + ")");
                rbLargeCargo.setText("大货" + "(" + 0 + ")");
            } else if (typeId == 2) {
                rbSampleBu.setVisibility(View.GONE);
                rbSample.setText("样品" + "(" + 0 + ")");
                rbLargeCargo.setText("大货" + "(" + 0 + ")");
            }
        }
    }


    @Override
    public void onRefresh() {
        // Waits 2000 ms before acting. The onLoad inside stops the indicators right after the
        // request is started, before its response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                isComplete = false;
                pageIndex = 1;
                getGoodsCommentListData();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped while a load-more is in flight or after the last page, but onLoad still
                // runs so the footer spinner stops.
                if (isLoad == false && isComplete == false) {
                    isLoad = true;
                    getGoodsCommentListData();
                }
                onLoad();
            }
        }, 2000);
    }
}
