/*
 * Holds item data sent with a demand reply: pictures, swatch and large-cargo prices and units,
 * description, code and flags.
 */
package com.ls.lswseller.model;

import java.util.List;

public class GradDemandItemBean {

    public List<String> viewPicList;

    public int swatchPriceUnit;
    public String swatchPriceMeasureUnit;
    public int largeCargoPriceUnit;
    public String largeCargoMeasureUnit;


    //采样价
    public double swatchPrice;
    //存货价
    public double largeCargoPrice;
    //商品描述
    public String description;
    //商品编码
    public String itemCode;
    //是否有现货
    public boolean spot = true;
    //是否拥有色牌
    public boolean hasColorStand;
    //商品类目ID
    public int mainCategoryId;
}
