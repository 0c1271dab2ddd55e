/*
 * Shows a paged demand list with pull-to-refresh, load-more and a category filter dropdown under
 * the title. Refresh and load both go through getDemandList, which posts the category, page, page
 * size and status to "demand/s/list". On a 200 reply, the parsed items are appended to the list
 * kept for the current status, after clearing it on refresh, and the adapter is pointed at that
 * list. goodsType, status and the per-status page counters are shared by the refresh, load and
 * filter paths.
 */
package com.lz.lswseller.ui.demand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.demand.DemandListAdapter;
import com.lz.lswseller.bean.DemandPopBean;
import com.lz.lswseller.bean.demand.DemandItemBean;
import com.lz.lswseller.bean.demand.DemandListBean;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseFragment;
import com.lz.lswseller.widget.MyBeloView;
import com.lz.lswseller.widget.RefreshLayout;
import com.evtaza.android_utils.AnimaUtil;
import com.evtaza.android_widget.recyclerview.SuperRecyclerView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, RefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private View mRootView;
    /**
     * goodsType starts at GOODS_TYPE_ALL (-1) and is sent as rootCategoryId. Picking a popup row
     * overwrites it with that row's position, 0, 1 or 2.
     */
    private static final int GOODS_TYPE_ALL = -1;//全部
    private static final int GOODS_TYPE_ML = 1;//面料
    private static final int GOODS_TYPE_FL = 2;//辅料
    private int goodsType = GOODS_TYPE_ALL;//货物类型，全部，面辅料
    private View mIvJT;
    private static final int TYPE_AUDITING = 0; //流转中的需求  -- 待审核
    private static final int TYPE_AUDIT_FAIL = 1; //流转中的需求  -- 审核失败
    private static final int TYPE_PURCHASING = 2;//流转中的需求  采购中
    private static final int TYPE_FINISHED = 3; // 已结束的需求 --订单已生成
    private static final int TYPE_CANCEL = 4;//已取消
    private static final int TYPE_TIMEOUT = 5;//已超时
    /**
     * The status starts as TYPE_PURCHASING, so refresh and load use allPage and allArray. Only
     * TYPE_FINISHED and TYPE_PURCHASING have a page counter and backing list here.
     */
    private int status = TYPE_PURCHASING;//需求状态
    private MyBeloView beloView;
    private List<DemandPopBean> typeList;
    private ListPopupAdapter mListPopupAdapter;
    private DemandListAdapter mAdapter;
    private RadioButton mRbAll;
    private RadioButton mRbMyChance;
    private RadioButton mRbMyReply;
    /**
     * Pages accumulate here, allArray for TYPE_PURCHASING and chanceArray for TYPE_FINISHED. The
     * adapter is handed the whole list after each reply.
     */
    private List<DemandItemBean> allArray = new ArrayList<>();
    private List<DemandItemBean> chanceArray = new ArrayList<>();
    private List<DemandListBean> replyArray = new ArrayList<>();
    private View mTitle;
    private RadioGroup mRadioGroup;
    /**
     * Last page requested per status. onRefresh resets it to 1 and onLoad pre-increments it.
     */
    private int allPage = 1;
    private int chancePage = 1;
    private int reply = 1;
    private RefreshLayout mRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once and keeps the view, so findView wiring and loaded rows survive view
        // recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.demand_list_fragmnet, container, false);
            findView();
        }
        // A cached view may still be attached to its old container, and adding it again would
        // throw, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checking rbAll fires the group's change listener that findView registered.
        mRbAll.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                showPopWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    private void findView() {
        mTitle = mRootView.findViewById(R.id.title);
        mIvJT = mRootView.findViewById(R.id.ivJT);
        mTitle.setOnClickListener(this);
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.radioGroup);
        mRbAll = (RadioButton) mRootView.findViewById(R.id.rbAll);
        mRadioGroup.setOnCheckedChangeListener(this);
        SuperRecyclerView mNeedList = (SuperRecyclerView) mRootView.findViewById(R.id.mNeedList);
        View emptyView = mRootView.findViewById(R.id.emptyView);
        mNeedList.setEmptyView(emptyView);
        // Starts with an empty list. Replies later swap in allArray or chanceArray through
        // setData.
        mAdapter = new DemandListAdapter(new ArrayList<>(), R.layout.demand_itme);
        mNeedList.setAdapter(mAdapter);
        mNeedList.addOnItemClickListener(new SuperRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SuperRecyclerViewAdapter adapter, View v, int position) {
            }
        });
        initRefreshView();
    }

    void initRefreshView() {
        mRefresh = (RefreshLayout) mRootView.findViewById(R.id.mRefresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
    }

    /**
     * 点击标题进行显示与隐藏下拉筛选框
     */
    void showPopWindow() {
        // The arrow's selected state records whether the popup is open. It is set before showing,
        // so the popup's dismiss callback takes the else branch.
        if (!mIvJT.isSelected()) {
            Animation rotateAnima = AnimaUtil.getRotateAnima(0, 0, 180, 200);
            mIvJT.startAnimation(rotateAnima);
            mIvJT.setSelected(true);
            initPriceSortPopu();
        } else {
            // Only turns the arrow back. The popup's dismiss listener calls showPopWindow, which
            // lands here and resets the arrow whenever the popup closes.
            Animation rotateAnima = AnimaUtil.getRotateAnima(0, 180, 0, 200);
            mIvJT.startAnimation(rotateAnima);
            mIvJT.setSelected(false);
        }
    }

    /**
     * 从服务器获取需求列表
     *
     * @param isRefresh    是否刷新
     * @param rootCategory 类型
     * @param status       状态
     * @param pageNo       当前页数
     * @param pageSize     每页个数
     */
    void getDemandList(boolean isRefresh, int rootCategory, final int status, int pageNo, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("rootCategoryId", rootCategory);
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("status", status);
        // Example: the first load after start sends
        // {"rootCategoryId":-1,"pageNo":2,"pageSize":10,"status":2}.
        Http.post("demand/s/list", jsonObject.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                int code = baseModel.code;
                try {
                    // Replies with any other code leave the lists and adapter unchanged.
                    if (code == 200) {
                        JSONObject object = new JSONObject(dataJson);
                        DemandListBean demandListBean = new Gson().fromJson(dataJson,
                                new TypeToken<DemandListBean>() {
                                }.getType());
                        List<DemandItemBean> itemBeans = demandListBean.list;
                        // A refresh clears the status list before adding, so it replaces the rows,
                        // while a load appends. After two loads of 10 rows there are 30 rows; a
                        // refresh brings that back to 10.
                        if (isRefresh) {
                            switch (status) {
                                case TYPE_FINISHED:
                                    chanceArray.clear();
                                    break;
                                case TYPE_PURCHASING:
                                    allArray.clear();
                                    break;
                            }
                        }
                        switch (status) {
                            case TYPE_FINISHED:
                                chanceArray.addAll(itemBeans);
                                mAdapter.setData(chanceArray);
                                break;
                            case TYPE_PURCHASING:
                                allArray.addAll(itemBeans);
                                mAdapter.setData(allArray);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // The JSONObject constructor runs first and is the only source of
                    // JSONException, so malformed data ends here with nothing added.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // One callback serves both paths, so it stops both the refresh and the load
                // indicators, whichever started the request.
                mRefresh.stopRefresh();
                mRefresh.stopLoad();
            }
        });
    }

    /**
     * 初始化下拉筛选框
     */
    private void initPriceSortPopu() {
        // The popup and its rows are built once. Later calls only show it again, keeping the last
        // checked row.
        if (beloView == null) {
            beloView = new MyBeloView(getActivity(), R.layout.demand_popuwindow);
            beloView.init(true);
            ListView lvPriceSort = (ListView) beloView.getBelowView().findViewById(R.id.lvPriceSort);
            typeList = new ArrayList<>();

            // Row ids 0 to 2 match list positions, so the id check below and goodsType = position
            // agree.
            typeList.add(new DemandPopBean(0, "全部", true));
            typeList.add(new DemandPopBean(1, "面料", false));
            typeList.add(new DemandPopBean(2, "辅料", false));
            mListPopupAdapter = new ListPopupAdapter(getActivity(), typeList);
            lvPriceSort.setAdapter(mListPopupAdapter);
            lvPriceSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<DemandPopBean> data = mListPopupAdapter.getData();
                    DemandPopBean demandPopBean = data.get(position);
                    // Radio-style selection: only the row whose id matches the tapped row stays
                    // checked.
                    for (DemandPopBean demandPopBean1 : data) {
                        if (demandPopBean.getId() != demandPopBean1.getId()) {
                            demandPopBean1.setIsChecked(false);
                        } else {
                            demandPopBean1.setIsChecked(true);
                        }
                    }
                    mListPopupAdapter.notifyDataSetChanged();
                    goodsType = position;
                    // Dismissing runs the dismiss listener, which resets the arrow through
                    // showPopWindow.
                    beloView.dismissBelowView();
                    // Asks the refresh layout to start a refresh so the list reloads with the new
                    // goodsType.
                    mRefresh.startRefresh();
                }
            });
            beloView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showPopWindow();
                }
            });
        }
        // Anchored below the title with no offset.
        beloView.show(mTitle, 0, 0);
    }

    @Override
    public void onRefresh() {
        // Only the counter of the current status returns to 1. The other status keeps its paging.
        switch (status) {
            case TYPE_FINISHED:
                chancePage = 1;
                break;
            case TYPE_PURCHASING:
                allPage = 1;
                break;
        }
        getDemandList(true, goodsType, status, 1, 10);
    }

    @Override
    public void onLoad() {
        // Statuses without a counter always load page 1.
        int page = 1;
        switch (status) {
            case TYPE_FINISHED:
                // Pre-increment: with chancePage at 1, this requests page 2 and stores 2.
                page = ++chancePage;
                break;
            case TYPE_PURCHASING:
                page = ++allPage;
                break;
        }
        getDemandList(false, goodsType, status, page, 10);
    }
}
