/*
 * One option in a message status filter: the constructor fixes its id and name, and a mutable
 * checked flag starts out false.
 */
package com.lz.lswseller.bean;

/**
 * 消息状态筛选弹框的一项
 */
public class MsgPopouBean {
    private int id;
    private String name;
    private boolean isChecked;

    public MsgPopouBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
