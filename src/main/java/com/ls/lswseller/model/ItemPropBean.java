/*
 * Holds a property name and its value names as a plain pair, without Parcelable support.
 */
package com.ls.lswseller.model;

public class ItemPropBean {

    public String pidName;

    public String vidNames;
}
