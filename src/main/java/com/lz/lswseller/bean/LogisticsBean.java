/*
 * Read-only pair of a time string and its tracking text; fields have getters only.
 */
package com.lz.lswseller.bean;

/**
 * 快递跟踪的一条记录
 */
public class LogisticsBean {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
