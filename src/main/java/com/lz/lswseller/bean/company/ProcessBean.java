/*
 * Process type option with an id, a display name and a checked flag.
 */
package com.lz.lswseller.bean.company;

/**
 *Description: 工艺类型
 */
public class ProcessBean {

    public int processTypeId;
    public String processTypeName;

    public boolean isChecked;
}
