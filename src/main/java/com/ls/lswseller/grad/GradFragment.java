/*
 * Hosts a two-page ViewPager, with a demand list on page 0 and a subscription list on page 1, kept
 * in step with a two-button RadioGroup, along with a search icon, a message-center entry with an
 * unread red dot, and a subscribe button. initEvent uses views that initWidget binds, so
 * initWidget must run first. The page listener and the radio listener each drive the other. The
 * loop stops because checking an already checked button, or selecting the page already shown,
 * fires no further callback. The IMManager unread listener and the event bus registration are both
 * released in onDestroy.
 */
package com.ls.lswseller.grad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.lswseller.category.DemandScreenFragmentAdapter;
import com.ls.lswseller.model.DemandCategoryBean;
import com.ls.lswseller.model.ItemPropBean;
import com.ls.lswseller.search.SearchResultActivity;
import com.ls.lswseller.subcategroy.SubCategoryActivity;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.main.MainActivity;
import com.mcxiaoke.bus.Bus;

import java.util.ArrayList;
import java.util.List;

public class GradFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Used as the request code when the subscribe button opens SubCategoryActivity.
     */
    public static final int RESULT_CODE = 200;

    private RadioGroup mRadioGroup;
    private RadioButton mRadioBtnReceiving;
    private RadioButton mRadioBtnSubscribe;
    private TextView tvSubscribe;
    private ViewPager mViewPager;
    private DemandScreenFragmentAdapter mAdapter;
    private List<Fragment> mFragments;
    private int tabItem = -1;
    private GradDemandFragment mGradDemandFragment;
    private GradDemandSubscribeFragment gradDemandSubscribeFragment;
    private int mRootCategoryId;//rootCategoryId
    private int mSubMainCategoryId;//subCategoryId
    private int type = 0;

    /**
     * Replaced by each onOpenFilterFragment call before the entity is forwarded to the host
     * activity.
     */
    private DemandCategoryBean mInfoListEntity = new DemandCategoryBean();
    private List<ItemPropBean> mFilterList = new ArrayList<>();

    private ImageView mSearch;
    private RelativeLayout mRlMsg;
    private ImageView mImgMsg;
    private View mRedPoint;
    public static final String COMPANY_MOBILE = "4000000000";

    @Override
    protected int getLayoutID() {
        return R.layout.demand_grad_fragment;
    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(this);
        mSearch.setOnClickListener(this);
        // The receiving button is checked before the group listener is attached, so this first
        // check logs no click event and does not move the pager.
        mRadioBtnReceiving.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(this);
        tvSubscribe.setOnClickListener(this);
        mRlMsg.setOnClickListener(this);
        // Paired with the removal in onDestroy. From here on, the red dot follows each count the
        // listener reports.
        IMManager.addOnReceiveUnreadCountChangedListener(mOnReceiveUnreadCountChangedListener);
    }

    @Override
    protected void initWidget() {
        mRadioGroup = (RadioGroup) getViewByID(R.id.radioGroup);
        mRadioBtnReceiving = (RadioButton) getViewByID(R.id.radioBtnReceiving);
        mRadioBtnSubscribe = (RadioButton) getViewByID(R.id.radioBtnSubscribe);
        mSearch = (ImageView) getViewByID(R.id.img_search);
        mRlMsg = (RelativeLayout) getViewByID(R.id.rl_msg);
        mImgMsg = (ImageView) getViewByID(R.id.img_msg);
        mRedPoint = getViewByID(R.id.red_point);
        // Besides building the list, this assigns the two child fragment fields that
        // onCheckedChanged and onActivityResult use. The order in the list sets the page index: 0
        // is the demand list and 1 is the subscription list.
        mFragments = initContentFragment();
        mViewPager = (ViewPager) getViewByID(R.id.viewPager);
        tvSubscribe = (TextView) getViewByID(R.id.tv_subscribe);
        // The child fragment manager makes both pages children of this fragment rather than of the
        // activity.
        mAdapter = new DemandScreenFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        // The listener only reports changes, so the dot's starting state comes from the current
        // total. For example, a total of 3 shows it and 0 hides it; INVISIBLE keeps its layout
        // space.
        int totalUnreadCount = IMManager.getTotalUnreadCount();
        if (totalUnreadCount != 0) {
            mRedPoint.setVisibility(View.VISIBLE);
        }else{
            mRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 实例化Fragment
     */
    private List<Fragment> initContentFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        mGradDemandFragment = new GradDemandFragment();
        fragmentList.add(mGradDemandFragment);
        gradDemandSubscribeFragment = new GradDemandSubscribeFragment();
        fragmentList.add(gradDemandSubscribeFragment);
        return fragmentList;
    }

    ////////onPageChangeListener方法///////

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        hideKeyboard();
        // Page 1 first asks the host to set up its helper view. If the host is not a MainActivity,
        // the cast throws, the exception is swallowed, and the tab still switches.
        switch (position) {
            case 0:
                mRadioBtnReceiving.setChecked(true);
                break;
            case 1:
                try {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.initUseHelperView();
                    }
                } catch (ClassCastException e) {

                }
                // Checking this button reaches onCheckedChanged, which hides search and refreshes
                // the subscription list even when the user arrived by swiping.
                mRadioBtnSubscribe.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 用于设置当前现实的fragment的索引值
     */
    public void startCurrentItem(int tabItem) {
        this.tabItem = tabItem;
    }

    ////////RadioGroup.OnCheckedChangeListener方法///////

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        hideKeyboard();
        // Every path through here ends by moving the pager. If the pager is already on that page,
        // no onPageSelected follows, which ends the page/radio round trip.
        switch (checkedId) {
            case R.id.radioBtnReceiving:
                ViewEventManager.getInstance().clickEvent("TabMarket", "200102");
                mViewPager.setCurrentItem(0);
                // Search is shown only on the demand page.
                mSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.radioBtnSubscribe:
                ViewEventManager.getInstance().clickEvent("TabMySubscribe", "200102");
                mViewPager.setCurrentItem(1);
                mSearch.setVisibility(View.INVISIBLE);
                // The subscription list is refreshed on every switch to this tab, whether the
                // switch came from a tap or a swipe.
                gradDemandSubscribeFragment.onRefresh();
                break;
            default:

                break;
        }
    }

    /**
     * 打开拨号界面
     */
    public void callLsw(final String phoneNumber) {
        // A null or empty number shows an error toast instead. Otherwise a number such as 123
        // becomes the URI "tel:123". ACTION_DIAL only opens the dialer with the number filled in
        // and places no call.
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            toast("拨号出现错误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击消息中心
            case R.id.rl_msg:
                IMManager.openMessageCenter(getActivity());
                break;
            //点击搜索
            case R.id.img_search:
                startActivity(SearchResultActivity.class);
                break;
            case R.id.tv_subscribe:
                ViewEventManager.getInstance().clickEvent("BtnSubscribe", "200102");
                // The result comes back through onActivityResult below.
                startActivityForResult(SubCategoryActivity.class, RESULT_CODE);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate. It matches the page code passed with every click event
        // in this class.
        PAGE_CODE = "200102";
        super.onCreate(savedInstanceState);
        Bus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations made during setup are undone here so that no callback reaches a
        // destroyed fragment.
        Bus.getDefault().unregister(this);
        IMManager.removeOnReceiveUnreadCountChangedListener(mOnReceiveUnreadCountChangedListener);
    }

    /**
     * A count of 0 hides the dot and any other count, such as 2, shows it.
     */
    private IMManager.OnReceiveUnreadCountChangedListener mOnReceiveUnreadCountChangedListener = new IMManager.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {
            if (count == 0) {
                mRedPoint.setVisibility(View.INVISIBLE);
            } else {
                mRedPoint.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The entity is stored in every case but forwarded only when the host is a MainActivity.
     */
    public void onOpenFilterFragment(DemandCategoryBean mInfoListEntity, String keyword) {
        this.mInfoListEntity = mInfoListEntity;
        FragmentActivity parentFragmentActivity = getActivity();
        if (parentFragmentActivity != null && parentFragmentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) parentFragmentActivity;
            mainActivity.onOpenFilterFragment(mInfoListEntity, keyword);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK that reaches this fragment, such as from SubCategoryActivity, makes the
        // subscription fragment's presenter reload its condition list.
        if (resultCode == Activity.RESULT_OK) {
            gradDemandSubscribeFragment.mPresenter.conditionList();
        }
    }
}
