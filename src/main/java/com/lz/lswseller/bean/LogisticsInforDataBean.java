/*
 * Read-only result of a delivery lookup: state, company icon and company phone, all kept as
 * strings, with getters only and no setters.
 */
package com.lz.lswseller.bean;

/**
 * 快递查询结果：状态、快递公司图标和电话
 */
public class LogisticsInforDataBean {
    private String state;//物流状态
    private String comurl;//快递公司图标
    private String comcontact;//快递公司电话

    public String getState() {
        return state;
    }

    public String getComurl() {
        return comurl;
    }

    public String getComcontact() {
        return comcontact;
    }
}
