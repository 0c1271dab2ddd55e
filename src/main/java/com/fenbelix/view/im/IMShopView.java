package com.fenbelix.view.im;

import com.fenbelix.model.im.UserInfo;
import com.fenbelix.view.HintView;

/**
 * 获取商铺信息
 */
public interface IMShopView extends HintView {

    /**
     * 获取商铺信息
     *
     * @param data 商铺信息
     */
    void resShopInfo(UserInfo data);
}
