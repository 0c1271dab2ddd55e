/*
 * Declares package-private abstract toast and view-lookup hooks, which delegates implement by
 * forwarding to an activity or fragment host.
 */
package com.fenbelix.base.delegate;

import android.support.annotation.StringRes;
import android.view.View;

public abstract class ViewDelegate {
    abstract void toast(CharSequence showText);

    abstract void toast(@StringRes int showText);

    abstract void toast(@StringRes int showText, Object... args);

    abstract <V extends View> V getViewByID(int viewId);
}
