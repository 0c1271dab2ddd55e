/*
 * Category filter screen: init asks the presenter for categories and onDataGet shows them in
 * listView. Tapping a row makes it the single checked category, loads its property list into the
 * tag recycler and drops any earlier tag picks. onTagChecked then records picked tags per property
 * name, up to five each. The OK button runs postData, which checks the last tapped row's required
 * properties and posts the built selection on the event bus. cancelDialog posts an empty bean
 * after confirmation.
 */
package com.ls.lswseller.category;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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

public class DemandScreenFLFragment extends BaseFragment implements GradDemandScreenView, View.OnClickListener, CategoryTagAdapter.OnTagCheckedListener, AdapterView.OnItemClickListener, DemandScreenTagAdapter.OnTagCheckedListener {
    /**
     * Index of the last tapped row in mGroupAdapter's data; postData validates this row even if
     * the tap unchecked it.
     */
    private int oldPosition = 0;
    private LsRecyclerView recycler;
    /**
     * Id of the checked category, reset to -1 when the tapped row ends up unchecked.
     */
    private int mainCategoryId = -1;
    private int lastCategoryId = -1;
    private int lastCategoryParentId = -1;
    private DemandScreenTagAdapter mTagAdapter;
    /**
     * Maps a property name to its checked tag texts in check order; cleared on every category tap.
     */
    private Map<String, List<String>> checkedTagSet = new HashMap<>();
    private Button btnOk;
    private LoadingDialog dialog;
    private GradDemandScreenPresenter mPresenter;
    private ListView listView;
    private CategoryFLAdapter mGroupAdapter;
    private String mainCategoryName;
    /**
     * Last tapped bean; used to uncheck the previous row so at most one category row is checked.
     */
    private DemandCategoryResBean oldItemBean;
    private String keyword;
    private DemandCategoryBean demandCategoryBean;
    /**
     * Last posted selection; cancelDialog treats null as nothing submitted yet.
     */
    private DemandCategoryBean bean;


    /**
     * The keyword is stored only together with a non-null bean, and onCreate reads it from these
     * arguments.
     */
    public static DemandScreenFLFragment newInstance(DemandCategoryBean bean, String keyword) {

        DemandScreenFLFragment f = new DemandScreenFLFragment();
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
        // Set before super.onCreate, so any use of PAGE_CODE during the base class's onCreate sees
        // this value.
        PAGE_CODE = "200102";
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        Bus.getDefault().register(this);
        Bundle arguments = getArguments();
        keyword = arguments.getString("keyword");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.demand_fl_type_fragment;
    }

    @Override
    protected void init() {
        mPresenter = new GradDemandScreenPresenter(this);
        dialog = new LoadingDialog(getActivity());
        // Shown before the request; onDataGet dismisses it.
        dialog.show();
        mPresenter.onDemandScreenCategory(2, keyword, 0);
    }

    @Override
    protected void initWidget() {
        listView = getViewByID(R.id.listView);
        recycler = getViewByID(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts without data; onItemClick supplies each category's property list.
        mTagAdapter = new DemandScreenTagAdapter(getActivity(), null, R.layout.demand_type_tag_item);
        recycler.setAdapter(mTagAdapter);

        btnOk = getViewByID(R.id.btn_ok);
    }


    @Override
    public void onDataGet(List<DemandCategoryResBean> flCategoryBeans) {
        // Dismissed before the empty check, so an empty result still closes the dialog. In that
        // case mGroupAdapter stays null and OK ends in postData's catch block.
        dialog.dismiss();
        if (flCategoryBeans == null || flCategoryBeans.size() == 0)
            return;
        mGroupAdapter = new CategoryFLAdapter(getActivity(), flCategoryBeans, R.layout.demand_ml_type_select_child_item);
        listView.setAdapter(mGroupAdapter);
    }


    @Override
    protected void initEvent() {
        btnOk.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        mTagAdapter.setOnTagCheckedListener(this);
    }

    /**
     * 提交校验
     */
    private void postData() {
        // Any exception, such as a null adapter or an oldPosition outside the data, goes to the
        // catch block, which navigates back.
        try {
            List<DemandCategoryResBean> data = mGroupAdapter.getData();
            DemandCategoryResBean demandCategoryBean = data.get(oldPosition);
            if (demandCategoryBean != null) {
                String checkRequired = demandCategoryBean.checkRequired();
                // A non-empty result is a required property name, shown in the toast, and nothing
                // is posted.
                if (!TextUtils.isEmpty(checkRequired)) {
                    toast(String.format("\"%s\"为必选项,请选择至少一个", checkRequired));
                    return;
                }
            }
            bean = new DemandCategoryBean();

            List<DetailInfoListBean> detailInfoListEntities = new ArrayList<>();
            bean.detailInfoListEntity = detailInfoListEntities;
            bean.rootCategoryId = 2;
            // Both ids hold the checked category's id, or -1 if no category is checked.
            bean.subMainCategoryId = mainCategoryId;

            bean.mainCategoryId = mainCategoryId;


            // Each property becomes one DetailInfoListBean with its tags joined by '、', e.g.
            // ["a","b"] gives "a、b". A property whose tags were all unchecked still yields an
            // entry with empty vidNames. HashMap order decides the entry order.
            for (Map.Entry<String, List<String>> entry : checkedTagSet.entrySet()) {
                DetailInfoListBean tag = new DetailInfoListBean();
                String key = entry.getKey();
                List<String> value = entry.getValue();
                tag.pidName = key;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < value.size(); i++) {
                    String s = value.get(i);
                    sb.append(s);
                    if (i != value.size() - 1) {
                        sb.append('、');
                    }
                }
                tag.vidNames = sb.toString();
                detailInfoListEntities.add(tag);
            }
            bean.mainCategoryName = mainCategoryName;
            if (bean != null) {
                String json = new Gson().toJson(bean);
                // The logged event name carries the whole selection as JSON.
                ViewEventManager.getInstance().clickEvent("BtnSubmitFilter_TabCategoryL1_2_" + json, "200102");


                Bus.getDefault().post(bean);
            }

        } catch (Exception e) {
            getActivity().onBackPressed();

            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into the adapter data.
        DemandCategoryResBean flCategoryBean = mGroupAdapter.getData().get(position);
        oldPosition = position;

        // Unchecks the previous row only when a different row is tapped; tapping the same row just
        // toggles it below.
        if (!flCategoryBean.equals(oldItemBean) && oldItemBean != null) {
            oldItemBean.isChecked = false;
        }
        flCategoryBean.isChecked = !(flCategoryBean.isChecked);
        oldItemBean = flCategoryBean;
        mGroupAdapter.notifyDataSetChanged();

        mainCategoryId = flCategoryBean.categoryId;
        mainCategoryName = flCategoryBean.categoryName;
        ViewEventManager.getInstance().clickEvent("BtnCategoryL2_" + mainCategoryName, PAGE_CODE);
        lastCategoryId = flCategoryBean.categoryId;
        lastCategoryParentId = flCategoryBean.rootCategoryId;

        if (flCategoryBean.isChecked) {
            List<DemandCategoryResBean.PropertyList> propertyList = flCategoryBean.propertyList;

            mTagAdapter.setData(propertyList);
        } else {
            // An unchecked category shows no tag rows and clears the id and name that were just
            // assigned.
            mTagAdapter.setData(new ArrayList<DemandCategoryResBean.PropertyList>());
            mainCategoryId = -1;
            mainCategoryName = null;
        }
        mTagAdapter.notifyDataSetChanged();

        // Runs on every tap, including a re-tap, so earlier tag picks and the bean's own checked
        // properties are dropped.
        checkedTagSet.clear();
        flCategoryBean.clearCheckProperty();
    }

    @Override
    public void onTagChecked(TextView v, int position) {
        // The state before this tap: false means the tap is a check, true an uncheck.
        boolean selected = v.isSelected();
        String tag = v.getText().toString();
        String dotMsg = "BtnCategoryL3";
        if (!selected) {
            // For tag "x" the event is "BtnCategoryL3_x" on check and "BtnCategoryL3Cancel_x" on
            // uncheck.
            dotMsg += "_" + tag;
        } else {
            dotMsg += "Cancel_" + tag;
        }
        ViewEventManager.getInstance().clickEvent(dotMsg, PAGE_CODE);


        DemandCategoryResBean.PropertyList categoryTagPropertyBean = mTagAdapter.getData().get(position);

        String propName = categoryTagPropertyBean.propName;

        // Each property's list is created on first use and kept in checkedTagSet.
        List<String> tags = checkedTagSet.get(propName);
        if (tags == null) {
            tags = new ArrayList<>();
            checkedTagSet.put(propName, tags);
        }

        int size = tags.size();
        boolean flag = false;
        if (!selected) {
            flag = true;
        }
        // Each property allows 5 tags. At that limit a new check is refused with a toast, and an
        // uncheck clears the view's selected state and removes the tag.
        if (size == 5) {
            if (flag) {
                toast("最多选择5个");
            } else {
                v.setSelected(false);
                tags.remove(tag);
            }
        } else {
            // Below the limit the view follows the tap: with 2 tags checked, a check selects the
            // view and adds the tag, giving 3.
            v.setSelected(flag);
            if (flag) {
                tags.add(tag);
            } else {
                tags.remove(tag);
            }
        }

        // Joined with ',' so the tag adapter can match each value exactly, e.g. ["a","b"] gives
        // "a,b".
        categoryTagPropertyBean.checkedValues = TextUtils.join(",", tags);
    }

    @Override
    public void onLongClickCustomTag(View view, int position, String checkedTagString, String otherCheckedTagString) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // btn_ok is the only view given this listener, in initEvent.
                postData();

                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
    }

    /**
     * Asks before clearing the selection. The dialog names inside the listeners are the alert's
     * own interface, not the loading dialog field.
     */
    public void cancelDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("清空已选项确定清空？");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // bean is null until postData or a previous confirm has run, so nothing has been
                // submitted.
                if (bean == null) {
                    toast("没有选择筛选类目");
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        MainActivity ac = (MainActivity) activity;
                        ac.remove();
                    }
                    // The fresh empty bean is both posted and kept, so a later confirm posts
                    // another empty bean instead of showing the toast.
                    bean = new DemandCategoryBean();
                    Bus.getDefault().post(bean);
                    dialog.dismiss();
                }
            }


        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false); //点击对话框外部时不关闭
        dialog.show();

    }


}
