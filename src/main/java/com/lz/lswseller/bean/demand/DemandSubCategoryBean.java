/*
 * Subcategory option with a long id, a name and a checked flag.
 */
package com.lz.lswseller.bean.demand;

public class DemandSubCategoryBean {

    public long categoryId;
    public String categoryName;

    public boolean isChecked;
}
