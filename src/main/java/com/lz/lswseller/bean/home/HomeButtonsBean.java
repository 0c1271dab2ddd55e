package com.lz.lswseller.bean.home;

/**
 * Holds the same display fields as BannerBean but is a separate class, so a change to one does not
 * carry over to the other.
 */
public class HomeButtonsBean {

    public int appType; //终端类型（0：未知 1：android 2：ios 3 wp）
    public int available; //是否可用（ 0：不可用 1：可用）
    public int contentId; //内容 id
    public int contentPosition; //内容位置（对应点击按钮后内容的显示位置 contentType 为 1、3、7 时，应该置为 0）
    public int contentType; //内容跳转类型（1-活动 2-文章 3-出组卖 6-物流直通车 7-工厂 9-联盟）
    public long createTime;
    public int id;
    public String imgUrl; //图片 URL
    public int platform; //登录用户的类型（1：百秒贷用户 2：企业贷用户 3：经纪人 4：供应商 5：卖家【默认】）
    public String title;
    public long updateTime;
    public String url; //对应终端的 url 链接
}
