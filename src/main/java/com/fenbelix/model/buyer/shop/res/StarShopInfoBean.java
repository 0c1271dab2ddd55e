/*
 * Shop header data for a star shop: whether it is favourited, plus a nested ShopInfoEntity with
 * the shop's identity, rating, images, IM user id, location and business sections.
 */
package com.fenbelix.model.buyer.shop.res;

/**
 * 描述:星店基础信息
 */
public class StarShopInfoBean {
	/**
	 * 是否收藏(true.收藏,false.未收藏)
	 */
	public boolean favorite;
	/**
	 * 店铺信息
	 */
	public ShopInfoEntity shopInfo;

	/**
	 * Shop profile fields; location is split into separate province and city names.
	 */
	public static class ShopInfoEntity {
		/**
		 * 头部背景图
		 */
		public String background;
		/**
		 * 企业名称
		 */
		public String companyNatureName;
		/**
		 * 公司性质
		 */
		public int companyNature;
		/**
		 * 商铺名称
		 */
		public String shopName;
		/**
		 * 商铺ID
		 */
		public long shopId;
		/**
		 * 店铺星级
		 */
		public int shopLevel;
		/**
		 * 店铺二维码地址
		 */
		public String shopLogo;
		/**
		 * IM用户id
		 */
		public String imUserId;
		/**
		 * 所在省
		 */
		public String provinceName;
		/**
		 * 所在城市
		 */
		public String cityName;
		/**
		 * 主营版块
		 */
		public String businessNames;
	}


}
