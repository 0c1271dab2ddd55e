/*
 * Provides a base fragment whose lifecycle drives subclass hooks. onCreateView takes the root from
 * getLayoutID(), or from getRootView() when that is 0. onViewCreated then calls init, initWidget,
 * requestGetData and initEvent in that order. When PAGE_CODE is non-empty, onCreate and onDestroy
 * report page entry and exit to ViewEventManager. Views looked up by id are cached in mViews until
 * onDestroyView clears it, so getViewByID works only while the view exists; toast, navigation and
 * click helpers and empty HintView callbacks round it out.
 */
package com.fenbelix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.view.HintView;

@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment implements HintView {
    /**
     * Must be set before super.onCreate runs, for example in a field initializer, for the entry
     * event to fire; null or empty turns off both page events.
     */
    protected String PAGE_CODE = null;  //当前的页面 code

    /**
     * Maps a view id to the view found under getView(); a lookup that returned null is stored as
     * null, so it is looked up again next time.
     */
    protected SparseArray<View> mViews = new SparseArray<>();
    /**
     * The last toast shown, kept so that a new toast cancels it instead of queueing behind it.
     */
    private Toast toast;

    /**
     * Returning 0, the default, makes onCreateView fall back to getRootView().
     */
    @LayoutRes
    protected int getLayoutID() {
        return 0;
    }

    /**
     * getLayoutID()返回值为0时, 使用该方法返回的根布局, 此时返回值不可为null
     */
    protected View getRootView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(PAGE_CODE))
            ViewEventManager.getInstance().pagerInEvent(null, PAGE_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        int layoutID = getLayoutID();
        // Layout id 0 means the subclass builds its root in code; a null root there fails at once,
        // with the class name in the message.
        if (layoutID == 0) {
            rootView = getRootView();
            if (rootView == null)
                throw new NullPointerException(getClass().getSimpleName() + " getRootView() 方法返回的 rootView is null");
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutID(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: init prepares parameters before initWidget finds views, data is requested
        // once widgets exist, and initEvent wires listeners last.
        init();
        initWidget();
        requestGetData();
        initEvent();
    }

    /**
     * Routes the visibility hint to onVisibleToUser or onHideToUser; the hint can arrive before
     * onCreateView, so overrides must not assume views exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisibleToUser();
        } else {
            onHideToUser();
        }
    }

    protected void onVisibleToUser() {
    }

    protected void onHideToUser() {
    }

    /**
     * 初始化某些必要的参数
     */
    protected void init() {
    }

    /**
     * 初始化基本控件
     */
    protected void initWidget() {
    }

    /**
     * 请求网络数据
     */
    protected void requestGetData() {
    }

    /**
     * 用于初始化监听
     */
    protected void initEvent() {
    }

    /**
     * Returns the cached view, or looks it up under getView() and caches it; the cast is
     * unchecked, so a wrong V fails with ClassCastException at the caller. getView() is null
     * before onCreateView returns and after onDestroyView, and that case is rethrown as an NPE
     * that says to call this from initWidget.
     */
    public <V extends View> V getViewByID(@IdRes int viewId) {
        V view = (V) mViews.get(viewId);
        if (view == null) {
            try {
                view = (V) getView().findViewById(viewId);
            } catch (NullPointerException npe) {
                throw new NullPointerException("BaseFragment：#.getViewByID()方法请在initWidget()方法中调用" +
                        "或避免在Fragment.onCreateView()方法中调用");
            }
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * 便利方法
     */
    public void setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        if (listener == null)
            throw new NullPointerException("BaseFragment：#.setOnClickListener()方法参数 (View.OnClickListener listener) 为null；#附：监听都不给,你想做啥?");
        if (ids == null)
            throw new NullPointerException("BaseFragment：#.setOnClickListener()方法参数 (int...ids) 为null；#附：View的资源都不给,你想给谁设置点击事件啊?");

        // Each id goes through getViewByID; any failure, including an id whose view comes back
        // null, is rethrown as an NPE, and ids handled before it keep their listener.
        for (int id : ids) {
            try {
                getViewByID(id).setOnClickListener(listener);
            } catch (Exception e) {
                throw new NullPointerException("BaseFragment：#.getViewByID()方法抛NPE异常了,原因是setOnClickListener()方法没在initEvent()中调用或是在initWidget()方法被回调执行前调用了此方法");
            }
        }
    }

    /**
     * 便利方法
     */
    public void setOnClickListener(View.OnClickListener listener, View... views) {
        if (listener == null)
            throw new NullPointerException("BaseFragment：#.setOnClickListener()方法参数 (View.OnClickListener listener) 为null；#附：监听都不给,你想做啥?");
        if (views == null)
            throw new NullPointerException("BaseFragment：#.setOnClickListener()方法参数 (View... views) 为null；#附：View都不给,你想给谁设置点击事件啊?");

        // Unlike the id variant, a null element in views throws a plain NPE with no wrapping.
        for (View v : views)
            v.setOnClickListener(listener);
    }

    /**
     * The previous toast is cancelled first, so rapid calls replace each other; when getActivity()
     * is null nothing new is shown.
     */
    public final void toast(CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        if (getActivity() != null) {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public final void toast(@StringRes int resId) {
        toast(getString(resId));
    }

    public final void toast(@StringRes int resId, Object... formatArgs) {
        toast(getString(resId, formatArgs));
    }

    protected void startActivity(@NonNull Class<? extends Activity> clz) {
        startActivity(clz, null, null);
    }

    protected void startActivity(@NonNull Class<? extends Activity> clz, @Nullable Uri data) {
        startActivity(clz, data, null);
    }

    protected void startActivity(@NonNull Class<? extends Activity> clz, @Nullable Bundle bundle) {
        startActivity(clz, null, bundle);
    }

    /**
     * data becomes the intent URI and bundle is merged into its extras; each null is skipped,
     * which is why the shorter overloads pass null for what they leave out.
     */
    protected void startActivity(@NonNull Class<? extends Activity> clz, @Nullable Uri data, @Nullable Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (data != null)
            intent.setData(data);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, int requestCode) {
        startActivityForResult(clz, null, null, requestCode);
    }

    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, @Nullable Uri data, int requestCode) {
        startActivityForResult(clz, data, null, requestCode);
    }

    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, @Nullable Bundle bundle, int requestCode) {
        startActivityForResult(clz, null, bundle, requestCode);
    }

    /**
     * Builds the intent the same way, but the result is delivered to this fragment's
     * onActivityResult with requestCode.
     */
    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, @Nullable Uri data, @Nullable Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clz);
        if (data != null)
            intent.setData(data);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them keeps a recreated view
        // from getting stale ones.
        mViews.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the entry event in onCreate and uses the same PAGE_CODE check.
        if (!TextUtils.isEmpty(PAGE_CODE))
            ViewEventManager.getInstance().pagerOutEvent(null, PAGE_CODE);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onShowLoadingDialog() {

    }

    @Override
    public void onDismissLoadingDialog() {

    }

    @Override
    public void onToast(CharSequence message) {
        // Null or empty messages are dropped without showing anything.
        if (!TextUtils.isEmpty(message))
            toast(message);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus() is null when no view has focus; the resulting exception is
            // swallowed, so the call then does nothing.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDebugToast(CharSequence message) {
        // Always shows the prefixed text, even for an empty message, unlike onToast.
        toast("debug:" + message);
    }
}
