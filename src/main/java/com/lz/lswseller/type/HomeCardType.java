/*
 * Integer codes for home card types and, in Spec, for layout size marks. Types run from 1 to 4 and
 * specs from 1 to 3.
 */
package com.lz.lswseller.type;

/**
 * 卡片类型
 */
public final class HomeCardType {

    /**
     * 卡片类型
     */
    public final static int BANNER = 1;
    public final static int USER_DATA = 2;
    public final static int DEMAND_RECOMMEND = 3;
    public final static int ADVERTIEMENT = 4;


    /**
     * 业务标记
     * */
    public static final class Spec {
        /**
         * BANNER 大图
         * USER_DATA 单独
         * */
        public final static int BIG = 1;
        public final static int MIDDLE = 2;
        public final static int SMALL = 3;
    }
}
