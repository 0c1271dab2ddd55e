/*
 * Holds one product colour as an int id and a string value.
 */
package com.lz.lswseller.bean;

/**
 * 商品颜色，value 为颜色值（如 #FF0000）
 */
public class GoodsColorBean {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
