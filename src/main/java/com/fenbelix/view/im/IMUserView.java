package com.fenbelix.view.im;

import com.fenbelix.model.im.UserInfo;
import com.fenbelix.view.HintView;

/**
 * 获取用户信息
 */
public interface IMUserView extends HintView {

    /**
     * 获取用户信息
     *
     * @param data 用户信息
     */
    void resUserInfo(UserInfo data);

    /**
     * 获取失败
     */
    void resFail();
}
