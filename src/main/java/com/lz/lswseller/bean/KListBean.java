/*
 * Public mutable fields for one courier entry, with no accessors or logic.
 */
package com.lz.lswseller.bean;

public class KListBean {
    public int id;
    /**
     * 快递名字
     */
    public String name;
    public int type;
    /**
     * 快递代码
     */
    public String code;
    public String tel; // 电话
}
