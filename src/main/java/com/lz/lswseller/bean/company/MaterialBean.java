/*
 * Material option with an id, a display name and a checked flag.
 */
package com.lz.lswseller.bean.company;

/**
 *Description:材质
 */
public class MaterialBean {

    public int materialId;
    public String materialName;

    public boolean isChecked;
}
