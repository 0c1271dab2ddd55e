/*
 * Lets the user pick a main category and a sub-category from an expandable list, then tick that
 * sub-category's property values shown as tags, collecting up to seven selections. init shows a
 * loading dialog and asks the presenter for the category tree. onDataGet fills the expandable
 * list, preselects a sub-category and hands its property rows to the tag adapter. A child tap
 * swaps the tag list to that sub-category, and a tag tap appends a SonsBean and a matching display
 * string to two parallel lists, then refreshes the parent BusinessChooseFragment. The OK button
 * posts the collected selections on the event bus.
 */
package com.ls.lswseller.open_shop.business;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ls.lswseller.grad.mvp.GradDemandScreenPresenter;
import com.ls.lswseller.grad.mvp.GradDemandScreenView;
import com.ls.lswseller.model.DemandCategoryBean;
import com.ls.lswseller.model.DemandCategoryResBean;
import com.ls.lswseller.model.DetailInfoListBean;
import com.ls.lswseller.model.open_shop.OpenShopReqBean;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;
import com.mcxiaoke.bus.Bus;

import java.util.ArrayList;
import java.util.List;

public class BusinessMLFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        View.OnClickListener, DemandScreenTagAdapter.OnTagCheckedListener, ExpandableListView.OnGroupClickListener, GradDemandScreenView {
    public String mainCategoryName;
    private DemandScreenTagAdapter mTagAdapter;
    private DemandCategoryExpandListViewAdapter mGroupAdapter;
    private ExpandableListView expandLV;
    private LsRecyclerView recycler;
    /**
     * The sub-category currently marked isChecked, kept so that it can be unmarked when another
     * child is tapped.
     */
    private DemandCategoryResBean oldItem;
    private int subMainCategoryId = -1;
    private String subMainCategoryName;
    private int mainCategoryId = -1;
    private int rootCategoryId = -1;
    /**
     * Both positions start at 0,0 to match the first group's first child, which onDataGet marks by
     * default, so tapping that child before any other is ignored.
     */
    private int preGroupPosition = 0;
    private int preChildPosition = 0;
    private Button btnOk;
    private DemandCategoryBean demandCategoryBean;
    private BusinessChooseFragment mChooseFragment;
    private LoadingDialog dialog;
    private GradDemandScreenPresenter mPresenter;

    public static BusinessMLFragment newInstance() {
        return new BusinessMLFragment();
    }

    /**
     * sons is given the fragment's own mSonsBeans list rather than a copy, so the posted object
     * shares any later additions and removals.
     */
    private void postData() {
        OpenShopReqBean.CompanyBusiness companyBusiness = new OpenShopReqBean.CompanyBusiness();
        companyBusiness.rootCategoryId = rootCategoryId;
        companyBusiness.sons = mSonsBeans;
        Bus.getDefault().post(companyBusiness);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.demand_ml_type_fragment;
    }

    @Override
    protected void initWidget() {
        expandLV = (ExpandableListView) getViewByID(R.id.expandLV);
        recycler = (LsRecyclerView) getViewByID(R.id.recycler);
        btnOk = (Button) getViewByID(R.id.btn_ok);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTagAdapter = new DemandScreenTagAdapter(getActivity(), null, R.layout.demand_type_tag_item);
        recycler.setAdapter(mTagAdapter);
        // mChooseFragment is set only when this fragment is nested in a BusinessChooseFragment.
        // onTagChecked and removeAll call it without a check, so they expect this nesting.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BusinessChooseFragment) {
            mChooseFragment = (BusinessChooseFragment) parentFragment;
        }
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
        // The dialog is dismissed on the first line of onDataGet, before the empty-list check, so
        // it closes even when no categories arrive.
        dialog.show();
        mPresenter.onDemandScreenCategory(1, "", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:// 确认
                postData();
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Tapping the child that is already selected returns true and does nothing else, so the
        // tag list and its checked values stay as they are.
        if (preGroupPosition == groupPosition && preChildPosition == childPosition)
            return true;
        preGroupPosition = groupPosition;
        preChildPosition = childPosition;
        List<DemandCategoryResBean> data = mGroupAdapter.getData();
        DemandCategoryResBean child = mGroupAdapter.getChild(groupPosition, childPosition);
        DemandCategoryResBean group = mGroupAdapter.getGroup(groupPosition);
        mainCategoryName = group.categoryName;
        mainCategoryId = group.categoryId;
        rootCategoryId = group.rootCategoryId;
        subMainCategoryId = child.categoryId;
        subMainCategoryName = child.categoryName;
        // Only one child is marked at a time. The previous oldItem is cleared before the new one
        // is set, and notifyDataSetChanged repaints both rows.
        if (oldItem != null)
            oldItem.isChecked = false;
        oldItem = child;
        oldItem.isChecked = true;
        mGroupAdapter.notifyDataSetChanged();
        List<DemandCategoryResBean.PropertyList> propertyList = child.propertyList;
        mTagAdapter.setData(propertyList);
        mTagAdapter.notifyDataSetChanged();

        child.clearCheckProperty();
        return true;
    }

    private List<String> mTotalChooseItems = new ArrayList<>();
    /**
     * mChooseItems and mSonsBeans are parallel lists: index i in both describes the same
     * selection, because onTagChecked appends to both together and removeAll clears both.
     */
    private List<String> mChooseItems = new ArrayList<>();
    private List<OpenShopReqBean.CompanyBusiness.SonsBean> mSonsBeans = new ArrayList<>();

    public void refreshChooseItem(String item) {//删除一条选项
        if (mSonsBeans == null || mSonsBeans.size() <= 0)
            return;
        // Reads the display string at the same index as the SonsBean. When it equals item, both
        // entries are removed and the shortened list is pushed to the parent.
        for (int i = 0; i < mSonsBeans.size(); i++) {
            OpenShopReqBean.CompanyBusiness.SonsBean sonsBean = mSonsBeans.get(i);
            String s = mChooseItems.get(i);
            if (s.equals(item)) {
                mSonsBeans.remove(sonsBean);
                mChooseItems.remove(i);
                BusinessChooseFragment parentFragment = (BusinessChooseFragment) getParentFragment();
                parentFragment.refreshAdapter(mChooseItems);
            }
        }
    }

    public void removeAll() {
        if (mSonsBeans.size() > 0)
            mSonsBeans.clear();
        if (mChooseItems.size() > 0)
            mChooseItems.clear();
        if (mTotalChooseItems.size() > 0)
            mTotalChooseItems.clear();
        mChooseFragment.refreshAdapter(mChooseItems);
    }

    @Override
    public void onAddCustomItem(String name, final int groupPosition) {
        final AppCompatEditText inputView = new AppCompatEditText(getContext());
        inputView.setHint("请输入关键词");//设置输入提示
        inputView.setSingleLine();//设置只能单行输入
        // LengthFilter caps the keyword at 10 characters as it is typed, and the trim check below
        // rejects input made only of spaces.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};// 设置过滤，只能输入10个字符
        inputView.setFilters(filters);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请输入关键词").setView(inputView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String addItemValue = inputView.getText().toString();
                if (TextUtils.isEmpty(addItemValue.trim())) {
                    toast("请输入关键字~");
                } else {
                    // groupPosition here is a row of the tag list, not an expandable-list group.
                    // The new value is flagged custom and appended to that row's valueListNew, and
                    // only that row is rebound.
                    List<DemandCategoryResBean.PropertyList> tagAdapterData = mTagAdapter.getData();
                    DemandCategoryResBean.PropertyList propertyList = tagAdapterData.get(groupPosition);
                    List<DemandCategoryResBean.ValueListNew> valueListNew = propertyList.valueListNew;
                    DemandCategoryResBean.ValueListNew vahListNew = new DemandCategoryResBean.ValueListNew();
                    vahListNew.custom = true;
                    vahListNew.name = addItemValue;
                    valueListNew.add(vahListNew);
                    mTagAdapter.setData(tagAdapterData);
                    mTagAdapter.notifyItemChanged(groupPosition);
                }
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onTagChecked(TextView v, int position) {
        List<DemandCategoryResBean.PropertyList> tagAdapterData = mTagAdapter.getData();
        DemandCategoryResBean.PropertyList propertyList = tagAdapterData.get(position);
        String itemValue = v.getText().toString();
        // The size is checked before adding, so the seventh pick is still accepted and the eighth
        // is refused. With 6 items the check passes and the list grows to 7; with 7 items it
        // fails.
        if (mChooseItems.size() <= 6) {
            String tempPostString = mChooseFragment.jointChooseItems(mainCategoryName, subMainCategoryName, itemValue);
            // Duplicates are found by comparing the string that jointChooseItems builds from the
            // current main name, sub name and tapped value against every existing entry.
            for (String s : mChooseItems) {
                if (s.equals(tempPostString)) {
                    toast("不能重复选");
                    return;
                }
            }
            mTotalChooseItems.add(itemValue);
            mChooseItems.add(mChooseFragment.jointChooseItems(mainCategoryName, subMainCategoryName, itemValue));
            OpenShopReqBean.CompanyBusiness.SonsBean sonsBean = new OpenShopReqBean.CompanyBusiness.SonsBean();
            sonsBean.mainCategoryId = mainCategoryId;
            sonsBean.mainCategoryName = mainCategoryName;
            sonsBean.subMainCategoryId = subMainCategoryId;
            sonsBean.subMainCategoryName = subMainCategoryName;
            sonsBean.vidName = itemValue;
            // pidName comes from the tag row's propName and vidName from the tapped text, so each
            // SonsBean records which property its value belongs to.
            sonsBean.pidName = propertyList.propName;
            mSonsBeans.add(sonsBean);
            mChooseFragment.refreshAdapter(mChooseItems);
        } else {
            toast("最多选择7个~");
        }
    }

    @Override
    public void onDataGet(List<DemandCategoryResBean> demandCategoryBeanList) {
        dialog.dismiss();
        // A null or empty result leaves the previous adapter and selection in place.
        if (demandCategoryBeanList == null || demandCategoryBeanList.size() == 0)
            return;
        mGroupAdapter = new DemandCategoryExpandListViewAdapter(demandCategoryBeanList);
        expandLV.setAdapter(mGroupAdapter);
        // When a saved demandCategoryBean is present, its main and sub-category ids choose which
        // group to expand and which child to mark. Without one, the first group's first child is
        // marked.
        if (demandCategoryBean != null) {
            int tempMainCategoryId = demandCategoryBean.mainCategoryId;
            int tempSubMainCategoryId = demandCategoryBean.subMainCategoryId;
            int length = demandCategoryBeanList.size();
            for (int i = 0; i < length; i++) {
                DemandCategoryResBean demandCategoryBean = demandCategoryBeanList.get(i);
                int categoryId = demandCategoryBean.categoryId;
                if (categoryId == tempMainCategoryId) {
                    expandLV.expandGroup(i, true);
                    List<DemandCategoryResBean> subCategoryList = demandCategoryBean.subCategoryList;
                    for (int j = 0; j < subCategoryList.size(); j++) {
                        int subCategoryId = subCategoryList.get(j).categoryId;
                        if (subCategoryId == tempSubMainCategoryId) {
                            DemandCategoryResBean child = mGroupAdapter.getChild(i, j);
                            child.isChecked = true;
                            oldItem = child;
                            break;
                        }
                    }
                    break;
                }
            }
        } else {
            expandLV.expandGroup(0, true);
            DemandCategoryResBean child = mGroupAdapter.getChild(0, 0);
            child.isChecked = true;
            oldItem = child;
        }
        // If the saved ids matched no child, the first group's first child is used instead, which
        // needs group 0 to have at least one sub-category.
        if (oldItem == null) {
            expandLV.expandGroup(0, true);
            DemandCategoryResBean child = mGroupAdapter.getChild(0, 0);
            child.isChecked = true;
            oldItem = child;
        }
        // The main-category fields are read from group 0 whichever group was matched above, while
        // the sub-category fields come from oldItem.
        mainCategoryName = mGroupAdapter.getGroup(0).categoryName;
        mainCategoryId = mGroupAdapter.getGroup(0).categoryId;
        rootCategoryId = mGroupAdapter.getGroup(0).rootCategoryId;

        subMainCategoryName = oldItem.categoryName;
        subMainCategoryId = oldItem.categoryId;

        List<DemandCategoryResBean.PropertyList> propertyList = oldItem.propertyList;

        // Restores checked values: for each property row, every detail entry whose pidName equals
        // the row's propName copies its vidNames into checkedValues, so the last match wins.
        // TextUtils.equals treats two nulls as equal.
        if (demandCategoryBean != null) {
            int propertyListSize = propertyList.size();
            for (int i = 0; i < propertyListSize; i++) {
                DemandCategoryResBean.PropertyList categoryTagPropertyBean = propertyList.get(i);
                String propName = categoryTagPropertyBean.propName;
                List<DetailInfoListBean> detailInfoListEntity = demandCategoryBean.detailInfoListEntity;
                if (detailInfoListEntity == null)
                    break;
                int detailInfoListEntitySize = detailInfoListEntity.size();
                for (int j = 0; j < detailInfoListEntitySize; j++) {
                    DetailInfoListBean detailInfo = detailInfoListEntity.get(j);
                    String pidName = detailInfo.pidName;
                    if (TextUtils.equals(propName, pidName)) {
                        categoryTagPropertyBean.checkedValues = detailInfo.vidNames;
                    }
                }
            }
        }

        mTagAdapter.setData(propertyList);
        mTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
    }
}
