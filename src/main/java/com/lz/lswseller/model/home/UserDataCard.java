package com.lz.lswseller.model.home;

/**
 * 用户数据
 *
 */
public class UserDataCard {
    /**
     * title : "订单数量"
     * number : 66
     * targetUrl : ""  点击后跳转 可选
     * */

    public String title;
    /**
     * HomeCardWrapper.parseUserData always returns null and never fills this.
     */
    public int number;
    public String targetUrl;
}
