package com.lz.lswseller.bean.item;

/**
 * Defaults ask for page 1, 10 per page, an empty query and status 1.
 */
public class ItemRequestBean {
    /**
     * pageNo : 1
     * pageSize : 10
     * query :
     * status : 1
     */

    public int pageNo = 1;
    public int pageSize = 10;
    public String query = "";
    public int status = 1; //商品状态 1在售 2下架
}
