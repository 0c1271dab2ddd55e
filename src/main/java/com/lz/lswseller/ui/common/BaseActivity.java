/*
 * Base class for the app's activities. onCreate locks the screen to portrait and then runs the
 * subclass hooks in a fixed order: onAgainCreate, setContentView, initView, onGetBundle with the
 * intent extras, setListener and initPresenter. Because of that order, views already exist when
 * extras and listeners are handled. When PAGE_CODE is non-empty, page-in, page-out and back-press
 * events go to ViewEventManager. Lifecycle callbacks log under TAG, and onResume hides the soft
 * keyboard.
 */
package com.lz.lswseller.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.utils.ToastUtil;

/**
 * 基础
 */
public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Sentinel meaning "no flags given". The short startActivity overloads pass it, and the full
	 * ones skip setFlags when they see it, so a caller who really wants flag value -1000 gets no
	 * flags set.
	 */
	private static final int DEFAULT_FLAG = -1000;

	static final String TAG = "Activity";
	//上下文
	protected Context mContext;
	/**页面打点编码**/
	protected String PAGE_CODE = null;

	/**
	 * Hook that runs right after super.onCreate and the page-in event, before setContentView. No
	 * views exist yet and mContext is still null here.
	 */
	public void onAgainCreate(Bundle savedInstanceState) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PAGE_CODE is read before any subclass hook runs, so it must be set in a field
		// initializer or constructor for the page-in event to fire. onDestroy and onBackPressed
		// read it later, so a value set in a hook gets out and back events but no in event.
		if (!TextUtils.isEmpty(PAGE_CODE))
			ViewEventManager.getInstance().pagerInEvent(null, PAGE_CODE);
		onAgainCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Log.d(TAG, getClass().getSimpleName() + " = onCreate(Bundle)");
		mContext = this;
		setContentView();
		// Passing null resolves to setTitle(CharSequence), which clears the window title.
		setTitle(null);
		initView();
		// Extras reach onGetBundle only after initView, so a subclass can put them straight into
		// views. The bundle is null when the intent carries no extras.
		getIntent(getIntent());
		setListener();
		initPresenter();
	}

	private void getIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			onGetBundle(bundle);
		}
	}

	protected void onGetBundle(Bundle bundle) {

	}

	/**
	 * 设置界面显示内容
	 */
	protected abstract void setContentView();

	/**
	 * 初始化
	 */
	protected abstract void initView();

	/**
	 * 设置监听
	 */
	protected abstract void setListener();

	protected void initPresenter() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, getClass().getSimpleName() + " = onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this page always tries to close the keyboard.
		hideKeyboard();
		Log.d(TAG, getClass().getSimpleName() + " = onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, getClass().getSimpleName() + " = onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, getClass().getSimpleName() + " = onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!TextUtils.isEmpty(PAGE_CODE))
			ViewEventManager.getInstance().pagerOutEvent(null, PAGE_CODE);
		Log.d(TAG, getClass().getSimpleName() + " = onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, getClass().getSimpleName() + " = onNewIntent");
	}

	/**
	 * Unchecked cast. A wrong type parameter fails with ClassCastException where the caller
	 * assigns the result.
	 */
	protected <V extends View> V findView(int viewID) {
		return (V) findViewById(viewID);
	}

	/**显示Toast**/
	protected void showToast(int resID) {
		ToastUtil.showCenter(this, resID);
	}
	/**显示Toast**/
	protected void showToast(CharSequence text) {
		ToastUtil.showCenter(this, text);
	}
	/**打开Activity**/
	protected void startActivity(Class<? extends Activity> clz) {
		startActivity(clz, DEFAULT_FLAG);
	}
	/**打开Activity**/
	protected void startActivity(Class<? extends Activity> clz, int flag) {
		startActivity(clz, null, flag);
	}
	/**打开Activity**/
	protected void startActivity(Class<? extends Activity> clz, Bundle bundle) {
		startActivity(clz, bundle, DEFAULT_FLAG);
	}
	/**打开Activity**/
	protected void startActivity(Class<? extends Activity> clz, Bundle bundle, int flag) {
		Intent intent = new Intent(this, clz);
		if (bundle != null) intent.putExtras(bundle);
		if (flag != DEFAULT_FLAG) intent.setFlags(flag);
		startActivity(intent);
	}
	/**打开Activity**/
	protected void startActivityForResult(Class<? extends Activity> clz, int requestCode) {
		startActivityForResult(clz, requestCode, DEFAULT_FLAG);
	}
	/**打开Activity**/
	protected void startActivityForResult(Class<? extends Activity> clz, int requestCode, int flag) {
		startActivityForResult(clz, null, requestCode, flag);
	}
	/**打开Activity**/
	protected void startActivityForResult(Class<? extends Activity> clz, Bundle bundle, int requestCode) {
		startActivityForResult(clz, bundle, requestCode, DEFAULT_FLAG);
	}
	/**打开Activity**/
	protected void startActivityForResult(Class<? extends Activity> clz, Bundle bundle, int requestCode, int flag) {
		Intent intent = new Intent(this, clz);
		if (bundle != null) intent.putExtras(bundle);
		if (flag != DEFAULT_FLAG) intent.setFlags(flag);
		startActivityForResult(intent, requestCode);
	}
	/**把输入法隐藏起来**/
	protected void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// With no focused view, getCurrentFocus() returns null. The resulting
			// NullPointerException is swallowed, so nothing happens.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Read before super.onBackPressed pops, so more than zero entries means going back one
		// level; otherwise the page is left.
		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
		super.onBackPressed();

		if (!TextUtils.isEmpty(PAGE_CODE)) {
			String btn = "BtnBack_退出当前页面";
			if (backStackEntryCount > 0)
				btn = "BtnBack_返回上一级";

			ViewEventManager.getInstance().clickEvent(btn, PAGE_CODE);
		}

	}


}
