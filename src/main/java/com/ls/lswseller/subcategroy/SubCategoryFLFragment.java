/*
 * Builds the subscription form for root category 2 from a JSON response delivered by the
 * presenter. The response's "composition" array becomes the top tags. Checking a top tag looks up
 * that tag's name under "other" and builds up to three property groups from it. reqBean collects
 * the choices: both category ids take the checked top tag's id, and properties holds one entry per
 * checked property tag. The confirm menu item sends reqBean through the presenter, and a
 * successful save ends the activity with RESULT_OK.
 */
package com.ls.lswseller.subcategroy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.model.sub.SubCategoryBean;
import com.ls.lswseller.model.sub.SubCategoryReqBean;
import com.ls.lswseller.model.sub.SubPropertiesBean;
import com.ls.lswseller.subcategroy.mvp.SubCategoryPresenter;
import com.ls.lswseller.subcategroy.mvp.SubCategoryView;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.widget.radio.RadioCheckbox;
import com.lz.lswseller.widget.radio.RadioFlowLayout;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryFLFragment extends BaseFragment implements SubCategoryView, RadioFlowLayout.OnCheckedChangListener {

    private RadioFlowLayout mFlowTag;
    private TextView tvTagName;
    private SubCategoryPresenter mPresenter;
    private List<SubCategoryBean> beanList;
    private SubCategoryBean bean;
    /**
     * Parsed response kept from onSubCategory, because the top-tag handler reads its "other"
     * section later. It is null until a response arrives.
     */
    private JSONObject jsonObject;
    private LayoutInflater inflater;
    private LinearLayout subOther;
    private String composition;
    private String structure;
    /**
     * The one request object that every handler edits and that onCommit submits.
     */
    private SubCategoryReqBean reqBean = new SubCategoryReqBean();
    /**
     * Replaced on every property check, so it only refers to the most recently added entry.
     */
    private SubPropertiesBean subPropertiesBean = new SubPropertiesBean();

    @Override
    protected int getLayoutID() {
        return R.layout.sub_category_fl_fragment;
    }

    @Override
    protected void initWidget() {
        tvTagName = (TextView) getViewByID(R.id.tvTagName);
        mFlowTag = (RadioFlowLayout) getViewByID(R.id.flowTag);
        subOther = (LinearLayout) getViewByID(R.id.sub_other);
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    protected void init() {
        // Needed for onCreateOptionsMenu to be called and add the confirm item.
        setHasOptionsMenu(true);
        mPresenter = new SubCategoryPresenter(this);
        // 2 selects this fragment's root category. The same value goes into reqBean, so the saved
        // subscription belongs to that root.
        mPresenter.onSubCategory(2);
        reqBean.rootCategoryId = 2;
    }

    @Override
    protected void initEvent() {
        mFlowTag.setOnCheckedChangListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add("确定").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item reaching this fragment commits. The menu this fragment adds holds only the
        // confirm item.
        onCommit(reqBean);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubCategory(String subCategory) {
        // A null response leaves the current tags untouched.
        if (subCategory != null) {
            try {
                // The response must be an object whose "composition" is an array of beans with
                // name and id. A missing key throws JSONException, which is only printed, leaving
                // the tag list empty or as before.
                jsonObject = new JSONObject(subCategory);
                String composition = jsonObject.getString("composition");
                beanList = new Gson().fromJson(composition, new TypeToken<List<SubCategoryBean>>() {
                }.getType());
                tvTagName.setText("请选择(成分)");
                // Cleared first so a repeated response does not duplicate the tags.
                mFlowTag.removeAllViews();
                for (int i = 0, size = beanList.size(); i < size; i++) {
                    SubCategoryBean subCategoryBean = beanList.get(i);
                    String name = subCategoryBean.name;
                    int id = subCategoryBean.id;
                    TextView tv = setTv(name, id);
                    mFlowTag.addView(tv);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSubCategoryReq(boolean isSuccess) {
        if (isSuccess) {
            // Tells the caller the subscription was saved before closing the host activity.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private RadioCheckbox setTv(String tag, int id) {
        // mFlowTag is passed only to supply layout parameters. The view is not attached, and
        // callers add it themselves.
        RadioCheckbox tv = (RadioCheckbox) inflater.inflate(R.layout.sub_category_tag_item, mFlowTag, false);
        tv.setText(tag);
        // The server id becomes the view id. The handlers read getId() back as the category id.
        tv.setId(id);
        return tv;
    }

    @Override
    public void onCheckedChangListener(View v, boolean isChecked) {
        // Trims subOther down to a single group. An empty container leaves through the break.
        // properties is cleared on every top tag change, since its groups are rebuilt or removed.
        while (subOther.getChildCount() != 1) {
            if (subOther.getChildCount() > 0) {
                subOther.removeViewAt(subOther.getChildCount() - 1);
                reqBean.properties.clear();
            } else {
                break;
            }
        }
        reqBean.properties.clear();
        RadioCheckbox radioCheckbox = (RadioCheckbox) v;
        if (isChecked) {
            // The event name carries the category id. For example, tag id 12 logs
            // "BtnCategory_12".
            ViewEventManager.getInstance().clickEvent("BtnCategory_" + radioCheckbox.getId(), "200111");
            composition = radioCheckbox.getText().toString();
            // 成分选中的值
            reqBean.mainCategoryId = radioCheckbox.getId();
            // Both fields take the same id because this form has only one category level above the
            // properties.
            reqBean.subMainCategoryId = radioCheckbox.getId();
            // All property groups go, since the new tag's groups are rebuilt below.
            subOther.removeAllViews();
            Gson gson = new Gson();
            composition = radioCheckbox.getText().toString();
            try {
                // Looks up other[tag text]. When the checked tag has no entry, JSONException is
                // printed and no groups are built. Groups are appended in the order 品种, 材质, 工艺,
                // each only when its key exists. A tag with only 材质 and 工艺 gets two groups.
                JSONObject object = jsonObject.getJSONObject("other");
                JSONObject compositionObject = object.getJSONObject(composition);
                boolean isPinZhong = compositionObject.has("品种");
                boolean isCaiZhi = compositionObject.has("材质");
                boolean isGongYi = compositionObject.has("工艺");
                if (isPinZhong) {
                    String pinzhong = compositionObject.getString("品种");
                    List<SubCategoryBean> listPinZhong = gson.fromJson(pinzhong, new TypeToken<List<SubCategoryBean>>() {
                    }.getType());
                    // 通用设置品种
                    onSetOther(listPinZhong, "品种");

                }
                if (isCaiZhi) {
                    String caiZhi = compositionObject.getString("材质");
                    List<SubCategoryBean> listYongTu = gson.fromJson(caiZhi, new TypeToken<List<SubCategoryBean>>() {
                    }.getType());
                    // 通用设置材质
                    onSetOther(listYongTu, "材质");
                }
                if (isGongYi) {
                    String gongyi = compositionObject.getString("工艺");
                    List<SubCategoryBean> listGongYi = gson.fromJson(gongyi, new TypeToken<List<SubCategoryBean>>() {
                    }.getType());

                    // 通用设置工艺
                    onSetOther(listGongYi, "工艺");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            subOther.removeAllViews();
            // -1 marks that no top tag is selected.
            reqBean.mainCategoryId = -1;
            reqBean.subMainCategoryId = -1;
            ViewEventManager.getInstance().clickEvent("BtnCancelCategory_" + radioCheckbox, "200111");
        }

    }

    /**
     * 通用设置UI显示
     */
    void onSetOther(List<SubCategoryBean> list, final String tagName) {
        // Builds one titled group of tags and appends it to subOther. Each check adds its own
        // property entry. An uncheck removes only the entry of that tag in this group.
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.sub_category_othre_item, null);
        // Looked up inside the inflated group, not in the fragment's own layout.
        TextView tvTagName = (TextView) inflate.findViewById(R.id.tvTagName);
        RadioFlowLayout mFlowTag = (RadioFlowLayout) inflate.findViewById(R.id.flowTag);
        tvTagName.setText("请选择(" + tagName + ")");
        mFlowTag.removeAllViews();
        for (int i = 0, size = list.size(); i < size; i++) {
            SubCategoryBean subCategoryBean = list.get(i);
            String name = subCategoryBean.name;
            int id = subCategoryBean.id;
            TextView tv = setTv(name, id);
            mFlowTag.addView(tv);
        }
        // Each group's listener captures its own tagName, so an entry records which group it came
        // from.
        mFlowTag.setOnCheckedChangListener(new RadioFlowLayout.OnCheckedChangListener() {
            @Override
            public void onCheckedChangListener(View v, boolean isChecked) {
                RadioCheckbox radioCheckbox = (RadioCheckbox) v;
                if (isChecked) {
                    ViewEventManager.getInstance().clickEvent("BtnCategory_" + radioCheckbox.getId(),"200111");
                    // 每个选中的属性单独一个对象
                    subPropertiesBean = new SubPropertiesBean();
                    subPropertiesBean.pidName = tagName;
                    subPropertiesBean.vidNames = radioCheckbox.getText().toString();
                    // Checking several tags in one group adds one entry for each tag.
                    reqBean.properties.add(subPropertiesBean);
                } else {
                    ViewEventManager.getInstance().clickEvent("BtnCancelCategory_" + radioCheckbox,"200111");
                    String vidName = radioCheckbox.getText().toString();
                    // The iterator allows removal while walking, and removes every entry matching
                    // this group and tag text, not just the first.
                    Iterator<SubPropertiesBean> it = reqBean.properties.iterator();
                    while (it.hasNext()) {
                        SubPropertiesBean p = it.next();
                        if (tagName.equals(p.pidName) && vidName.equals(p.vidNames)) {
                            it.remove();
                        }
                    }
                }
            }
        });
        subOther.addView(inflate);
    }

    public void onCommit(SubCategoryReqBean reqBean) {
        // The menu handler passes the field, which is created with the fragment.
        if (reqBean == null) {
            toast("请选择一个类目订阅");
        } else {
            // The presenter reports the outcome through onSubCategoryReq.
            mPresenter.onSaveSubCategory(reqBean);
        }
    }
}
