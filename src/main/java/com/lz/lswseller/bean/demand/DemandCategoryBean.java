/*
 * Demand category option with a long id, a name and a checked flag.
 */
package com.lz.lswseller.bean.demand;

/**
 *Description:需求选择分类
 */
public class DemandCategoryBean {

    public long categoryId;
    public String categoryName;

    public boolean isChecked;
}
