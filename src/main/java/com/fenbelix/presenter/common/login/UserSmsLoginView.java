/*
 * Extends the view package's login view with a shop-closed callback.
 */
package com.fenbelix.presenter.common.login;

public interface UserSmsLoginView extends com.fenbelix.view.common.UserSmsLoginView {
    void shopIsClose(String message);
}
