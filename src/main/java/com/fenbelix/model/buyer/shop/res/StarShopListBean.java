/*
 * One page of a shop's product list: the items, a hasMore flag that tells whether another page
 * exists, and an int switch for showing a sales field.
 */
package com.fenbelix.model.buyer.shop.res;

import java.util.List;

/**
 * showSellVol uses the documented values 0 and 1 instead of a boolean, and hasMore false marks the
 * last page.
 */
public class StarShopListBean {
	/**
	 * 显示不同*累计售卖*字段,0—不显示;1—显示
	 */
	public int showSellVol;
	/**
	 * 是否有下一页(true.是,false.否)
	 */
	public boolean hasMore;
	/**
	 * 商品列表
	 */
	public List<ItemsEntity> items;

	/**
	 * A product row with ItemBean-style fields plus createTime, monthly sales, stock and status.
	 * createTime is typed Object, so code reading it must check its runtime type; status lists 1
	 * as its default, yet an instance not yet filled holds Java's int default 0.
	 */
	public static class ItemsEntity {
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
		public double swatchMaxPrice;
		/**
		 * 样品价格-最低(单位:分)
		 */
		public double swatchMinPrice;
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
		public double largeCargoMaxPrice;
		/**
		 * 大货价格-最低(单位:分)
		 */
		public double largeCargoMinPrice;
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
		/**
		 * 截至时间(格式:XXXX-XX-XXXX)
		 */
		public Object createTime;
		/**
		 * 月售卖数
		 */
		public int saleCount;
		/**
		 * 库存
		 */
		public int remainCount;
		/**
		 * 商品状态(默认1,1.待审核,2.在售,3.下架,4.未通过,5.已删除,6.锁定)
		 */
		public int status;
	}
}
