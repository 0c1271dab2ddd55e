/*
 * Width option with an id, a display name and a checked flag.
 */
package com.lz.lswseller.bean.company;

/**
 *Description: 门帘宽（mm）
 */
public class WidthUnitBean {

    public int widthUnitId;
    public String widthUnitName;

    public boolean isChecked;
}
