/*
 * Holds paging totals for a list: the page count and the record count.
 */
package com.lz.lswseller.bean.paning;

public class PageBean {
    public int totalPage;
    public int totalCount;
}
