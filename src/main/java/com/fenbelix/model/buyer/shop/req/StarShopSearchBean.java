/*
 * Search request: a keyword, shop and category id arrays, and paging that starts at page 1 with 10
 * per page.
 */
package com.fenbelix.model.buyer.shop.req;

public class StarShopSearchBean {
	/**
	 * 关键词查询字段
	 */
	public String query;
	/**
	 * 查询店铺id(格式[])
	 */
	public long[] shopId;
	/**
	 * 查询男装(15),女装(16),内衣(17),童装(18)
	 * 商品id(格式[])
	 */
	public long[] categoryIds;
	/**
	 * 页码(默认1)
	 */
	public int pageNo = 1;
	/**
	 * 页面大小(默认10)
	 */
	public int pageSize = 10;
}
