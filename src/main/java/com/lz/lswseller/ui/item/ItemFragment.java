/*
 * Hosts the seller's item list as two tabs, on sale and off shelf, backed by ItemPagerFragment
 * pages. The search box reaches the pages only through the event bus: a search action posts a
 * Search event with the query, and clearing the box posts one that turns search off. The fragment
 * also listens on the bus for Integer events that refresh one tab. A tab requested through
 * startCurrentItem is applied on the next onResume. Tab switches, searches and the contact button
 * send click events tagged with PAGE_CODE.
 */
package com.lz.lswseller.ui.item;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.item.ItemPagerAdapter;
import com.lz.lswseller.ui.common.BaseFragment;
import com.lz.lswseller.ui.my.MyStoreSettingActivity;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends BaseFragment implements View.OnClickListener {

	public static final String COMPANY_MOBILE = "4000000000";
	private EditText etSearch;
	private ImageView mCallLs;
	private RelativeLayout mStore;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;

	private String mQuery = "";
	private boolean isSearch = false;
	private Toolbar mToolbar;

	private ItemPagerFragment salesFragment;
	private ItemPagerFragment underShelfFragment;

	private int tabItem = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every clickEvent in this fragment is tagged with this page code.
		PAGE_CODE = "200002";
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregistration in onDestroy, so refreshItem receives
		// events for the fragment's whole lifetime.
		Bus.getDefault().register(this);
	}

	/**
	 * 固定layout所有子类必须在此方法中返回
	 *
	 * @param savedInstanceState 上一次的状态
	 * @return return resoureId
	 */
	@Override
	protected int getLayoutID(Bundle savedInstanceState) {
		return R.layout.item_list_fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Bus.getDefault().unregister(this);
	}

	@Override
	protected void initView() {
		mStore = findView(R.id.etStore);
		etSearch = findView(R.id.etSearch);
		mTabLayout = findView(R.id.need_tab);
		mViewPager = findView(R.id.need_viewPager);
		mCallLs = findView(R.id.callLs);

		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mTabLayout.setTabTextColors(getResources().getColor(R.color.f_666), getResources().getColor(R.color.app_main_color));
		//预加载页面个数
		mViewPager.setOffscreenPageLimit(2);
		ItemPagerAdapter mPagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), initPagerFragments());
		mViewPager.setAdapter(mPagerAdapter);
		mTabLayout.setupWithViewPager(mViewPager);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Positions follow the order of initPagerFragments: 0 is the on-sale page and 1 is
				// the off-shelf page.
				switch (position) {
					case 0:
						ViewEventManager.getInstance().clickEvent("TabSelling", PAGE_CODE);
						break;
					case 1:
						ViewEventManager.getInstance().clickEvent("TabOffline", PAGE_CODE);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MyStoreSettingActivity.class);
			}
		});
		etSearch.addTextChangedListener(textWatcher);
	}

	@Override
	protected void setListener() {
		mCallLs.setOnClickListener(this);
		etSearch.addTextChangedListener(textWatcher);

		// A single Search object is created and reused for every search post, with its fields
		// overwritten each time.
		final ItemPagerFragment.Search search = new ItemPagerFragment.Search();
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:

						String searchTag = v.getText().toString().trim();
						// isSearch is set even when the query is empty and no event is posted.
						isSearch = true;

						if (TextUtils.isEmpty(searchTag)) {
							ToastUtil.showCenter(mContext, getString(R.string.hint_input_search_keywords));
						} else {
							hideKeyboard();
							search.isSearch = isSearch;
							search.query = searchTag;
							Bus.getDefault().post(search);
							ViewEventManager.getInstance().clickEvent("InputSearch", PAGE_CODE);
						}
						break;
				}
				// Returning true consumes every editor action, not only the search action.
				return true;
			}
		});
	}

	/**
	 * The list order sets the tab order and the positions used by onPageSelected, startCurrentItem
	 * and refreshItem.
	 */
	List<Fragment> initPagerFragments() {
		List<Fragment> list = new ArrayList<>();
		salesFragment = ItemPagerFragment.newInstance(ItemListPresenter.SALES_IN);
		list.add(salesFragment);
		underShelfFragment = ItemPagerFragment.newInstance(ItemListPresenter.UNDER_SHELF);
		list.add(underShelfFragment);
		return list;
	}

	@BusReceiver
	public void refreshItem(Integer refresh) {
		// The values match ItemListPresenter.SALES_IN (1) and UNDER_SHELF (2). Other values are
		// ignored.
		if (refresh == 1) {
			salesFragment.onRefresh();
		} else if (refresh == 2) {
			underShelfFragment.onRefresh();
		}

	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			mQuery = s.toString().trim();
			// Only clearing the box posts an event. It carries isSearch false and an empty query,
			// so the pages can leave search mode without the search key being pressed.
			if (TextUtils.isEmpty(mQuery)) {
				ItemPagerFragment.Search search = new ItemPagerFragment.Search();
				search.isSearch = false;
				search.query = mQuery;
				Bus.getDefault().post(search);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.callLs:
				callLsw(COMPANY_MOBILE);
				ViewEventManager.getInstance().clickEvent("BtnContact", PAGE_CODE);
				break;
		}
	}

	public void callLsw(String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			com.lz.lswseller.utils.ToastUtil.showCenter(mContext, "拨号出现错误");
		}
	}

	/**
	 * @param tabItem 直接跳转到哪个tab
	 */
	public void startCurrentItem(int tabItem) {
		// Only stored here. The switch happens in onResume, and the value is kept afterwards, so
		// each later resume moves back to this tab if another one is showing.
		this.tabItem = tabItem;
	}


	@Override
	public void onResume() {
		super.onResume();
		// The null check covers a call to startCurrentItem before the view has been created.
		if (tabItem != -1 && mViewPager != null) {
			int currentItem = mViewPager.getCurrentItem();
			if (currentItem != tabItem) {
				mViewPager.setCurrentItem(tabItem, true);
				mTabLayout.setScrollPosition(tabItem, 0, true);
			}
		}
	}
}
