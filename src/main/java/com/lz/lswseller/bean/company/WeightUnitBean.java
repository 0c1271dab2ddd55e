/*
 * Gram weight option with an id, a display name and a checked flag.
 */
package com.lz.lswseller.bean.company;

/**
 *Description: 克重（g/㎡）
 */
public class WeightUnitBean {

    public int weightUnitId;
    public String weightUnitName;

    public boolean isChecked;
}
