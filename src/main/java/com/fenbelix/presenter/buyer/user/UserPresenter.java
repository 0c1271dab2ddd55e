/*
 * Loads the current user's profile through UserStore and hands the parsed UserMineBean to the
 * bound UserView. A code of 200 parses the data string. Any other code reuses the subscriber's own
 * onError, so failure text reaches the view as a toast.
 */
package com.fenbelix.presenter.buyer.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.UserStore;
import com.fenbelix.model.buyer.user.UserMineBean;
import com.fenbelix.view.buyer.user.UserView;

public class UserPresenter implements IUserPresenter {
    private UserView mUserView;
    private final UserStore mUserStore;

    public UserPresenter(UserView userView) {
        this.mUserView = userView;
        this.mUserStore = UserStore.newInstance();
    }


    @Override
    public void deGetUserMine() {
        mUserStore.getUserMine(new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String  data) {
                if (code == 200) {
                    UserMineBean userMineBean = new Gson().fromJson(data, new TypeToken<UserMineBean>() {
                    }.getType());
                    mUserView.onUserInfo(userMineBean);
                } else {
                    // Sending non-200 responses through onError keeps a single path for showing
                    // failure text.
                    this.onError(msg);
                }
            }

            @Override
            public void onError(String message) {
                // Null or empty messages are dropped, so no blank toast appears.
                if (!TextUtils.isEmpty(message)) {
                    mUserView.onToast(message);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
