/*
 * One page of demand items, adding the item list to the fields of PageBean.
 */
package com.lz.lswseller.bean.demand;

import com.lz.lswseller.bean.paning.PageBean;

import java.util.List;

/**
 *Description:我的需求——需求列表
 */
public class DemandListBean extends PageBean {

    public List<DemandItemBean> list;
}
