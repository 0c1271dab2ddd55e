package com.lz.lswseller.model.home;

/**
 * Banner 卡片
 */

public class BannerCard {
    /**
     * picH : 390
     * picW : 1331
     * targetUrl :
     * title : 香干美食惠
     */

    public String pic;
    /**
     * AdvertCard extends this class, so any field added here also applies to adverts.
     */
    public int picH;
    public int picW;
    public String targetUrl;
    public String title;
}
