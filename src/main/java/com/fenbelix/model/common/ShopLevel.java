package com.fenbelix.model.common;

/**
 * 店铺等级
 */
public class ShopLevel {
	/**
	 * 店铺等级图标
	 */
	public int icon;
	/**
	 * 店铺等级图标数量
	 */
	public int iconNum;
}
