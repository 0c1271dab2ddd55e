/*
 * Does the same forwarding as the activity delegate, but to the BaseDelegateFragment stored by
 * onCreate. Subclasses cannot override the toast methods because they are final.
 */
package com.fenbelix.base.delegate;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;

import com.fenbelix.base.BaseDelegateFragment;

public abstract class FViewDelegate extends ViewDelegate {
    private BaseDelegateFragment mBaseFragment;

    public void onCreate(BaseDelegateFragment mFragment) {
        this.mBaseFragment = mFragment;
    }

    /**
     * Returns null before onCreate, and also whenever the fragment's own getActivity gives null,
     * so callers must check the result.
     */
    Activity getActivity() {
        return null == mBaseFragment ? null : mBaseFragment.getActivity();
    }

    @Override
    final void toast(CharSequence showText) {
        if (null != mBaseFragment) {
            mBaseFragment.toast(showText);
        }
    }

    @Override
    final void toast(@StringRes int showText) {
        if (null != mBaseFragment) {
            mBaseFragment.toast(showText);
        }
    }

    @Override
    final void toast(@StringRes int showText, Object... args) {
        if (null != mBaseFragment) {
            mBaseFragment.toast(showText, args);
        }
    }

    @Override
    <V extends View> V getViewByID(int viewId) {
        // Yields null before onCreate, just as the toasts above do nothing then.
        return null == mBaseFragment ? null : mBaseFragment.getViewByID(viewId);
    }
}
