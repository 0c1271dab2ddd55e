package com.lz.lswseller.model;

public class NotificationBean {

    /**
     * success : true
     * message: "消息内容"
     * id: 110   ,关闭，关闭通知时候用到
     * pageId: "home" ,本地缓存的数据实在哪个页面使用，关闭后页面消失
     * targetUrl: "http://" 点击是，跳转地址
     * title: "消息标题" web 容器内使用
     * */

    public boolean success;
    public String message;
    public String title;
    public String targetUrl;
    public String pageId;
    /**
     * id and pageId are sent back together by NotificationPresenter.closeNotification.
     */
    public int id;
}
