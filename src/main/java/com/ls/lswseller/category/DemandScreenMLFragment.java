/*
 * Filters the category tree for root category 1. init shows a loading dialog and asks
 * GradDemandScreenPresenter for data, and onDataGet closes the dialog and fills an
 * ExpandableListView of groups and children. onChildClick and onGroupClick track a single checked
 * child and the main and sub category ids and names, and they show that child's properties in the
 * tag RecyclerView. onTagChecked collects the chosen tag names per property in checkedTagSet. The
 * OK button calls postData, which turns this state into a DemandCategoryBean and posts it on the
 * default Bus; cancelDialog posts an empty bean after the user confirms.
 */
package com.ls.lswseller.category;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ls.lswseller.grad.mvp.GradDemandScreenPresenter;
import com.ls.lswseller.grad.mvp.GradDemandScreenView;
import com.ls.lswseller.model.DemandCategoryBean;
import com.ls.lswseller.model.DemandCategoryResBean;
import com.ls.lswseller.model.DetailInfoListBean;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.ui.main.MainActivity;
import com.mcxiaoke.bus.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandScreenMLFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        View.OnClickListener, DemandScreenTagAdapter.OnTagCheckedListener, ExpandableListView.OnGroupClickListener, GradDemandScreenView {


    private ExpandableListView expandLV;
    private DemandCategoryExpandListViewAdapter mGroupAdapter;
    private LsRecyclerView recycler;
    private DemandScreenTagAdapter mTagAdapter;
    private Button btnOk;

    /**
     * Both ids start at -1 before any click, but the deselect paths in onChildClick and
     * onGroupClick set them to 0, so a posted bean can carry either value for "none".
     */
    private int subMainCategoryId = -1;
    private int mainCategoryId = -1;

    /**
     * Maps propName to the tag names chosen under it, in tap order. It is cleared on every child
     * click and when a group is collapsed, so it only ever holds choices for the current child.
     */
    private Map<String, List<String>> checkedTagSet = new HashMap<>();

    /**
     * The last clicked child. postData reads the child at these positions for its required check.
     */
    private int preGroupPosition = 0;
    private int preChildPosition = 0;
    /**
     * The last clicked child. It is unchecked when a different child is clicked, so at most one
     * child is checked at a time.
     */
    private DemandCategoryResBean oldItem;

    private GradDemandScreenPresenter mPresenter;
    private LoadingDialog dialog;

    private int lastCategoryId = 0;
    private int lastCategoryParentId = 0;
    private DemandCategoryBean demandCategoryBean;
    /**
     * Last bean built by postData, or the empty bean from cancelDialog. cancelDialog treats null
     * as "nothing submitted yet".
     */
    private DemandCategoryBean bean;

    private String subMainCategoryName;
    public String mainCategoryName;

    private String keyword;

    public static DemandScreenMLFragment newInstance(DemandCategoryBean bean, String keyword) {
        DemandScreenMLFragment f = new DemandScreenMLFragment();
        if (bean != null) {
            Bundle args = new Bundle();
            args.putParcelable("bean", bean);
            args.putString("keyword", keyword);
            f.setArguments(args);
        }
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PAGE_CODE = "200102";
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired over the
        // fragment's lifetime.
        Bus.getDefault().register(this);
        // arguments are only set by newInstance when a bean was given
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("keyword");
        }
    }

    /**
     * If checkRequired on the last clicked child returns a non-empty name, a toast names that
     * property and nothing is posted. If the tap comes before onDataGet has set mGroupAdapter, the
     * call throws and the catch block presses back instead.
     */
    private void postData() {
        try {
            // With no child clicked yet, the positions are still 0 and 0, so the first child of
            // the first group is the one checked.
            DemandCategoryResBean rightDate = mGroupAdapter.getChild(preGroupPosition, preChildPosition);
            if (rightDate != null) {
                String msg = rightDate.checkRequired();
                if (!TextUtils.isEmpty(msg)) {
                    toast(String.format("\"%s\"为必选项,请选择至少一个", msg));
                    return;
                }
            }
            bean = new DemandCategoryBean();
            List<DetailInfoListBean> detailInfoListEntities = new ArrayList<>();
            bean.detailInfoListEntity = detailInfoListEntities;
            // rootCategoryId 1 marks the bean as coming from this tab, the same value the host
            // uses to open the ML page.
            bean.rootCategoryId = 1;
            bean.subMainCategoryId = subMainCategoryId;
            bean.mainCategoryId = mainCategoryId;

            // Each property becomes one DetailInfoListBean whose vidNames joins its tags with '、';
            // for example ["a","b","c"] gives "a、b、c". A property whose tags were all deselected
            // still has an empty list in the map, so it yields an entry with vidNames "".
            for (Map.Entry<String, List<String>> entry : checkedTagSet.entrySet()) {
                DetailInfoListBean tag = new DetailInfoListBean();
                String key = entry.getKey();
                List<String> value = entry.getValue();
                tag.pidName = key;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < value.size(); i++) {
                    String s = value.get(i);
                    sb.append(s);
                    // The separator goes only between values, never after the last one.
                    if (i != value.size() - 1) {
                        sb.append('、');
                    }
                }
                tag.vidNames = sb.toString();
                detailInfoListEntities.add(tag);
            }

            bean.mainCategoryName = mainCategoryName;
            bean.subMainCategoryName = subMainCategoryName;

            if (bean != null) {
                // The whole bean is serialized into the event name for logging, and then the bean
                // is posted to Bus subscribers.
                String json = new Gson().toJson(bean);
                ViewEventManager.getInstance().clickEvent("BtnSubmitFilter_TabCategoryL1_1_" + json, "200102");
                Bus.getDefault().post(bean);
            }
        } catch (Exception e) {
            getActivity().onBackPressed();
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.demand_ml_type_fragment;
    }

    @Override
    protected void initWidget() {
        expandLV = getViewByID(R.id.expandLV);
        recycler = getViewByID(R.id.recycler);
        btnOk = getViewByID(R.id.btn_ok);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The tag adapter starts with no data; onChildClick fills it with the checked child's
        // propertyList.
        mTagAdapter = new DemandScreenTagAdapter(getActivity(), null, R.layout.demand_type_tag_item);
        recycler.setAdapter(mTagAdapter);
    }

    @Override
    protected void initEvent() {
        expandLV.setOnChildClickListener(this);
        expandLV.setOnGroupClickListener(this);
        btnOk.setOnClickListener(this);
        mTagAdapter.setOnTagCheckedListener(this);
    }

    @Override
    protected void init() {
        mPresenter = new GradDemandScreenPresenter(this);
        dialog = new LoadingDialog(getActivity());
        dialog.show();
        // Requests the category tree for root 1 with the keyword from the arguments; onDataGet
        // receives the result and dismisses the dialog shown above.
        mPresenter.onDemandScreenCategory(1, keyword, 0);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        DemandCategoryResBean child = mGroupAdapter.getChild(groupPosition, childPosition);
        preGroupPosition = groupPosition;
        preChildPosition = childPosition;
        lastCategoryId = child.categoryId;
        lastCategoryParentId = child.rootCategoryId;
        ViewEventManager.getInstance().clickEvent("BtnGroupL2_" + child.categoryName, PAGE_CODE);
        if (!child.equals(oldItem) && oldItem != null) {
            oldItem.isChecked = false;
        }
        child.isChecked = !child.isChecked;
        oldItem = child;
        mGroupAdapter.notifyDataSetChanged();

        if (child.isChecked) {
            List<DemandCategoryResBean.PropertyList> propertyList = child.propertyList;
            mTagAdapter.setData(propertyList);
            subMainCategoryId = child.categoryId;
            subMainCategoryName = child.categoryName;
            DemandCategoryResBean group = mGroupAdapter.getGroup(groupPosition);
            mainCategoryId = group.categoryId;
            mainCategoryName = group.categoryName;
        } else {
            mTagAdapter.setData(new ArrayList<>());
            subMainCategoryId = 0;
            subMainCategoryName = "";
        }
        mTagAdapter.notifyDataSetChanged();
        // Earlier tag choices are dropped on every child click, even a re-click of the same child,
        // so the next postData only sees tags tapped afterwards.
        checkedTagSet.clear();
        child.clearCheckProperty();
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_ok:
                postData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongClickCustomTag(View v, int groupPosition, String propName, String tagName) {
    }

    @Override
    public void onTagChecked(TextView tv, int position) {
        boolean selected = tv.isSelected();

        String tag = tv.getText().toString();
        // The logged name is "BtnCategoryL3_<tag>" when selecting and "BtnCategoryL3Cancel_<tag>"
        // when deselecting.
        String dotMsg = "BtnCategoryL3";
        if (!selected) {
            dotMsg += "_" + tag;
        } else {
            dotMsg += "Cancel_" + tag;
        }
        ViewEventManager.getInstance().clickEvent(dotMsg, PAGE_CODE);
        DemandCategoryResBean.PropertyList categoryTagPropertyBean = mTagAdapter.getData().get(position);
        String propName = categoryTagPropertyBean.propName;
        List<String> tags = checkedTagSet.get(propName);
        if (tags == null) {
            tags = new ArrayList<>();
            checkedTagSet.put(propName, tags);
        }
        boolean flag;
        int size = tags.size();
        flag = !selected;
        if (size == 5) {
            if (flag) {
                toast("最多选择5个~");
            } else {
                tv.setSelected(false);
                tags.remove(tag);
            }
        } else {
            tv.setSelected(flag);
            if (flag) {
                tags.add(tag);
            } else {
                tags.remove(tag);
            }
        }
        // Tags are joined with ',', e.g. "a,b". The adapter restores selection by matching each
        // value exactly.
        categoryTagPropertyBean.checkedValues = TextUtils.join(",", tags);
    }


    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        DemandCategoryResBean group = mGroupAdapter.getGroup(groupPosition);

        String categoryName = group.categoryName;

        boolean groupExpanded = expandableListView.isGroupExpanded(groupPosition);
        if (!groupExpanded) {
            mainCategoryId = group.categoryId;
            mainCategoryName= group.categoryName;
        } else {
            if (oldItem != null) {
                oldItem.isChecked = false;
                checkedTagSet.clear();
                oldItem.clearCheckProperty();
            }
            mTagAdapter.setData(new ArrayList<>());
            subMainCategoryId = 0;
            subMainCategoryName = "";
            mainCategoryId = 0;
            mainCategoryName = "";
            mTagAdapter.notifyDataSetChanged();
        }
        ViewEventManager.getInstance().clickEvent("BtnCategoryL2_" + categoryName, PAGE_CODE);
        return false;
    }

    @Override
    public void onDataGet(List<DemandCategoryResBean> beanList) {
        dialog.dismiss();
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        mGroupAdapter = new DemandCategoryExpandListViewAdapter(beanList);
        expandLV.setAdapter(mGroupAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
    }

    /**
     * Called by the host's cancel button. Confirming does nothing but show a toast until postData
     * has built a bean. Otherwise it calls MainActivity.remove when hosted there and posts an
     * empty DemandCategoryBean. Because that empty bean is stored, a later confirm passes the null
     * check again. Touching outside does not close the dialog.
     */
    public void cancelDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("清空已选项确定清空？");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (bean == null) {
                    toast("没有选择筛选类目");
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.remove();
                }

                bean = new DemandCategoryBean();
                Bus.getDefault().post(bean);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
