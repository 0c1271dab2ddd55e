/*
 * Holds one page of GradOrdersListBean rows with paging totals and hasMore.
 */
package com.ls.lswseller.model;

import java.util.List;

public class GradOrdersBean {


    public boolean hasMore;
    public int totalPage;
    public int totalCount;

    public List<GradOrdersListBean> list;

}
