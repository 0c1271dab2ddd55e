/*
 * View callbacks for SMS login results, on top of HintView's loading and toast calls.
 */
package com.fenbelix.presenter.common.login;

import com.fenbelix.view.HintView;

public interface NewUserSmsLoginView extends HintView {
    void loginSuccess(NewUserInfoBean userBaseBean);

    void shopIsClose(String message);

    void loginError(String message);
}
