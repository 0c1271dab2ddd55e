/*
 * Holds the name of one category that a product belongs to.
 */
package com.lz.lswseller.bean;

/**
 * 商品所属分类
 */
public class CategoryBean {
    private String name;

    public String getName() {
        return name;
    }
}
