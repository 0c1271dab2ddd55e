/*
 * Models a star-shop home page as a list of modules plus a header module of the same ItemEntity
 * shape, with a dced flag beside them. Each module carries title, range, spec and type settings,
 * and can hold image elements, leaderboard products, or both lists at once.
 */
package com.fenbelix.model.buyer.shop.res;

import java.util.List;

/**
 * 描述:星店首页
 */
public class StarShopHomeBean {
	/**
	 * 是否改版
	 */
	public boolean dced;
	/**
	 * 数据列表
	 */
	public List<ItemEntity> list;
	/**
	 * 默认头部信息
	 */
	public ItemEntity headers;

	/**
	 * One page module; headers reuses this shape, so any field added here also appears on the
	 * header object.
	 */
	public static class ItemEntity {
		/**
		 * 标题
		 */
		public String title;
		/**
		 * 排行内的商品数量
		 */
		public int topRange;
		/**
		 * 规格
		 */
		public int spec;
		/**
		 * 模块类型
		 */
		public int type;
		/**
		 * 元素列表
		 */
		public List<ElementListEntity> elementList;
		/**
		 * 排行榜
		 */
		public List<AppLeaderBoard> appLeaderBoard;

		/**
		 * An image tile with its link, title, width and height fields and a count.
		 */
		public static class ElementListEntity {
			/**
			 * 图片URL
			 */
			public String pic;
			/**
			 * 跳转URL
			 */
			public String targetUrl;
			/**
			 * 标题
			 */
			public String title;
			/**
			 * 宽
			 */
			public int picW;
			/**
			 * 高
			 */
			public int picH;
			/**
			 * 数量
			 */
			public int num;
		}

		/**
		 * A ranked product; its fields mirror ItemBean's except colour-stand support, and its four
		 * prices are double here rather than float.
		 */
		public static class AppLeaderBoard {
			/*******************商品***********************/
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
		}
	}
}
