/*
 * Second page of the category picker. It asks the presenter for categories while a loading dialog
 * shows, then lists them in a ListView and shows the selected category's properties as tag rows in
 * a RecyclerView. Checking a tag appends a "category > tag" label to mChooseItems and a SonsBean
 * to mSonsBeans at the same index, then pushes the labels to the parent's strip. The parent
 * removes a single pick through refreshChooseItem and clears all picks through removeAll. The OK
 * button posts a CompanyBusiness holding rootCategoryId and the SonsBean list on the default Bus.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFLFragment extends BaseFragment implements GradDemandScreenView, View.OnClickListener, CategoryTagAdapter.OnTagCheckedListener, AdapterView.OnItemClickListener, DemandScreenTagAdapter.OnTagCheckedListener {
    private ListView listView;
    private LsRecyclerView recycler;
    private GradDemandScreenPresenter mPresenter;
    private LoadingDialog dialog;
    private CategoryFLAdapter mGroupAdapter;
    private DemandScreenTagAdapter mTagAdapter;
    /**
     * The category row currently shown as checked; it is unchecked when another row is picked.
     */
    private DemandCategoryResBean oldItemBean;
    /**
     * Row index of the last pick; a click on the same index is ignored.
     */
    private int oldPosition = 0;
    private long mainCategoryId = -1;
    private String mainCategoryName;
    private Button btnOk;

    private int lastCategoryId = -1;
    private int lastCategoryParentId = -1;

    private Map<String, List<String>> checkedTagSet = new HashMap<>();
    /**
     * Raw tag texts without the category prefix; cleared only by removeAll.
     */
    private List<String> mTotalChooseItems = new ArrayList<>();
    /**
     * Labels shown in the parent's strip. Entry i corresponds to mSonsBeans entry i, and
     * refreshChooseItem relies on that pairing.
     */
    private List<String> mChooseItems = new ArrayList<>();
    private BusinessChooseFragment mChooseFragment;
    private List<OpenShopReqBean.CompanyBusiness.SonsBean> mSonsBeans = new ArrayList<>();
    /**
     * When set, onDataGet preselects the category with the matching id and fills in its checked
     * values.
     */
    private DemandCategoryBean demandCategoryBean;

    public static BusinessFLFragment newInstance() {
        return new BusinessFLFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.demand_fl_type_fragment;
    }

    @Override
    protected void init() {
        mPresenter = new GradDemandScreenPresenter(this);
        dialog = new LoadingDialog(getActivity());
        // The dialog stays up until onDataGet dismisses it.
        dialog.show();

        mPresenter.onDemandScreenCategory(2, "", 1);
    }

    /**
     * Root id of the selected category; it becomes CompanyBusiness.rootCategoryId in postData.
     */
    private int rootCategoryId;

    @Override
    protected void initWidget() {
        listView = getViewByID(R.id.listView);
        recycler = getViewByID(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTagAdapter = new DemandScreenTagAdapter(getActivity(), null, R.layout.demand_type_tag_item);
        recycler.setAdapter(mTagAdapter);
        btnOk = getViewByID(R.id.btn_ok);

        // removeAll, onTagChecked and refreshChooseItem call mChooseFragment with no null check,
        // so they need this fragment to be hosted inside BusinessChooseFragment.
        Fragment parent = getParentFragment();
        if (parent instanceof BusinessChooseFragment) {
            mChooseFragment = (BusinessChooseFragment) parent;
        }
    }

    @Override
    public void onDataGet(List<DemandCategoryResBean> beans) {
        dialog.dismiss();
        // With no categories the method returns after closing the dialog, and the list and tag
        // adapters get no data.
        if (beans == null || beans.size() == 0) {
            return;
        }
        // With a preset whose mainCategoryId matches beans[3], index becomes 3 and that bean is
        // checked. With no preset, bean 0 is checked and index stays 0.
        int index = 0;
        if (demandCategoryBean != null) {
            for (int i = 0; i < beans.size(); i++) {
                DemandCategoryResBean one = beans.get(i);
                int categoryId = one.categoryId;
                if (categoryId == demandCategoryBean.mainCategoryId) {
                    one.isChecked = true;
                    index = i;
                    oldItemBean = one;
                    break;
                }
            }
        } else {
            oldItemBean = beans.get(0);
            oldItemBean.isChecked = true;
        }
        // Covers a preset that matches no category: the row at index 0 is checked.
        if (oldItemBean == null) {
            oldItemBean = beans.get(index);
            oldItemBean.isChecked = true;
        }

        lastCategoryId = oldItemBean.categoryId;
        lastCategoryParentId = oldItemBean.rootCategoryId;
        rootCategoryId = oldItemBean.rootCategoryId;
        mGroupAdapter = new CategoryFLAdapter(getActivity(), beans, R.layout.demand_ml_type_select_child_item);
        listView.setAdapter(mGroupAdapter);
        // Same object as beans.get(index), read back through the adapter's data.
        DemandCategoryResBean bean = mGroupAdapter.getData().get(index);
        mainCategoryId = bean.categoryId;
        mainCategoryName = bean.categoryName;
        List<DemandCategoryResBean.PropertyList> tagBeans = bean.propertyList;
        // For each property whose propName equals a preset pidName, copies that entry's vidNames
        // in as checked values. A null detail list stops the loop for all properties.
        if (demandCategoryBean != null) {
            int size = tagBeans.size();
            for (int i = 0; i < size; i++) {
                DemandCategoryResBean.PropertyList categoryTagPropertyBean = tagBeans.get(i);
                String propName = categoryTagPropertyBean.propName;
                List<DetailInfoListBean> detailInfoListEntity = demandCategoryBean.detailInfoListEntity;
                if (detailInfoListEntity == null) {
                    break;
                }
                for (int j = 0; j < detailInfoListEntity.size(); j++) {
                    DetailInfoListBean detailInfo = detailInfoListEntity.get(j);
                    String pidName = detailInfo.pidName;
                    if (TextUtils.equals(propName, pidName)) {
                        categoryTagPropertyBean.checkedValues = detailInfo.vidNames;
                    }
                }
            }
        }
        mTagAdapter.setData(tagBeans);
        mTagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        btnOk.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        mTagAdapter.setOnTagCheckedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                postData();
                break;
            default:
                break;
        }
    }

    private void postData() {
        OpenShopReqBean.CompanyBusiness business = new OpenShopReqBean.CompanyBusiness();
        business.rootCategoryId = rootCategoryId;
        business.sons = mSonsBeans;
        Bus.getDefault().post(business);
    }

    /**
     * Clears all three pick lists and passes the now-empty label list to the parent, which hides
     * its strip.
     */
    public void removeAll(){
        if (mSonsBeans.size() > 0) {
            mSonsBeans.clear();
        }
        if (mChooseItems.size() > 0) {
            mChooseItems.clear();
        }
        if (mTotalChooseItems.size() > 0) {
            mTotalChooseItems.clear();
        }
        mChooseFragment.refreshAdapter(mChooseItems);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the check mark, resets rootCategoryId and the ids from the new row, swaps in its
        // property rows and clears that row's checked properties. Labels picked under earlier
        // categories stay in mChooseItems.
        if (oldPosition != position) {
            oldPosition = position;
            DemandCategoryResBean bean = mGroupAdapter.getData().get(position);
            if (oldItemBean != null) {
                oldItemBean.isChecked = false;
            }
            bean.isChecked = true;
            oldItemBean = bean;
            mGroupAdapter.notifyDataSetChanged();
            mainCategoryId = bean.categoryId;
            mainCategoryName = bean.categoryName;
            rootCategoryId = bean.rootCategoryId;
            lastCategoryId = bean.categoryId;
            lastCategoryParentId = bean.rootCategoryId;
            List<DemandCategoryResBean.PropertyList> tagBeans = bean.propertyList;
            mTagAdapter.setData(tagBeans);
            mTagAdapter.notifyDataSetChanged();
            checkedTagSet.clear();
            bean.clearCheckProperty();
        }
    }

    @Override
    public void onTagChecked(TextView v, int position) {
        List<DemandCategoryResBean.PropertyList> data = mTagAdapter.getData();
        DemandCategoryResBean.PropertyList bean = data.get(position);
        String chooseItem = v.getText().toString();
        // A pick is added while at most 6 are held, so the cap is 7. With 6 labels the seventh is
        // added; with 7 the limit toast shows.
        if (mChooseItems.size() <= 6) {
            // Duplicates are judged on the full "category > tag" label, so the same tag under two
            // categories counts as two picks.
            String item = mChooseFragment.jointChooseItems(mainCategoryName, chooseItem);
            for (String existingItem : mChooseItems) {
                if (existingItem.equals(item)) {
                    toast("不能重复选");
                    return;
                }
            }
            mTotalChooseItems.add(chooseItem);
            mChooseItems.add(mChooseFragment.jointChooseItems(mainCategoryName, chooseItem));

            OpenShopReqBean.CompanyBusiness.SonsBean sonsBean = new OpenShopReqBean.CompanyBusiness.SonsBean();
            sonsBean.mainCategoryId = mainCategoryId;
            sonsBean.mainCategoryName = mainCategoryName;
            // This page has no sub-category, so the sub id is 0 and the sub name is empty.
            sonsBean.subMainCategoryId = 0;
            sonsBean.subMainCategoryName = "";
            sonsBean.vidName = chooseItem;
            // pidName is the property row's name and vidName is the tag text.
            sonsBean.pidName = bean.propName;
            mSonsBeans.add(sonsBean);
            mChooseFragment.refreshAdapter(mChooseItems);
        } else {
            toast("最多选择7个~");
        }
    }

    /**
     * Finds the label equal to chooseItem, then removes the SonsBean and label at that same index
     * and refreshes the parent's strip.
     */
    public void refreshChooseItem(String chooseItem) {
        if (mSonsBeans != null && mSonsBeans.size() > 0) {
            for (int position = 0; position < mSonsBeans.size(); position++) {
                OpenShopReqBean.CompanyBusiness.SonsBean sonsBean = mSonsBeans.get(position);
                String item = mChooseItems.get(position);
                if (item.equals(chooseItem)) {
                    mSonsBeans.remove(sonsBean);
                    mChooseItems.remove(position);
                    mChooseFragment.refreshAdapter(mChooseItems);
                }
            }
        }
    }

    @Override
    public void onAddCustomItem(String title, final int position) {
        final AppCompatEditText inputView = new AppCompatEditText(getContext());
        inputView.setHint("请输入关键词");
        inputView.setSingleLine();
        // Caps typed keywords at 10 characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请输入关键词").setView(inputView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String addItemValue = inputView.getText().toString();
                // Whitespace-only input is rejected, but accepted input is stored untrimmed.
                if (TextUtils.isEmpty(addItemValue.trim())) {
                    toast("请输入关键字~");
                } else {
                    List<DemandCategoryResBean.PropertyList> tagAdapterData = mTagAdapter.getData();
                    DemandCategoryResBean.PropertyList propertyList = tagAdapterData.get(position);
                    List<DemandCategoryResBean.ValueListNew> valueListNew = propertyList.valueListNew;
                    DemandCategoryResBean.ValueListNew newValue = new DemandCategoryResBean.ValueListNew();
                    // Appends the value marked as custom to that property's valueListNew and
                    // redraws only that row.
                    newValue.custom = true;
                    newValue.name = addItemValue;
                    valueListNew.add(newValue);
                    mTagAdapter.setData(tagAdapterData);
                    mTagAdapter.notifyItemChanged(position);
                }
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the default Bus when it is destroyed.
        Bus.getDefault().unregister(this);
    }
}
