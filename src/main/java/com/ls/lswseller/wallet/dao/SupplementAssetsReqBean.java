/*
 * Request body for the paged account-detail query: page 1, 15 entries per page, and tradeType 0
 * unless set.
 */
package com.ls.lswseller.wallet.dao;

public class SupplementAssetsReqBean {
    public int tradeType;
    public int pageNo;
    public int pageSize;

    public SupplementAssetsReqBean() {
        pageNo = 1;
        pageSize = 15;
    }
}
