package com.fenbelix.model.buyer.home.res;

import java.util.List;

/**
 * Description: 二级页潮流圈
 */
public class HomeTwoBannerBean {

    /**
     * These match type: 1 is the carousel and 11 is the scrolling banner. Other type values have
     * no constant.
     */
    public static final int E_BANNER_TYPE = 1;
    public static final int E_SCORLL_TYPE = 11;

    public int type; //1 -轮播图   2-8 正常流程     9 浏览历史  10  广告 11 滚动banner
    public String title;

    public List<Element> elementList;

    public static class Element {

        //-- element part 1 --//
        public String title;//broadcast  catogery

        //-- element part 2 --//
        public String pic;
        public int picW;
        public int picH;
        public String targetUrl;
    }

}
