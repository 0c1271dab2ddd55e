/*
 * Linked goods entry with shop and item ids, an image path and a checked flag.
 */
package com.lz.lswseller.bean.demand;

/**
 *Description:需求发布——梭织 已关联商品列表
 */
public class GoodsListBean {

    public long shopId;
    public long itemId;
    public String imagePath;
    public boolean isChecked;
}
