/*
 * Bank entry with a numeric id, a display name and a logo image path.
 */
package com.lz.lswseller.bean.OpenStore;

/**
 * Description: 银行列表
 */
public class BankListBean {

    public String logoImagePath;
    public int bankId;
    public String bankName;
}
