/*
 * Usage option with an id, a display name and a checked flag.
 */
package com.lz.lswseller.bean.company;

/**
 *Description: 用途
 */
public class UsageBean {

    public int usageId;
    public String usageName;

    public boolean isChecked;
}
