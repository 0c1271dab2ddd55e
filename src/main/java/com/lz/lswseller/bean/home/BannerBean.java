/*
 * One banner: image, title, link, target content id, integer codes for terminal, platform,
 * position and type, and long timestamps.
 */
package com.lz.lswseller.bean.home;

public class BannerBean {

    public int appType; //终端类型（0：未知 1：android 2：ios 3 wp）
    public int available;
    public int contentId;
    public long createTime;
    public int id;
    public String imgUrl;
    public int platform;
    public int position;
    public String title;
    public int type; //类型  1，活动，2，文章，3，出组卖品酒馆
    public long updateTime;
    public String url;//对应终端的url链接
}
