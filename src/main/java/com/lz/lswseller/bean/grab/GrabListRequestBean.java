package com.lz.lswseller.bean.grab;

/**
 * Defaults ask for the first page of ten entries from tab 1 when nothing is set.
 */
public class GrabListRequestBean {
    /**
     * pageNo : 1
     * pageSize : 10
     * tabType : 1
     */

    public int pageNo = 1;
    public int pageSize = 10;
    public int tabType = 1;// 1 待抢单 2已回复 3交易中 4已关闭
}
