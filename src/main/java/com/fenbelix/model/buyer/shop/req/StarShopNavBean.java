/*
 * Shop tab request: tab id, target URL and a page number starting at 1.
 */
package com.fenbelix.model.buyer.shop.req;

public class StarShopNavBean {
	/**
	 * 1.首页,2.商品,3.色卡,4.详情
	 */
	public long id;

	/**
	 * 要请求的链接
	 */
	public String targetUrl;
	/**
	 * 页码(默认1)
	 */
	public int pageNo = 1;


}
