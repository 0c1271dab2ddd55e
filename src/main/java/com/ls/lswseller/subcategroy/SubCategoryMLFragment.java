/*
 * Builds the subscription form for root category 1 as three linked levels. The "structure" array
 * becomes the top tags. Checking one shows a composition group taken from composition[structure].
 * Checking a composition tag then adds property groups from other[structure][composition].
 * reqBean.mainCategoryId holds the structure id, subMainCategoryId the composition id, and
 * properties the checked property tags. subOther holds the composition group at index 0 followed
 * by any property groups. Changing the composition trims subOther back to that first group. The
 * confirm menu item submits reqBean, and success finishes the activity with RESULT_OK.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryMLFragment extends BaseFragment implements SubCategoryView, RadioFlowLayout.OnCheckedChangListener {

    private RadioFlowLayout mFlowTag;
    private TextView tvTagName;
    private SubCategoryPresenter mPresenter;
    private List<SubCategoryBean> beanList;
    private SubCategoryBean bean;
    /**
     * Parsed response kept from onSubCategory. The nested handlers read its "composition" and
     * "other" sections when tags are checked later.
     */
    private JSONObject jsonObject;
    private LayoutInflater inflater;
    private LinearLayout subOther;
    /**
     * Text of the checked structure tag. The composition listener runs later and needs it as the
     * first key into "other".
     */
    private String structure;
    private String composition;
    private String other;
    /**
     * The single request object edited by all three levels of handlers and sent by onCommit.
     */
    private SubCategoryReqBean reqBean = new SubCategoryReqBean();
    /**
     * Replaced on every property check, so it only refers to the latest entry.
     */
    private SubPropertiesBean subPropertiesBean = new SubPropertiesBean();

    @Override
    protected int getLayoutID() {
        return R.layout.sub_category_ml_fragment;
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
        // Needed for the confirm item to be added in onCreateOptionsMenu.
        setHasOptionsMenu(true);
        mPresenter = new SubCategoryPresenter(this);
        // 1 selects this fragment's root category. reqBean records the same root for the save
        // request.
        mPresenter.onSubCategory(1);
        reqBean.rootCategoryId = 1;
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
        // Every item reaching this fragment commits. This fragment adds only the confirm item.
        onCommit(reqBean);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubCategory(String subCategory) {
        // A null response leaves the tags as they are. A missing "structure" key throws
        // JSONException, which is only printed.
        if (subCategory != null) {
            try {
                jsonObject = new JSONObject(subCategory);
                String structure = jsonObject.getString("structure");
                //解析结构类型
                beanList = new Gson().fromJson(structure, new TypeToken<List<SubCategoryBean>>() {
                }.getType());
                tvTagName.setText("请选择(结构)");
                // Cleared first so a second response does not duplicate tags.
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
            // Reports the save to the caller, then closes the host activity.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private RadioCheckbox setTv(String tag, int id) {
        // The flow layout only supplies layout parameters. The caller attaches the view.
        RadioCheckbox tv = (RadioCheckbox) inflater.inflate(R.layout.sub_category_tag_item, mFlowTag, false);
        tv.setText(tag);
        // The server id becomes the view id, and every handler reads getId() back as the category
        // id.
        tv.setId(id);
        return tv;
    }

    @Override
    public void onCheckedChangListener(View v, boolean isChecked) {

        RadioCheckbox cB = (RadioCheckbox) v;
        if (isChecked) {
            ViewEventManager.getInstance().clickEvent("BtnCategory_" + cB.getId(), "200111");
            // The tag text, not its id, is the key used below and in the composition listener.
            structure = cB.getText().toString();
            // Only the first level is set here. subMainCategoryId and properties are reset and
            // later come from the lower handlers.
            reqBean.mainCategoryId = cB.getId();
            reqBean.subMainCategoryId = -1;
            reqBean.properties.clear();

            // Drops the previous structure's composition and property groups before the new ones
            // are built.
            subOther.removeAllViews();
            JSONObject compositionJsonObject;//成分类目
            try {
                // Looks up composition[structure]. When the key is missing, JSONException is
                // printed and subOther stays empty, so only mainCategoryId is set.
                compositionJsonObject = jsonObject.getJSONObject("composition");
                String string = compositionJsonObject.getString(structure);
                List<SubCategoryBean> list = new Gson().fromJson(string, new TypeToken<List<SubCategoryBean>>() {
                }.getType());
                // An empty list adds no composition group, so no property groups can follow for
                // this structure.
                if (list.size() != 0) {
                    // Inflated without a parent, so the group's root layout attributes are not
                    // applied. addView later gives it default parameters.
                    LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.sub_category_othre_item, null);
                    TextView tvTagName = (TextView) inflate.findViewById(R.id.tvTagName);
                    RadioFlowLayout mFlowTag = (RadioFlowLayout) inflate.findViewById(R.id.flowTag);
                    tvTagName.setText("请选择(成分)");
                    mFlowTag.removeAllViews();
                    for (int i = 0, size = list.size(); i < size; i++) {
                        SubCategoryBean subCategoryBean = list.get(i);
                        String name = subCategoryBean.name;
                        int id = subCategoryBean.id;
                        TextView tv = setTv(name, id);
                        mFlowTag.addView(tv);
                    }
                    //成分选择
                    mFlowTag.setOnCheckedChangListener(new RadioFlowLayout.OnCheckedChangListener() {
                        @Override
                        public void onCheckedChangListener(View v, boolean isChecked) {
                            RadioCheckbox radioCheckbox = (RadioCheckbox) v;
                            // This listener belongs to the composition group at index 0, so the
                            // loop removes property groups from the end until only that group is
                            // left. With three children, two removals are made. properties is
                            // cleared only when at least one group was removed. The else branch
                            // stops the loop if subOther is empty.
                            while (subOther.getChildCount() != 1) {
                                if (subOther.getChildCount() > 0) {
                                    subOther.removeViewAt(subOther.getChildCount() - 1);
                                    reqBean.properties.clear();
                                } else {
                                    break;
                                }
                            }
                            if (isChecked) {
                                ViewEventManager.getInstance().clickEvent("BtnCategory_" + radioCheckbox.getId(), "200111");
                                // 成分选中的值
                                reqBean.subMainCategoryId = radioCheckbox.getId();

                                Gson gson = new Gson();
                                composition = radioCheckbox.getText().toString();
                                try {
                                    // Looks up other[structure][composition]. When either key is
                                    // missing, JSONException is printed and no property groups
                                    // appear. Groups are appended in the order 品种, 用途, 工艺, each
                                    // only when its key exists.
                                    JSONObject object = jsonObject.getJSONObject("other");
                                    JSONObject structureObject = object.getJSONObject(structure);
                                    JSONObject compositionObject = structureObject.getJSONObject(composition);
                                    boolean isPinZhong = compositionObject.has("品种");
                                    boolean isYongTu = compositionObject.has("用途");
                                    boolean isGongYi = compositionObject.has("工艺");
                                    if (isPinZhong) {
                                        String pinzhong = compositionObject.getString("品种");
                                        List<SubCategoryBean> listPinZhong = gson.fromJson(pinzhong, new TypeToken<List<SubCategoryBean>>() {
                                        }.getType());
                                        // 通用设置品种
                                        onSetOther(listPinZhong, "品种");

                                    }
                                    if (isYongTu) {
                                        String yongtu = compositionObject.getString("用途");
                                        List<SubCategoryBean> listYongTu = gson.fromJson(yongtu, new TypeToken<List<SubCategoryBean>>() {
                                        }.getType());
                                        // 通用设置用途
                                        onSetOther(listYongTu, "用途");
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
                                ViewEventManager.getInstance().clickEvent("BtnCancelCategory_" + radioCheckbox, "200111");
                                // The property groups were already removed by the trim above, so
                                // only the composition id needs resetting here.
                                reqBean.subMainCategoryId = -1;
                            }
                        }
                    });
                    subOther.addView(inflate);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            // Unchecking the structure resets every level: the views, both ids and all properties.
            subOther.removeAllViews();
            reqBean.mainCategoryId = -1;
            reqBean.subMainCategoryId = -1;
            reqBean.properties.clear();

            ViewEventManager.getInstance().clickEvent("BtnCancelCategory_" + cB, "200111");
        }
    }

    /**
     * 通用设置UI显示
     */
    void onSetOther(List<SubCategoryBean> list, final String tagName) {
        // Builds one titled group of tags and appends it to subOther after the composition group.
        // Each check adds its own property entry. An uncheck removes only its own entry.
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.sub_category_othre_item, null);
        // These refer to views inside the new group, shadowing the fragment's own title and flow
        // fields.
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
        // tagName is captured per group, so each entry records which group it came from.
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
                    reqBean.properties.add(subPropertiesBean);
                } else {
                    ViewEventManager.getInstance().clickEvent("BtnCancelCategory_" + radioCheckbox,"200111");
                    String vidName = radioCheckbox.getText().toString();
                    // Searches from the end and removes only the most recent matching entry, then
                    // stops. With [品种/A, 工艺/B, 品种/A], unchecking A in 品种 removes the last element.
                    for (int i = reqBean.properties.size() - 1; i >= 0; i--) {
                        SubPropertiesBean p = reqBean.properties.get(i);
                        if (tagName.equals(p.pidName) && vidName.equals(p.vidNames)) {
                            reqBean.properties.remove(i);
                            break;
                        }
                    }
                }
            }
        });
        // Appended after the composition group, so the composition listener's trim loop removes
        // these groups first.
        subOther.addView(inflate);
    }

    public void onCommit(SubCategoryReqBean reqBean) {
        if (reqBean == null) {
            toast("请选择一个类目订阅");
        } else {
            // Submits the field rather than the parameter. The menu handler passes that same
            // field, so both refer to one object.
            mPresenter.onSaveSubCategory(this.reqBean);
        }
    }

}
