/*
 * Drives a step-by-step area picker. Starting from the default id, it asks the presenter for the
 * child areas of each chosen area and shows every non-empty level as a new fragment in the content
 * view. Two parallel lists record the path: areaArray holds the root id plus each clicked id, and
 * areaName holds each clicked name. A null or empty reply is taken as the last level, and the path
 * is packed into a ChooseAreaBean and returned as the activity result. Back navigation pops one
 * fragment and one entry from each list, so the lists stay aligned with the visible level.
 */
package com.fenbelix.base.area;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenbelix.base.BaseActivity;
import com.fenbelix.base.R;
import com.fenbelix.base.area.mvp.AreaBean;
import com.fenbelix.base.area.mvp.AreaPresenter;
import com.fenbelix.base.area.mvp.IAreaPresenter;
import com.fenbelix.base.area.mvp.IAreaView;
import com.fenbelix.utils.TintHelper;

import java.util.ArrayList;
import java.util.List;

/*
我们的目标效果是  1级地区：加入中国      2级地区：加入省份      3级地区：加入市      4级地区：加入区
同时获取二级三级四级地区的名字。也就是说我们的数据只需要最后一级，但是地区的名字要全部的名字
因此我们设立了一个集合保存省市区名（按照顺序添加）
 */

public class AreaListActivity extends BaseActivity implements AreaListItemOnClickListener,IAreaView {
    public static final String AREA_KEY = "ChooseAreaBean";

    private static final int COUNTRY_ID = 1;            //默认地区

    public static final String KEY_AREA_ID = "a";
    public static final String KEY_AREA_NAME = "an";
    public static final String KEY_CITY_ID = "ci";
    public static final String KEY_CITY_NAME = "cn";
    public static final String KEY_COUNTRY_ID = "co";
    public static final String KEY_PROVINCE_ID = "pro";
    public static final String KEY_PROVINCE_NAME = "pn";

    private int areaID = COUNTRY_ID;
    private boolean isFirstArea = true;

    /**
     * Holds one more entry than areaName, because requestGetData pushes the root id without a
     * name.
     */
    private List<Integer> areaArray = new ArrayList<>();    //管理回退栈，判断fragment是否在回退的顶点
    private List<String> areaName = new ArrayList<>();      //管理地区名字的集合

    private IAreaPresenter mAreaPresenter;
    private Toolbar mToolbar;

    @Override
    protected int getLayoutID() {
        return R.layout.area_list_activity;
    }

    @Override
    protected void initWidget() {
        mToolbar = (Toolbar) getViewByID(R.id.toolbar);
        mToolbar.setTitle("选择地区");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.f_333));
        setSupportActionBar(mToolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon,getResources().getColor(R.color.toolbar_back));
    }

    @Override
    protected void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void requestGetData() {
        mAreaPresenter = new AreaPresenter(this);
        mAreaPresenter.getAreaList(areaID);
        areaArray.add(areaID);
    }

    /**
     * The first level is added without a back-stack entry, so pressing back on it goes to the
     * default back handling, which finishes the activity instead of leaving an empty container.
     */
    private void addFragmentTOStack(ArrayList<AreaBean> areaBeans){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment f = AreaListFragment.newInstance(areaBeans);
        if(isFirstArea){
            isFirstArea = false;
            ft.add(R.id.contentView, f);
        }else {
            ft.add(R.id.contentView, f);
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    //Fragment中的回调方法
    @Override public void onItemClick(int areaID,String area) {
        if(areaID >=0){
            mAreaPresenter.getAreaList(areaID);
            // The id and name are pushed before the reply arrives, so an empty reply at this point
            // completes the path with this item included.
            areaArray.add(areaID);
            areaName.add(area);
        }
    }

  //回调处理地区数据
    @Override
    public void onGetAreaData(List<AreaBean> areaBeans) {
        // A null list comes from a non-200 response, and both null and empty are treated as
        // reaching the last level.
        if(areaBeans == null || areaBeans.size() == 0){
            onBack();
        }else {
            if(areaBeans instanceof ArrayList){
                addFragmentTOStack((ArrayList<AreaBean>) areaBeans);
            }
        }
    }

    //点击最后一个条目后，选择地区完成，将结果回传给调用者
    private void onBack(){
        try {
            Intent data = new Intent();
            ChooseAreaBean areaBean = new ChooseAreaBean();

            // Needs at least four ids and three names. For a path 1 → province → city → district,
            // the lists are [1, p, c, d] and [pName, cName, dName]; a shorter path throws
            // IndexOutOfBoundsException here.
            areaBean.countryId = areaArray.get(0);
            areaBean.provinceId = areaArray.get(1);
            areaBean.cityId = areaArray.get(2);
            areaBean.areaId = areaArray.get(3);

            areaBean.provinceName = areaName.get(0);
            areaBean.cityName = areaName.get(1);
            areaBean.areaName = areaName.get(2);

            data.putExtra(AREA_KEY, areaBean);
            setResult(Activity.RESULT_OK, data);
            finish();
        }catch (Exception e){
            e.printStackTrace();
            if(!areaName.isEmpty()){
                areaArray.remove(areaArray.size() - 1);
                areaName.remove(areaName.size() - 1);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super pops the top fragment, or finishes the activity when the back stack is empty. Each
        // list then loses its last entry, and the catches tolerate an already empty list.
        super.onBackPressed();

        try {
            areaArray.remove(areaArray.size() - 1);
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

        try {
            areaName.remove(areaName.size() - 1);
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }
}
