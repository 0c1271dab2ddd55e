/*
 * Hosts a two-page filter screen: a ViewPager shows a DemandScreenMLFragment at page 0 and a
 * DemandScreenFLFragment at page 1, and a two-button RadioGroup is kept in step with it. onCreate
 * reads the bean and keyword from the arguments, initContentFragment passes both to each child,
 * and initWidget uses the bean's rootCategoryId to pick the starting tab. Checking a radio button
 * moves the pager, and swiping the pager checks the matching button. Both paths set type, which
 * onClick reads to send the cancel tap to the visible child's cancelDialog. initEvent uses views
 * found in initWidget, so it must run after it.
 */
package com.ls.lswseller.category;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ls.lswseller.model.DemandCategoryBean;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.fenbelix.utils.TintHelper;

import java.util.ArrayList;
import java.util.List;

public class DemandScreenFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public static final String TAG = DemandScreenFragment.class.getSimpleName();
    /**
     * Argument key for the bean; DemandScreenMLFragment.newInstance uses the same literal "bean"
     * for its own arguments.
     */
    public static final String KEY_BEN = "bean";
    private ViewPager mViewPager;
    private ImageButton btnBack;

    private TextView tvCancel;


    private RadioGroup radioGroup;

    private RadioButton radioBtnML, radioBtnFL;

    private List<Fragment> mFragments;

    private DemandScreenFragmentAdapter mAdapter;

    private DemandCategoryBean demandCategoryBean;

    /**
     * Kept so onClick can call cancelDialog on the right child. Each call to initContentFragment
     * reassigns them, so they point at the pair the current adapter shows.
     */
    private DemandScreenMLFragment demandScreenMLFragment;
    private DemandScreenFLFragment demandScreenFLFragment;
    private String keyword;

    // 1: ML tab, 2: FL tab
    private int type = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place for anything the base
        // class's onCreate does with it.
        PAGE_CODE = "200102";
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are null when newInstance got a null bean; then demandCategoryBean and keyword
        // stay null and both children are built with nulls.
        if (bundle != null) {
            demandCategoryBean = bundle.getParcelable(KEY_BEN);
            keyword = bundle.getString("keyword");
        }
    }

    /**
     * Arguments are attached only for a non-null bean, so a keyword passed with a null bean is
     * dropped. For example, newInstance(null, "abc") yields a fragment whose keyword is null.
     */
    public static DemandScreenFragment newInstance(DemandCategoryBean bean, String keyword) {
        DemandScreenFragment f = new DemandScreenFragment();
        if (bean != null) {
            Bundle args = new Bundle();
            args.putParcelable(KEY_BEN, bean);
            args.putString("keyword", keyword);
            f.setArguments(args);
        }
        return f;
    }

    @Override

    protected int getLayoutID() {
        return R.layout.demand_type_activity;
    }
    @Override
    protected void initWidget() {
        btnBack = getViewByID(R.id.btnBack);
        Drawable dr = btnBack.getDrawable();
        TintHelper.tintDrawable(dr, getResources().getColor(com.fenbelix.base.R.color.c_666));
        // -1 stays when there is no bean; neither branch below matches it, so no radio button is
        // checked and the pager stays on page 0.
        int rootCategoryId =-1;
        if (demandCategoryBean != null) {
            rootCategoryId =demandCategoryBean.rootCategoryId;
        }

        // Builds a fresh ML/FL pair; the adapter takes them through the child FragmentManager, so
        // they are nested in this fragment.
        mFragments = initContentFragment();

        mViewPager = getViewByID(R.id.viewPager);

        mAdapter = new DemandScreenFragmentAdapter(
                getChildFragmentManager(), mFragments);

        mViewPager.setAdapter(mAdapter);


        mViewPager.addOnPageChangeListener(this);

        tvCancel = getViewByID(R.id.tv_cancel);

        radioGroup = getViewByID(R.id.radioGroup);
        radioBtnML = getViewByID(R.id.radioBtnML);
        radioBtnFL = getViewByID(R.id.radioBtnFL);

        // initContentFragment runs again here, so the child fields end up pointing at this second
        // pair, which is the pair the adapter set on the next lines shows.
        mFragments = initContentFragment();
        mViewPager = getViewByID(R.id.viewPager);
        mAdapter = new DemandScreenFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // 1 selects the ML tab and 2 the FL tab, matching the page order fixed in
        // initContentFragment. Only the FL case must move the pager, because the pager already
        // starts on page 0.
        if (rootCategoryId == 1) {
            radioBtnML.setChecked(true);
        }else if (rootCategoryId == 2) {
            radioBtnFL.setChecked(true);
            mViewPager.setCurrentItem(1, true);
        }
    }

    /**
     * The order of add fixes the page indexes: 0 is ML and 1 is FL. onCheckedChanged and
     * onPageSelected both rely on this mapping.
     */
    private List<Fragment> initContentFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        demandScreenMLFragment = DemandScreenMLFragment.newInstance(demandCategoryBean, keyword);
        demandScreenFLFragment = DemandScreenFLFragment.newInstance(demandCategoryBean, keyword);
        fragmentList.add(demandScreenMLFragment);
        fragmentList.add(demandScreenFLFragment);
        return fragmentList;
    }

    @Override
    protected void initEvent() {
        radioGroup.setOnCheckedChangeListener(this);
        btnBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        switch (i) {
            case R.id.radioBtnML:
                type = 1;
                ViewEventManager.getInstance().clickEvent("TabCategoryL1_1", "200102");
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radioBtnFL:
                type = 2;
                ViewEventManager.getInstance().clickEvent("TabCategoryL1_2", "200102");
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                radioBtnML.setChecked(true);
                type = 1;
                break;
            case 1:
                type = 2;
                radioBtnFL.setChecked(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnBack:
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction().hide(this).commit();
                break;

            // The clear event is logged before the branch. type then picks which child shows its
            // confirm dialog; a type other than 1 or 2 would show none.
            case R.id.tv_cancel:
                ViewEventManager.getInstance().clickEvent("BtnClear", "200102");
                if (type == 1) {
                    demandScreenMLFragment.cancelDialog();
                } else if (type == 2) {
                    demandScreenFLFragment.cancelDialog();
                }
                break;
        }
    }

    public static void onRemove(){

    }

}
