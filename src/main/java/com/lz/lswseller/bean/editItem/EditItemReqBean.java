/*
 * Carries an item id, its image list, and per-SKU price, MOQ and inventory values; both lists
 * start empty, not null.
 */
package com.lz.lswseller.bean.editItem;

import java.util.ArrayList;
import java.util.List;

public class EditItemReqBean {
    public long id;
    public List<String> imageList = new ArrayList<>();
    public List<Sku> skuList = new ArrayList<>();

    public static class Sku {
        public long skuId;
        public double swatchPrice;
        public double largeCargoPrice;
        public int moq;
        public int inventory;

    }
}
