/*
 * Hosts a two-page category picker: a ViewPager shows BusinessMLFragment at index 0 and
 * BusinessFLFragment at index 1, and a two-button RadioGroup is kept in step with the current
 * page. Child pages build "a > b" labels with jointChooseItems and push their picked labels here
 * through refreshAdapter, which fills a horizontal strip. Tapping a label in the strip hands it
 * back to the fragment on the current page through refreshChooseItem. When the page changes, the
 * page that is not shown is told to removeAll. The back button hides this fragment instead of
 * removing it.
 */
package com.ls.lswseller.open_shop.business;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ls.lswseller.category.DemandScreenFragmentAdapter;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.fenbelix.utils.TintHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：经营类目选择页面
 */
public class BusinessChooseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, LsRecyclerView.OnItemClickListener {
    public static final String TAG = BusinessChooseFragment.class.getSimpleName();
    private DemandScreenFragmentAdapter mAdapter;
    private RadioGroup radioGroup;
    private ViewPager mViewPager;
    private RadioButton radioBtnML;
    private RadioButton radioBtnFL;
    private LsRecyclerView mChooseRecyclerView;
    private ChooseItemAdapter mItemAdapter;

    /**
     * Starts empty and is only the first list given to ChooseItemAdapter; later contents arrive
     * through refreshAdapter's setData.
     */
    private List<String> mChooseItems = new ArrayList<>();

    private ImageButton btnBack;

    public static BusinessChooseFragment newInstance() {
        return new BusinessChooseFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.demand_type_activity;
    }

    @Override
    protected void initWidget() {
        btnBack = getViewByID(R.id.btnBack);
        // Tints the back icon's drawable with the c_666 colour.
        Drawable drawable = btnBack.getDrawable();
        TintHelper.tintDrawable(drawable, getResources().getColor(R.color.c_666));

        mChooseRecyclerView = getViewByID(R.id.chooseItem);
        mFragments = initContentFragment();
        mViewPager = getViewByID(R.id.viewPager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the picked labels out in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChooseRecyclerView.setLayoutManager(layoutManager);
        mItemAdapter = new ChooseItemAdapter(mChooseItems, R.layout.choose_item_layout);
        mChooseRecyclerView.setAdapter(mItemAdapter);

        mAdapter = new DemandScreenFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        radioGroup = getViewByID(R.id.radioGroup);
        radioBtnML = getViewByID(R.id.radioBtnML);
        radioBtnFL = getViewByID(R.id.radioBtnFL);

        // mFragments ends up holding this list, and the adapter set just below pages from it, so
        // the mFragments.get lookups in onItemClick and removeChooseItems reach the instances the
        // ViewPager shows.
        mFragments = initContentFragment();

        mViewPager = getViewByID(R.id.viewPager);
        mAdapter = new DemandScreenFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Checks the first button so the radio group matches page 0 when the view opens.
        radioBtnML.setChecked(true);
    }

    private List<Fragment> mFragments;

    /**
     * Order sets the page indices: 0 is BusinessMLFragment and 1 is BusinessFLFragment, which
     * onCheckedChanged and onPageSelected rely on.
     */
    private List<Fragment> initContentFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(BusinessMLFragment.newInstance());
        fragmentList.add(BusinessFLFragment.newInstance());
        return fragmentList;
    }

    @Override
    protected void initEvent() {
        radioGroup.setOnCheckedChangeListener(this);
        mChooseRecyclerView.addOnItemClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to its page; any other id leaves the page unchanged.
        switch (checkedId) {
            case R.id.radioBtnML:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radioBtnFL:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * chooseItems must be non-null; calls made before initWidget creates mItemAdapter are ignored.
     * An empty list hides the strip with GONE, so it takes no space.
     */
    public void refreshAdapter(List<String> chooseItems) {
        if (mItemAdapter != null) {
            if (chooseItems.size() > 0) {
                mChooseRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mChooseRecyclerView.setVisibility(View.GONE);
            }
            mItemAdapter.setData(chooseItems);
            mItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Hiding leaves this fragment and its child pages in the manager with their state,
                // so it can be shown again later.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction().hide(this).commit();
                break;
            default:
                break;
        }
    }

    // Switching pages clears the selections made on the other page
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Keeps the radio buttons in step when the page is changed by swiping.
                radioBtnML.setChecked(true);
                removeChooseItems(1);
                break;
            case 1:
                radioBtnFL.setChecked(true);
                removeChooseItems(0);
                break;
            default:
                break;
        }
    }

    /**
     * rePosition is the index of the page to clear, and the instanceof checks choose which
     * fragment type's removeAll to call.
     */
    private void removeChooseItems(int rePosition) {
        int currentItem = mViewPager.getCurrentItem();
        Fragment f = mFragments.get(rePosition);
        if (f instanceof BusinessMLFragment) {
            BusinessMLFragment mlFragment = (BusinessMLFragment) f;
            mlFragment.removeAll();
        } else if (f instanceof BusinessFLFragment) {
            BusinessFLFragment flFragment = (BusinessFLFragment) f;
            flFragment.removeAll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Joins the arguments with " > " between them and none after the last. For example ("Food",
     * "Tea") gives "Food > Tea", one argument gives it unchanged, and no arguments give an empty
     * string.
     */
    public String jointChooseItems(String... parameter) {
        StringBuilder sb = new StringBuilder();
        for (int position = 0; position < parameter.length; position++) {
            String argument = parameter[position];
            sb.append(argument);
            if (position != parameter.length - 1) {
                sb.append(" > ");
            }
        }
        return sb.toString();
    }

    @Override
    public void onItemClick(LsRecyclerView lsRecyclerView, RecyclerView.Adapter adapter, View view, int i) {
        // Sends the tapped label to the fragment on the current page, which matches it against its
        // own label list and drops that pick.
        int currentItem = mViewPager.getCurrentItem();
        Fragment f = mFragments.get(currentItem);
        ChooseItemAdapter itemAdapter = (ChooseItemAdapter) adapter;
        List<String> data = itemAdapter.getData();
        if (f instanceof BusinessMLFragment) {
            BusinessMLFragment mlFragment = (BusinessMLFragment) f;
            mlFragment.refreshChooseItem(data.get(i));
        } else if (f instanceof BusinessFLFragment) {
            BusinessFLFragment flFragment = (BusinessFLFragment) f;
            flFragment.refreshChooseItem(data.get(i));
        }
    }
}
