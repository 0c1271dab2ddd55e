package com.lz.lswseller.bean.item;

/**
 * Shares its simple name with com.lz.lswseller.bean.order.ItemBean, so code using both must
 * qualify one by package.
 */
public class ItemBean {
    public int itemId;
    /**
     * Status 0 (draft) can appear here, while ItemRequestBean.status lists only 1 and 2.
     */
    public int status; //商品状态 0草稿 1在售 2下架
    public int saleCount; //已售数量
    public int remainCount;//库存数量
    public int mainCategoryId; //主类目ID
    public String createTime; //上架时间
    public String name;//商品标题
    public String mainPic;
    public double swatchMinPrice; //色板最低价
    public double swatchMaxPrice; //色板最高价
    public double largeCargoMinPrice; //大货最低价
    public double largeCargoMaxPrice; //大货最高价
    public boolean hasSwatch;// 是否有色板
    public boolean hasColorStand;// 是否有彩立方
    public boolean hasLargeCargo; //是否有大货
    public String largeCargoPriceUnit;//大货价格单位（默认''
    public String largeCargoMeasurementUnit; //大货计量单位（默认''
    public String swatchPriceUnit;//色板价格单位（默认''
    public String swatchMeasurementUnit; //色板计量单位（默认''
}
