/*
 * Branch entry with a bank sub id, a name and a checked flag.
 */
package com.lz.lswseller.bean.OpenStore;

/**
 *Description: 支行列表
 */
public class BranchListBean {

    public int bankSubId;
    public String bankSubName;

    public boolean isChecked;
}
