/*
 * Runs an SMS code login through UserSmsLoginStore and reports the outcome to a
 * NewUserSmsLoginView. The loading dialog is shown before the request and dismissed on each
 * response path. Code 200 yields a parsed NewUserInfoBean, -114 means the shop is closed, and any
 * other code becomes a login error.
 */
package com.fenbelix.presenter.common.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.store.UserSmsLoginStore;

public class UserSmsLoginPresenter implements IUserSmsLoginPresenter {

    private NewUserSmsLoginView userSmsLoginView;
    private UserSmsLoginStore userSmsLoginStore;

    public UserSmsLoginPresenter(NewUserSmsLoginView userSmsLoginView) {
        this.userSmsLoginView = userSmsLoginView;
        this.userSmsLoginStore = UserSmsLoginStore.newInstance();
    }

    @Override
    public void onSmsCodeLogin(String mobile, String code) {
        userSmsLoginView.onShowLoadingDialog();
        userSmsLoginStore.userSmsLogin(mobile, code, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 200) {
                    NewUserInfoBean userBaseBean = new Gson().fromJson(data, new TypeToken<NewUserInfoBean>() {
                    }.getType());
                    // The response message is copied onto the bean so the view gets it along with
                    // the user data.
                    userBaseBean.message = msg;
                    userSmsLoginView.loginSuccess(userBaseBean);
                } else if (code == -114) {
                    userSmsLoginView.shopIsClose(msg);
                } else {
                    // Other codes, such as 500, go to onError, which already dismisses the dialog;
                    // the call below then dismisses it a second time.
                    this.onError(msg);
                }
                userSmsLoginView.onDismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    userSmsLoginView.onToast(message);
                }
                // loginError is called even when the message is empty and no toast was shown.
                userSmsLoginView.loginError(message);
                userSmsLoginView.onDismissLoadingDialog();
            }

            @Override
            public void onCompleted() {
                userSmsLoginView.onDismissLoadingDialog();
            }
        });
    }
}
