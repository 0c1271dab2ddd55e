package com.lz.lswseller.ui.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ls.lswseller.category.DemandScreenFragment;
import com.ls.lswseller.grad.GradDemandFragment;
import com.ls.lswseller.grad.GradFragment;
import com.ls.lswseller.home.HomeFragment;
import com.ls.lswseller.model.DemandCategoryBean;
import com.ls.lswseller.update.UpdateActivity;
import com.fenbelix.base.utils.UseHelper;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.lz.lswseller.R;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.ui.ParseUrl;
import com.lz.lswseller.ui.item.ItemFragment;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.evtaza.android_utils.ColorSelector;
import com.evtaza.android_utils.DrawableSelector;
import com.evtaza.android_utils.LogUtil;
import com.evtaza.android_utils.ToastUtil;
import com.evtaza.android_widget.badge.BGABadgeImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主页
 */
public class MainActivity extends UpdateActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    public static final String TAB_POSITION = "tab";

    public static final String TAG_EXIT = "finish";

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private MainPagerAdapter mPagerAdapter;

    //小红点
    private BGABadgeImageView mRedPointView;

    private List<View> mTabViews = new ArrayList<>();

    private GradFragment mGradFragment = new GradFragment();

    private ItemFragment mItemFragment = new ItemFragment();

    private DemandCategoryBean mInfoListEntity = new DemandCategoryBean();

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main_activity);
        LogUtil.d(TAG, "onCreate");
        Bus.getDefault().register(this);
        init();
        getUrl(getIntent());
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private boolean getUrl(Intent intent) {
        boolean isParse = false;
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                new ParseUrl(this).parse(uri);
                isParse = true;
            }
        }
        return isParse;
    }

    private void init() {
        findView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int tabPosition = bundle.getInt(TAB_POSITION, 0);
            if (tabPosition != 0) {
                mViewPager.setCurrentItem(tabPosition);
            }
        }
    }

    private void findView() {
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mTabLayout.setSelectedTabIndicatorColor(new ColorDrawable().getColor());
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setOffscreenPageLimit(4);
        mPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), createFragmentPager());
        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout.addTab(initTab(mTabLayout, R.string.home, R.color.f_333, R.color.app_main_color,
                R.mipmap.ic_home_default, R.mipmap.ic_home_selected));

        mTabLayout.addTab(initTab(mTabLayout, R.string.opportunity, R.color.f_333, R.color.app_main_color,
                R.mipmap.ic_business, R.mipmap.ic_business_sel));

        mTabLayout.addTab(initTab(mTabLayout, R.string.message, R.color.f_333, R.color.app_main_color,
                R.mipmap.tab_ic_talk_default, R.mipmap.tab_ic_talk_selected));


        mTabLayout.addTab(initTab(mTabLayout, R.string.shop, R.color.f_333, R.color.app_main_color,
                R.mipmap.ic_shangpin_default, R.mipmap.ic_shangpin_selected));
        mTabLayout.addTab(initTab(mTabLayout, R.string.my, R.color.f_333, R.color.app_main_color,
                R.mipmap.ic_me_default, R.mipmap.ic_me_selected));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ViewEventManager.getInstance().clickEvent("BtnHome_Docker", "200000");
                        break;
                    case 1:
                        ViewEventManager.getInstance().clickEvent("BtnReply_Docker", "200000");
                        break;
                    case 2:
                        ViewEventManager.getInstance().clickEvent("BtnChat_Docker", "200000");
                        break;
                    case 3:
                        ViewEventManager.getInstance().clickEvent("BtnItem_Docker", "200000");
                        break;
                    case 4:
                        ViewEventManager.getInstance().clickEvent("BtnPersonal_Docker", "200000");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //小红点 这里是消息fragment上的小红点
        TabLayout.Tab tabAt = mTabLayout.getTabAt(2);
        if (tabAt != null) {
            View customView = tabAt.getCustomView();
            if (customView != null) {
                mRedPointView = (BGABadgeImageView) customView.findViewById(R.id.iv_ico);
                if (mRedPointView != null) {
                    int size = IMManager.getTotalUnreadCount();
                    if (size > 99) {
                        size = 99;
                    }
                    if (size > 0) {
                        mRedPointView.showTextBadge(String.format(Locale.getDefault(), "%d", size));
                    } else {
                        mRedPointView.hiddenBadge();
                    }
                }
                mOnReceiveUnreadCountChangedListener = new IMManager.OnReceiveUnreadCountChangedListener() {
                    @Override
                    public void onMessageIncreased(int count) {
                        if (mRedPointView != null) {
                            int size = count;
                            if (size > 99) {
                                size = 99;
                            }
                            if (size > 0) {
                                mRedPointView.showTextBadge(String.format(Locale.getDefault(), "%d", size));
                            } else {
                                mRedPointView.hiddenBadge();
                            }
                        }
                    }
                };
                IMManager.addOnReceiveUnreadCountChangedListener(mOnReceiveUnreadCountChangedListener);
            }
        }
    }

    private IMManager.OnReceiveUnreadCountChangedListener mOnReceiveUnreadCountChangedListener;

    private GradDemandFragment mGradDemandFragment;

    public void forFragment(List<Fragment> fragments) {
        for (Fragment f :
                fragments) {
            if (f instanceof GradDemandFragment) {
                mGradDemandFragment = (GradDemandFragment) f;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
        IMManager.removeOnReceiveUnreadCountChangedListener(mOnReceiveUnreadCountChangedListener);
        /* 取消主页接口请求 */
        HttpUtil.cancelRequest(null);
    }

    private List<Fragment> createFragmentPager() {
        List<Fragment> array = new ArrayList<>();
        array.add(new HomeFragment());
        array.add(mGradFragment);
        array.add(new MessageFragment());
        array.add(mItemFragment);
        array.add(new UserFragment());
        return array;
    }

    private TabLayout.Tab initTab(TabLayout tabLayout, @StringRes int tabText, @ColorRes int norTextColorId, @ColorRes int selectTextColorId, @DrawableRes int norIcoResId, @DrawableRes int selectIcoResId) {
        return initTab(tabLayout, getResources().getString(tabText), getResources().getColor(norTextColorId),
                getResources().getColor(selectTextColorId),
                getResources().getDrawable(norIcoResId), getResources().getDrawable(selectIcoResId));
    }

    private TabLayout.Tab initTab(TabLayout tabLayout, @NonNull CharSequence
            tabText, int norTextColor, int selectTextColor, Drawable norIco, Drawable selectIco) {
        /**{@link R.layout.main_tab_view}*/
        View tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_view, null);

        //设置icon
        ImageView ico = (ImageView) tabView.findViewById(R.id.iv_ico);
        ico.setImageDrawable(DrawableSelector.instance()
                .setSelect(norIco, selectIco)
                .build());

        //设置提示文字
        TextView text = (TextView) tabView.findViewById(R.id.tv_text);
        text.setText(tabText);
        ColorStateList colorState = ColorSelector.instance()
                .setSelect(norTextColor, selectTextColor)
                .build();
        text.setTextColor(colorState);

        mTabViews.add(tabView);

        return tabLayout.newTab().setCustomView(tabView);
    }

    @BusReceiver
    public void exit(String tag) {
        if (TextUtils.equals(tag, TAG_EXIT)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean isParseUrl = getUrl(intent);
        uriNavigation(intent.getData());
        if (!isParseUrl) {
            int index=0;
            int childIndex=0;
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                index = intent.getIntExtra("index", -1);
                if (index == -1) {
                    if (bundle != null) {
                        if (bundle.containsKey(MainActivity.TAB_POSITION)) {
                            index= bundle.getInt(MainActivity.TAB_POSITION, 0);
                        }
                        if (bundle.containsKey("childTab")) {
                            childIndex= bundle.getInt("childTab", 0);
                        }
                    }else{
                        index= intent.getIntExtra("index", 0);
                    }
                }
                if (index==-1){
                    index=0;
                }
            }
            mViewPager.setCurrentItem(index);
            mTabLayout.setScrollPosition(index, 0, true);

            if (index==1){
                if (mGradFragment!=null) {
                    mGradFragment.startCurrentItem(childIndex);
                }
            }else if (index==3){
                if (mItemFragment!=null) {
                    mItemFragment.startCurrentItem(childIndex);
                }
            }
        }
    }

    void uriNavigation(Uri uri) {
        if (uri != null) {
            String path = uri.getLastPathSegment();
            // 无路径段的链接不做跳转
            if (path == null) {
                return;
            }

            switch (path) {
                case "message":
                    mViewPager.setCurrentItem(2);
                    mTabLayout.setScrollPosition(2, 0, true);
                    break;

                case "grabOrder":
                    mViewPager.setCurrentItem(1);
                    mTabLayout.setScrollPosition(1, 0, true);
                    break;

                default:
                    break;

            }
        }
    }


    public void showOrHideFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(DemandScreenFragment.TAG);
        FragmentTransaction ft = fm.beginTransaction();

        if (fragment == null) {
            fragment = DemandScreenFragment.newInstance(mInfoListEntity, keyword);
            ft.add(R.id.fragmentContent, fragment, DemandScreenFragment.TAG);
        } else if (fragment.isHidden()) {
            ft.show(fragment);
        } else {
            ft.hide(fragment);
        }

        ft.commit();
    }

    //    供需界面筛选弹窗接口
    @BusReceiver
    public void onFilterFinish(DemandCategoryBean event) {
        showOrHideFragment();
        FragmentManager childFragmentManager = mGradFragment.getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        GradDemandFragment mGradDemandFragment;
        for (Fragment f :
                fragments) {
            if (f instanceof GradDemandFragment) {
                mGradDemandFragment = (GradDemandFragment) f;
                mGradDemandFragment.onFilterParams(event);
                break;
            }
        }
    }

    public void remove() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(DemandScreenFragment.TAG);
        FragmentTransaction ft = fm.beginTransaction();

        if (fragment != null) {
            ft.hide(fragment);
            ft.remove(fragment);
        }

        ft.commit();
    }

    public void onOpenFilterFragment(DemandCategoryBean mInfoListEntity, String keyword) {
        this.mInfoListEntity = mInfoListEntity;
        this.keyword = keyword;
        showOrHideFragment();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToast(CharSequence text) {

    }

    @Override
    public void onShowLoadingDialog() {

    }

    @Override
    public void onDismissLoadingDialog() {

    }

    @Override
    public void onDebugToast(CharSequence msg) {

    }

    private ImageSwitcher imageSwitcher;
    private int useHelperImagePosition;
    UseHelper useHelper;
    private int[] useHelperImageRes = new int[]{R.mipmap.use_helper1, R.mipmap.use_helper2};

    public void initUseHelperView() {
        useHelper = new UseHelper(this);
        boolean isShowUseHelper = useHelper.isShowUseHelper(MainActivity.class);
        if (isShowUseHelper) {
            ViewStub stub = (ViewStub) findViewById(R.id.view_stub);
            stub.inflate();
            imageSwitcher = (ImageSwitcher) findViewById(R.id.image_switcher);
            imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    ImageView imageView = new ImageView(MainActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    return imageView;
                }
            });

            //设置Switcher内容即Image的来源
            imageSwitcher.setImageResource(useHelperImageRes[useHelperImagePosition++]);
            imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            imageSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageSwitcher != null) {
                        if (useHelperImagePosition == useHelperImageRes.length) {
                            imageSwitcher.setVisibility(View.GONE);
                            if (useHelper == null) {
                                useHelper = new UseHelper(MainActivity.this);
                            }
                            useHelper.setShowedUseHelper(MainActivity.class);
                            imageSwitcher = null;
                            useHelper = null;
                        } else {
                            imageSwitcher.setImageResource(useHelperImageRes[useHelperImagePosition++]);
                        }
                    }
                }
            });
        }
    }

    private long mExitTime;

    @Override
    public void onBackPressed() {
        if (imageSwitcher != null) {
            imageSwitcher.setVisibility(View.GONE);
            if (useHelper == null) {
                useHelper = new UseHelper(MainActivity.this);
            }
            useHelper.setShowedUseHelper(getClass());
            imageSwitcher = null;
            useHelper = null;
        } else {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showCenter(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                IMManager.disconnect();
                super.onBackPressed();
            }
        }
    }
}
