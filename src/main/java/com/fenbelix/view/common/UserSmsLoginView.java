/*
 * Extends HintView with login callbacks: an error message string, or a UserInfoBean on success.
 */
package com.fenbelix.view.common;

import com.fenbelix.model.common.UserInfoBean;
import com.fenbelix.view.HintView;

public interface UserSmsLoginView extends HintView {
    void loginError(String msg);

    void loginSuccess(UserInfoBean data);
}
