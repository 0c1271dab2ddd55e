/*
 * Read-only description of one way to buy an item: name, type, minimum and maximum quantity with
 * their unit, and price with its unit.
 */
package com.lz.lswseller.bean;

/**
 * 商品的一种购买方式（色卡、样布、大货等）
 */
public class OptionsBean {
    private String name;//名称
    private int type;//购买方式类型
    private int min_num;//起购量
    private int max_num;//限购量
    private String unit;//数量单位
    /**
     * The price is kept as a string, not a number, so any arithmetic must parse it first.
     */
    private String price;//单价
    private String price_unit;//价格单位

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getMin_num() {
        return min_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_unit() {
        return price_unit;
    }
}
