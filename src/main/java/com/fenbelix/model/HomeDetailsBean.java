/*
 * Models a home page response as a list of layout entries plus a cart count. Each entry has spec,
 * type, range and title settings. It also carries a list of picture elements, each with size,
 * link, title and count. An entry can hold a shop object with name, logo, level, score, type and
 * link.
 */
package com.fenbelix.model;

import java.util.List;

public class HomeDetailsBean {

    public List<ListEntity> list;
    public int cartNum;

    public static class ListEntity {
        public List<ElementListEntity> elementList;
        public int spec;
        public int type;
        public int topRange;
        public boolean hasTitle;
        /**
         * Typed as Object, so a title of any form can be stored without a fixed class.
         */
        public Object title;
        public ObjectEntity object;

        public static class ElementListEntity {
            public String pic;
            public int picW;
            public String targetUrl;
            public String title;
            public int picH;
            public int num;
        }

        public static class ObjectEntity {
            public String shopName;
            public int companyNature;
            public int shopItemNums;
            public int shopLevel;
            public String companyNatureStr;
            public String shopLogo;
            public int shopScore;
            public int shopType;
            public String targetUrl;
        }
    }
}
