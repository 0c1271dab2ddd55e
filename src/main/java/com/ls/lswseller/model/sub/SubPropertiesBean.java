/*
 * Pairs one property name with a single string of its value names.
 */
package com.ls.lswseller.model.sub;

public class SubPropertiesBean {
    public String pidName;
    public String vidNames;
}
