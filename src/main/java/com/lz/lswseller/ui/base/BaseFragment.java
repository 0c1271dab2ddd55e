/*
 * Base fragment that logs page-in and page-out events under PAGE_CODE, registers on the default
 * Bus for its lifetime, and offers the same startActivity helpers as the base activity. The
 * helpers use the host activity captured in onCreate. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.lz.lswseller.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.fenbelix.data.log.ViewEventManager;
import com.mcxiaoke.bus.Bus;

@Deprecated
public class BaseFragment extends Fragment {
	protected Context mContext;

	// 页面统计
	protected String PAGE_CODE = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 页面统计
		if (!TextUtils.isEmpty(PAGE_CODE)) {
			// PAGE_CODE is read right after super.onCreate, so it must be set in a field
			// initializer for the page-in event to be sent.
			ViewEventManager.getInstance().pagerInEvent(null,PAGE_CODE);
		}

		// Caches the host activity; hideKeyboard and the intent helpers depend on it.
		mContext = getActivity();
		// Paired with unregister in onDestroy, so the fragment stops receiving events once it is
		// destroyed.
		Bus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Bus.getDefault().unregister(this);
		// 页面统计
		if (!TextUtils.isEmpty(PAGE_CODE)) {
			ViewEventManager.getInstance().pagerOutEvent(null,PAGE_CODE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideKeyboard() {
		// mContext is cast to Activity. When nothing has focus, getCurrentFocus() returns null and
		// the exception is swallowed, so the call does nothing.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		try {
			imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * Sentinel meaning "leave the intent flags unset"; Integer.MAX_VALUE cannot be used as a real
	 * flag.
	 */
	private static final int DEFAULT_FLAG = Integer.MAX_VALUE;

	/**
	 * 跳转到指定界面
	 * 
	 * @param clz
	 *            指定跳转的界面
	 */
	protected void startActivity(Class clz) {
		startActivity(clz, DEFAULT_FLAG);
	}

	protected void startActivity(Class clz, int flag) {
		startActivity(clz, null, flag);
	}

	protected void startActivity(Class clz, Bundle bundle) {
		startActivity(clz, bundle, DEFAULT_FLAG);
	}

	protected void startActivity(Class clz, Bundle bundle, int flag) {
		Intent intent = new Intent(mContext, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Compares against Integer.MAX_VALUE, the same value as DEFAULT_FLAG.
		if (flag != Integer.MAX_VALUE) {
			intent.setFlags(flag);
		}
		startActivity(intent);
	}

	/**
	 * 跳转到指定界面
	 * 
	 * @param clz
	 *            指定跳转的界面
	 * @param requestCode
	 *            传递的requestCode
	 */
	protected void startActivityForResult(Class clz, int requestCode) {
		startActivityForResult(clz, requestCode, DEFAULT_FLAG);
	}

	protected void startActivityForResult(Class clz, int requestCode, int flag) {
		startActivityForResult(clz, null, requestCode, flag);
	}

	protected void startActivityForResult(Class clz, Bundle bundle, int requestCode) {
		startActivityForResult(clz, bundle, requestCode, DEFAULT_FLAG);
	}

	protected void startActivityForResult(Class clz, Bundle bundle, int requestCode, int flag) {
		Intent intent = new Intent(mContext, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (flag != DEFAULT_FLAG) {
			intent.setFlags(flag);
		}
		// Calls the Fragment's own startActivityForResult, so the result is delivered to this
		// fragment's onActivityResult.
		startActivityForResult(intent, requestCode);
	}
}
