/*
 * Forwards toasts and view lookups to the BaseActivity passed to onCreate. Until onCreate runs, or
 * if it was given null, toasts are silently dropped and getViewByID returns null.
 */
package com.fenbelix.base.delegate;

import android.support.annotation.StringRes;
import android.view.View;

import com.fenbelix.base.BaseActivity;

public class AViewDelegate extends ViewDelegate {
    private BaseActivity baseActivity;

    /**
     * Must run before the delegate is used; a later call replaces the stored activity.
     */
    public void onCreate(BaseActivity mActivity) {
        this.baseActivity = mActivity;
    }

    @Override
    void toast(CharSequence showText) {
        if (null != baseActivity) {
            baseActivity.toast(showText);
        }
    }

    @Override
    void toast(@StringRes int showText) {
        if (null != baseActivity) {
            baseActivity.toast(showText);
        }
    }

    @Override
    void toast(@StringRes int showText, Object... args) {
        if (null != baseActivity) {
            baseActivity.toast(showText, args);
        }
    }

    @Override
    <V extends View> V getViewByID(int viewId) {
        return null == baseActivity ? null : baseActivity.getViewByID(viewId);
    }
}
