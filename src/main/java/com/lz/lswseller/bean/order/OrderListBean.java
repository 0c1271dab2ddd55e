/*
 * A page of OrderListNewBean entries with paging counts; list starts as an empty ArrayList.
 */
package com.lz.lswseller.bean.order;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean {
    public int rows;
    public int offset;
    public int pageCount;
    public int pageNum;
    public int count;
    public List<OrderListNewBean> list = new ArrayList<>();
}
