/*
 * Measure unit option with an id, a display name and a checked flag.
 */
package com.lz.lswseller.bean.company;

/**
 *Description: 计量单位
 */
public class MeasureUnitBean {

    public int measureUnitId;
    public String measureUnitName;

    public boolean isChecked;
}
