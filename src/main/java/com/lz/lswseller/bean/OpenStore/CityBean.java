/*
 * City entry with an id, a name and a checked flag.
 */
package com.lz.lswseller.bean.OpenStore;

/**
 *Description: 城市列表
 */
public class CityBean {

    public int cityId;
    public String cityName;

    public boolean isChecked;
}
