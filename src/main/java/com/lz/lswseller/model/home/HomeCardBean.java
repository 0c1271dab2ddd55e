/*
 * Plain data holder for the home page layout: a list of card groups, each with a size spec, a card
 * type, an optional title and its own list of cards.
 */
package com.lz.lswseller.model.home;

import java.util.List;

/**
 * HomeCardBean 首页卡片捆绑布局
 */
public class HomeCardBean {

    public List<HomeCardListBean> list;

    public static class HomeCardListBean {
        /**
         * 布局大小
         */
        public int spec;
        /**
         * 卡片类型
         */
        public int type;
        /**
         * 卡片标题
         */
        public String title;
        /**
         * 是否显示 卡片标题
         */
        public boolean hasTitle;
        public List<Card> elementList;
    }

    /**
     * One card on the home page. ParseUrl.parse(Card) reads its targetUrl and title when the card
     * is clicked.
     */
    public static class Card {

        /**
         * picH : 97
         * picW : 439
         */
        public String pic;
        public int picH;
        public int picW;
        public String targetUrl;
        public String title;
        public int num;
    }
}
