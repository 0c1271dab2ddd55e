/*
 * One option in the demand filter popup. The id and name are fixed at construction, and only the
 * checked flag can change, through setIsChecked.
 */
package com.lz.lswseller.bean;

/**
 * 求购列表筛选弹框的一项
 */
public class DemandPopBean {
    private int id;
    private String name;
    private boolean isChecked;

    public DemandPopBean(int id, String name, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.isChecked = isChecked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
