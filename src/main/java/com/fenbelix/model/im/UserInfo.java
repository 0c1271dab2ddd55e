package com.fenbelix.model.im;

/**
 * IM 用户（或商铺）信息：IM 用户 id、名称、头像
 */
public class UserInfo {
    public String imUserId;
    public String userName;
    public String avatar;
}
