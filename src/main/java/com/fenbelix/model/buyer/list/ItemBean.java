/*
 * Holds one product entry for a buyer-side list: its id, name, main category id and main picture,
 * plus swatch and largeCargo sections that each pair a support flag with a low and high price and
 * unit strings, and a colour-stand flag. It has no methods or validation.
 */
package com.fenbelix.model.buyer.list;

public class ItemBean {
	/**
	 * 商品id
	 */
	public long itemId;
	/**
	 * 商品名称
	 */
	public String name;
	/**
	 * 商品大类目id
	 */
	public int mainCategoryId;
	/**
	 * 商品主图url
	 */
	public String mainPic;
	/*******************样品***********************/
	/**
	 * 样品支持(true.是,false.否)
	 */
	public boolean hasSwatch;
	/**
	 * 样品价格-最高(单位:分)
	 */
	public float swatchMaxPrice;
	/**
	 * 样品价格-最低(单位:分)
	 */
	public float swatchMinPrice;
	/**
	 * 样品价格单位(格式:￥/单位)
	 */
	public String swatchPriceUnit;
	/**
	 * 样品量纲单位
	 */
	public String swatchMeasurementUnit;
	/*******************大货***********************/
	/**
	 * 大货支持(true.是,false.否)
	 */
	public boolean hasLargeCargo;
	/**
	 * 大货价格-最高(单位:分)
	 */
	public float largeCargoMaxPrice;
	/**
	 * 大货价格-最低(单位:分)
	 */
	public float largeCargoMinPrice;
	/**
	 * 大货价格单位(格式:￥/单位)
	 */
	public String largeCargoPriceUnit;
	/**
	 * 大货量纲单位
	 */
	public String largeCargoMeasurementUnit;
	/*********************色卡*********************/
	/**
	 * 是否支持色卡
	 */
	public boolean hasColorStand;

}
