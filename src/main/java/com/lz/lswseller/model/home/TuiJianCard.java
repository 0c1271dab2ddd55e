package com.lz.lswseller.model.home;

/**
 * 推荐卡片
 */

public class TuiJianCard {
    /**
     * pic : url
     * picH : hight
     * picW : width
     * targetUrl : 点击跳转地址
     */
    public String pic;
    /**
     * HomeCardWrapper.parseTuiJian fills a list of these through Gson.
     */
    public int picH;
    public int picW;
    public String targetUrl;
}
