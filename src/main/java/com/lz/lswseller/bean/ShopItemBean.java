/*
 * Plain item record with public fields and no logic. Swatch and large-cargo each have their own
 * min and max price, price unit and measurement unit, and prices are doubles stored without
 * rounding.
 */
package com.lz.lswseller.bean;

public class ShopItemBean {
    public long itemId;
    public String name;
    public String mainPic;
    public int mainCategoryId;
    public int remainCount;
    public String createTime;
    public int saleCount;
    public boolean hasSwatch;
    public boolean hasLargeCargo;
    public boolean hasColorStand;
    public String largeCargoPriceUnit;
    public String swatchPriceUnit;
    public String largeCargoMeasurementUnit;
    public String swatchMeasurementUnit;
    public double largeCargoMaxPrice;
    public double largeCargoMinPrice;
    public double swatchMaxPrice;
    public double swatchMinPrice;
    public int status;
}
