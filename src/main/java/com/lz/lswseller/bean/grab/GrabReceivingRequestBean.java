/*
 * Adds a demand id to the paging fields inherited from PagingBean.
 */
package com.lz.lswseller.bean.grab;

import com.lz.lswseller.bean.PagingBean;

public class GrabReceivingRequestBean extends PagingBean {
    public long demandId ; //需求单Id
}
