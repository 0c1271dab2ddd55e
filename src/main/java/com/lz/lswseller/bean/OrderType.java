package com.lz.lswseller.bean;

public enum OrderType {
    /**
     * The commented codes equal each constant's ordinal, so reordering the constants breaks that
     * match.
     */
    pre_all,            //全部：0
    pre_payment,        //待付款:1
    pay_send,           //待发货:2
    pre_delivery,       //待收货:3
    pre_complete           //待评价:4
}
