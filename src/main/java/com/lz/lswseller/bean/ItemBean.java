/*
 * Read-only key/value pair for one line of a demand's details; it has no setters.
 */
package com.lz.lswseller.bean;

/**
 * 求购详情里的一行求购信息
 */
public class ItemBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
