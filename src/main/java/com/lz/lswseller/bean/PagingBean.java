/*
 * Mutable paging parameters that default to page 1 and 10 per page.
 */
package com.lz.lswseller.bean;

/**
 * 分页显示
 */
public class PagingBean {
    public int pageNo = 1;
    public int pageSize = 10;
}
