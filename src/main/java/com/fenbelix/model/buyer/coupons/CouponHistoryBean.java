/*
 * Carries one page of coupon history, with paging counters (page, offset, page count, total rows,
 * rows per page), an HTML pager string and the coupons on that page.
 */
package com.fenbelix.model.buyer.coupons;

import java.util.List;

public class CouponHistoryBean {

    public int pageNum;//当前页
    public int offset;//偏移量
    public int pageCount;//共几页
    public int count;//共多少条
    public int rows;//每页多少条
    public String pageNumHtml;

    public List<CouponBean> list;

}
