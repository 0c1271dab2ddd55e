/*
 * Base class for the app's support fragments. It inflates one root view and keeps it, calling
 * initView and setListener only on the first inflation but initPresenter on every onCreateView.
 * mContext holds the host activity from onCreate on and backs the toast, intent and keyboard
 * helpers. When PAGE_CODE is non-empty, onCreate and onDestroy report page-in and page-out to
 * ViewEventManager. onHiddenChanged turns show and hide transactions into the onVisible and onHide
 * hooks.
 */
package com.lz.lswseller.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.utils.ToastUtil;

/**
 * 基础
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Same "no flags given" sentinel as in BaseActivity. The four-argument starters call setFlags
	 * only when the flag differs from it.
	 */
	private static final int DEFAULT_FLAG = -1000;
	/**页面打点编码**/
	protected String PAGE_CODE = null;

	//上下文
    protected FragmentActivity mContext;
	/**
	 * Kept for the whole fragment life, so views and listeners survive onDestroyView. findView
	 * searches it, which means calling findView before the first onCreateView throws
	 * NullPointerException.
	 */
	protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("BaseFragment", getClass().getSimpleName() + " = onAttach");
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PAGE_CODE must be set before onCreate, for example in a field initializer or
		// constructor, or no page-in event is sent.
		if (!TextUtils.isEmpty(PAGE_CODE))
			ViewEventManager.getInstance().pagerInEvent(null, PAGE_CODE);
		// The host activity is set once attached. The toast, intent and keyboard helpers all use
		// it, so calling them before onCreate dereferences null.
		mContext = getActivity();
		Log.d("BaseFragment", getClass().getSimpleName() + " = onCreate");
	}

	/**
	 * Called only on the first inflation. The saved state lets a subclass choose the layout.
	 */
	@LayoutRes
	protected abstract int getLayoutID(Bundle savedInstanceState);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			// attachToRoot is false because the FragmentManager adds the returned view to the
			// container itself.
			rootView = inflater.inflate(getLayoutID(savedInstanceState), container, false);
			/**初始化**/
			initView();
			setListener();
		}
		// When the view is recreated, the cached rootView may still sit in its old container. A
		// view with a parent cannot be added elsewhere (IllegalStateException), so it is detached
		// first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Unlike initView and setListener, this runs on every view recreation, so subclass
		// implementations must tolerate repeated calls.
		initPresenter();
		return rootView;
	}

	/**
	 * 设置监听
	 */
	protected abstract void setListener();
	/**
	 * 初始化
	 */
	protected abstract void initView();

	protected void initPresenter() {

	}
	//Toast
	protected void showToast(int resID) {
		ToastUtil.showCenter(mContext, resID);
	}

	protected void showToast(CharSequence text) {
		ToastUtil.showCenter(mContext, text);
	}
	
	protected <V extends View> V findView(int viewId) {
		// Searches only rootView, with an unchecked cast to the caller's type.
		return ((V) rootView.findViewById(viewId));
	}
	
	@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("BaseFragment", getClass().getSimpleName() + " = onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("BaseFragment", getClass().getSimpleName() + " = onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
        Log.d("BaseFragment", getClass().getSimpleName() + " = onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("BaseFragment", getClass().getSimpleName() + " = onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("BaseFragment", getClass().getSimpleName() + " = onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("BaseFragment", getClass().getSimpleName() + " = onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BaseFragment", getClass().getSimpleName() + " = onDestroy");
		if (!TextUtils.isEmpty(PAGE_CODE))
			ViewEventManager.getInstance().pagerOutEvent(null, PAGE_CODE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("BaseFragment", getClass().getSimpleName() + " = onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("BaseFragment", getClass().getSimpleName() + " = onHiddenChanged( " + hidden + " )");
        // Fires only when show() or hide() changes the hidden state, so onVisible does not run for
        // the fragment's first display.
        if (hidden) onHide(); else onVisible();
    }

	protected void onVisible() {
		Log.d("BaseFragment", getClass().getSimpleName() + " = onVisible");
	}

	protected void onHide() {
		Log.d("BaseFragment", getClass().getSimpleName() + " = onHide");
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
		Intent intent = new Intent(mContext, clz);
		if (bundle != null) intent.putExtras(bundle);
		if (flag != DEFAULT_FLAG) intent.setFlags(flag);
		// This is Fragment.startActivity, which launches through the host.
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
		Intent intent = new Intent(mContext, clz);
		if (bundle != null) intent.putExtras(bundle);
		if (flag != DEFAULT_FLAG) intent.setFlags(flag);
		// Going through Fragment.startActivityForResult routes the result to this fragment's
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}
	/**把输入法隐藏起来**/
	protected void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// Uses the activity's focused view. If nothing has focus, the NullPointerException is
			// swallowed and nothing happens.
			inputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}
	
}
