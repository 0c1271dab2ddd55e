/*
 * Type entry with a long id and a display name.
 */
package com.lz.lswseller.bean.demand;

/**
 *Description:需求发布——发布梭织
 */
public class DemandMlCategoryBean {

    public long typeId;
    public String typeName;
}
