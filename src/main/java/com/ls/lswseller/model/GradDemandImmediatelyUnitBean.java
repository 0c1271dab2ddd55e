/*
 * Holds a price unit code with its name and the measure units shown beside it.
 */
package com.ls.lswseller.model;

public class GradDemandImmediatelyUnitBean {

    public int priceUnit;

    public String priceMeasureUnit;

    public String measureUnit;

    public String priceUnitName;
}
