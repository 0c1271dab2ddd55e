/*
 * Extends HintView with one callback that delivers a UserMineBean.
 */
package com.fenbelix.view.buyer.user;

import com.fenbelix.model.buyer.user.UserMineBean;
import com.fenbelix.view.HintView;

public interface UserView extends HintView {
    void onUserInfo(UserMineBean data);
}
