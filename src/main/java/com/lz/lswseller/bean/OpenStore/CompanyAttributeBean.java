/*
 * One selectable company attribute, with read-only id and name and a local checked flag that stays
 * false until setIsChecked is called.
 */
package com.lz.lswseller.bean.OpenStore;

/**
 * 开店时可选的公司属性（经营模式、企业分类、性质、规模、销售去向）
 */
public class CompanyAttributeBean {
    private int id;
    private String name;
    private boolean isChecked;//本地选中状态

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
