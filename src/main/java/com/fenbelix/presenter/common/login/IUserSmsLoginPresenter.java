/*
 * Contract for logging in with a mobile number and an SMS code.
 */
package com.fenbelix.presenter.common.login;

public interface IUserSmsLoginPresenter {
    void onSmsCodeLogin(String mobile, String code);
}
