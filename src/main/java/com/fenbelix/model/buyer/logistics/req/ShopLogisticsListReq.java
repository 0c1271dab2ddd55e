package com.fenbelix.model.buyer.logistics.req;

/**
 * 描述:店铺默认物流
 */
public class ShopLogisticsListReq {
	/**
	 * 默认筛选快递(0.不筛选)
	 */
	public int[] itemTypeIds;
	/**
	 * 订单id
	 */
	public Long id;

}
