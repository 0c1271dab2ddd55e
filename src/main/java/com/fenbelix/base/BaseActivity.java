/*
 * Base screen that fixes the startup order for subclasses. onCreate reports page entry when
 * PAGE_CODE is set and locks portrait orientation. It then restores saved state, sets the content
 * view from getLayoutID() or getRootView(), and calls the hooks onGetData, init, initWidget,
 * requestGetData and initEvent in that order. Views looked up by ID are cached in mViews until
 * onDestroy. The HintView callbacks map to a single centered toast, while the loading, success and
 * fail callbacks are left empty for subclasses to override.
 */
package com.fenbelix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.view.HintView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements HintView {

    /**
     * When non-empty, page entry, page exit and back presses are reported under this code; null or
     * empty turns reporting off. It is read at the start of onCreate, so it must be assigned
     * before then, for example in a field initializer, and not in init().
     */
    protected String PAGE_CODE = null;

    /**
     * Maps view ID to View for getViewByID. It is cleared and set to null in onDestroy, so view
     * lookups after that point fail.
     */
    protected SparseArray<View> mViews = new SparseArray<>();

    /**
     * Holds the last toast shown so the next call can cancel it, which keeps at most one of these
     * toasts on screen.
     */
    private Toast toast;

    /**
     * 返回要加载的布局ID, 在onCreate()中使用; 返回0时改用getRootView()的返回值
     *
     * @return LayoutXmlID
     */
    @LayoutRes
    protected int getLayoutID() {
        // Zero tells onCreate to take the content view from getRootView() instead.
        return 0;
    }

    /**
     * 如果 getLayoutID()方法返回值为0,本方法有效, 它的返回值是 其自己设置的 根布局View
     *
     * @return rootView
     */
    protected View getRootView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(PAGE_CODE)) {
            // Entry is reported before any layout or hook runs, so it is reported even if content
            // setup then throws.
            ViewEventManager.getInstance().pagerInEvent(null, PAGE_CODE);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // State is restored before the content view exists, so onRestoreState must not touch
        // views.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        int layoutID = getLayoutID();
        if (layoutID == 0) {
            View rootView = getRootView();
            // With getLayoutID() returning 0, a null root view stops creation here with a
            // NullPointerException naming the subclass.
            if (rootView == null)
                throw new NullPointerException(getClass().getSimpleName() + " getRootView() 方法返回的 rootView is null");
            else
                setContentView(rootView);
        } else {
            setContentView(layoutID);
        }

        Intent it = getIntent();
        // Either argument may be null, for example when the Intent carries no extras or no data
        // Uri.
        onGetData(it.getExtras(), it.getData());
        // The order matters: init sets up objects, initWidget builds the UI, requestGetData starts
        // loading once the widgets exist, and initEvent binds listeners last.
        init();
        initWidget();
        requestGetData();
        initEvent();
    }

    /**
     * 当savedInstanceState不为null时, 在onCreate()中回调该方法
     *
     * @param savedInstanceState 它保存系统自动帮我们保存的部分属性
     */
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * only do init something, like mAdapter,fragment
     */
    protected void init() {
    }

    /**
     * only do my idea business which is about UI
     */
    protected void initWidget() {
    }

    /**
     * only to the net
     */
    protected void requestGetData() {
    }

    /**
     * receives the data of getIntent()
     *
     * @param bundle the extras of the Intent of this Activity
     * @param data   the data Uri of the Intent of this Activity
     */
    protected void onGetData(Bundle bundle, Uri data) {
    }

    /**
     * update UI, register EventBus, binding listener... and so on
     */
    protected void initEvent() {
    }

    /**
     * find the View by his ID, caching it for later lookups
     */
    public <V extends View> V getViewByID(int viewId) {
        // Unchecked cast; asking for a type the view is not gives a ClassCastException at the
        // caller's assignment.
        V v = (V) mViews.get(viewId);
        // A miss also covers an ID with no view yet, which stores null and is looked up again on
        // the next call.
        if (v == null) {
            v = (V) findViewById(viewId);
            mViews.put(viewId, v);
        }
        return v;
    }

    /**
     * can more in once set for this listener for more View
     *
     * @param listener OnClickListener, current is must not be null
     * @param ids      which match with View ID
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        if (listener == null)
            throw new NullPointerException("BaseActivity：#.setOnClickListener()方法参数 (View.OnClickListener listener) 为null；#附：监听都不给,你想做啥?");
        if (ids == null)
            throw new NullPointerException("BaseActivity：#.setOnClickListener()方法参数 (int...ids) 为null；#附：View的资源都不给,你想给谁设置点击事件啊?");


        // Any exception while looking up or binding a view, such as a null view for an ID not yet
        // in the layout, is rethrown as a NullPointerException whose message points to call order.
        for (int id : ids) {
            try {
                View view = getViewByID(id);
                view.setOnClickListener(listener);
            } catch (Exception e) {
                //触发NPE异常就说明getViewByID()方法返回null, 有2种可能性: #1.setOnClickListener()方法没在initEvent()中调用 #2.或是在initWidget()方法被回调执行前调用了此方法
                throw new NullPointerException("BaseActivity：#.getViewByID()方法抛NPE异常了,原因是setOnClickListener()方法没在initEvent()中调用或是在initWidget()方法被回调执行前调用了此方法");
            }
        }
    }

    /**
     * can more in once set for this listener for more View
     *
     * @param listener OnClickListener, current is must not be null
     * @param views    which is View object
     */
    public void setOnClickListener(View.OnClickListener listener, View... views) {
        if (listener == null)
            throw new NullPointerException("BaseActivity：#.setOnClickListener()方法参数 (View.OnClickListener listener) 为null；#附：监听都不给,你想做啥?");
        if (views == null)
            throw new NullPointerException("BaseActivity：#.setOnClickListener()方法参数 (View... views) 为null；#附：View都不给,你想给谁设置点击事件啊?");

        // A null element in views throws a NullPointerException here.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public final void toast(CharSequence msg) {
        // Cancelling first replaces a showing toast instead of queueing a second one.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public final void toast(@StringRes int msgRes) {
        toast(getString(msgRes));
    }

    public final void toast(@StringRes int msgRes, Object... args) {
        // getString formats the resource with args, e.g. a string "%1$d items" with args 3 gives
        // "3 items".
        toast(getString(msgRes, args));
    }

    protected void startActivity(@NonNull Class<? extends Activity> clz) {
        startActivity(clz, null, null);
    }

    protected void startActivity(@NonNull Class<? extends Activity> clz, @Nullable Uri data) {
        startActivity(clz, data, null);
    }

    protected void startActivity(@NonNull Class<? extends Activity> clz, @Nullable Bundle extras) {
        startActivity(clz, null, extras);
    }

    /**
     * All the startActivity overloads end here; data and extras are set only when non-null.
     */
    protected void startActivity(@NonNull Class<? extends Activity> clz, @Nullable Uri data, @Nullable Bundle extras) {
        Intent it = new Intent(this, clz);
        if (data != null) it.setData(data);
        if (extras != null) it.putExtras(extras);
        startActivity(it);
    }

    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, int requestCode) {
        startActivityForResult(clz, null, null, requestCode);
    }

    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, @Nullable Uri data, int requestCode) {
        startActivityForResult(clz, data, null, requestCode);
    }

    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, @Nullable Bundle extras, int requestCode) {
        startActivityForResult(clz, null, extras, requestCode);
    }

    /**
     * Same as the startActivity overload but with requestCode, so the reply arrives in
     * onActivityResult with that code.
     */
    protected void startActivityForResult(@NonNull Class<? extends Activity> clz, @Nullable Uri data, @Nullable Bundle extras, int requestCode) {
        Intent it = new Intent(this, clz);
        if (data != null) it.setData(data);
        if (extras != null) it.putExtras(extras);
        startActivityForResult(it, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Exit is reported after super.onDestroy(), mirroring the entry report in onCreate.
        super.onDestroy();
        if (!TextUtils.isEmpty(PAGE_CODE)) {
            ViewEventManager.getInstance().pagerOutEvent(null, PAGE_CODE);
        }

        // Clearing then nulling releases the cached views; getViewByID must not be called after
        // this.
        mViews.clear();
        mViews = null;
        toast = null;
    }

    @Override
    public void onToast(CharSequence message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message))
            toast(message);
    }

    @Override
    public void onDebugToast(CharSequence message) {
        // Unlike onToast this always shows something; a null message shows as "debug:null".
        toast("debug:" + message);
    }

    /**
     * Loading, success and fail callbacks do nothing here; subclasses override what they need.
     */
    @Override
    public void onShowLoadingDialog() {
    }

    @Override
    public void onDismissLoadingDialog() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onBackPressed() {
        // Read before super pops, so a non-zero count means a fragment is popped, not the page left.
        int nowIndex = getSupportFragmentManager().getBackStackEntryCount();
        super.onBackPressed();
        if (!TextUtils.isEmpty(PAGE_CODE)) {
            // With nowIndex 0 the page itself closes and the exit label is sent; with nowIndex 2 a
            // fragment was popped and the return-to-previous label is sent instead.
            String about = "BtnBack_退出当前页面";
            if (nowIndex > 0) {
                about = "BtnBack_返回上一级";
            }
            ViewEventManager.getInstance().clickEvent(about, PAGE_CODE);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // With no focused view getCurrentFocus() is null, and the resulting exception is
            // swallowed, so nothing happens.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired between onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
