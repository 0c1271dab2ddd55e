/*
 * One node of a province, city and district tree; subarea holds the next level down.
 */
package com.lz.lswseller.bean;

import java.util.List;

/**
 * 省市区三级地区，下一级在 subarea 里
 */
public class AreasBean {
    private String id;
    private String name;
    private List<AreasBean> subarea;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AreasBean> getSubarea() {
        return subarea;
    }

    /**
     * 滚轮选择器显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
