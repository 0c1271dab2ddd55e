/*
 * Province entry with an id, a name and a checked flag.
 */
package com.lz.lswseller.bean.OpenStore;

/**
 *Description: 省份列表
 */
public class ProvinceBean {

    public int provinceId;
    public String provinceName;

    public boolean isChecked;


}
