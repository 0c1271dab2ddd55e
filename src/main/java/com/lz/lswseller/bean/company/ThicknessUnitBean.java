/*
 * Thickness option with an id, a display name and a checked flag.
 */
package com.lz.lswseller.bean.company;

/**
 *Description: 厚度（mm）
 */
public class ThicknessUnitBean {

    public int thicknessUnitId;
    public String thicknessUnitName;

    public boolean isChecked;
}
