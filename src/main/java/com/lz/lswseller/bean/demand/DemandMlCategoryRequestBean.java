/*
 * Holds a category id, a subcategory id and an int type code.
 */
package com.lz.lswseller.bean.demand;

/**
 *Description:需求发布——发布纺织
 */
public class DemandMlCategoryRequestBean {

    public long categoryId;
    public long subcategoryId;
    public int type;
}
