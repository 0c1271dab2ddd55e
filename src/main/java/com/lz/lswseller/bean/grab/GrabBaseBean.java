/*
 * One page of GrabListBean rows plus paging totals; list starts null.
 */
package com.lz.lswseller.bean.grab;

import java.util.List;

public class GrabBaseBean {
    public List<GrabListBean> list;
    public int totalPage ; //总页数
    public int totalCount ; //总条数
    public boolean hasMore ; //是否有更多
}
