/*
 * Holds the editable state of a listed item as one object graph: item-level swatch and large-cargo
 * flags and units, two image lists, the property catalogue and one Sku per specification. Every
 * list and the Sku properties map are created at construction, so callers can add to them without
 * a null check. All four classes implement Serializable, so the whole graph can go through Java
 * serialization provided each element they hold is serializable too.
 */
package com.lz.lswseller.bean.editItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditItemBean implements Serializable {
    public long rootCategoryId;
    public String rootCategoryName;
    public int minMoq;
    public boolean hasSwatch;
    public String swatchPriceUnit;
    public String swatchMeasurementUnit;
    public boolean hasLargeCargo;
    public String largeCargoPriceUnit;
    public String largeCargoMeasurementUnit;
    public List<String> originImageList = new ArrayList<>();//原始图片
    public List<String> viewImageList = new ArrayList<>();//ui显示图片
    public List<Property> propertyList = new ArrayList<>();//属性列表
    public List<Sku> skuList = new ArrayList<>();//规格

    public static class Property implements Serializable {
        public int id;
        public String name;
        public List<Value> values = new ArrayList<>();
    }

    public static class Value implements Serializable {
        public int id;
        public String name;
    }

    public static class Sku implements Serializable {
        public long skuId;                      //当前规格id
        public String skuCode;
        /**
         * A HashMap from String keys to Integer values, so putting a key that is already present
         * replaces its earlier value.
         */
        public Map<String, Integer> properties = new HashMap<>();
        public double swatchPrice;
        public double largeCargoPrice;
        public int moq;
        public int inventory;
        public boolean isEdit;
        public boolean isShow;                  //是否显示页面

        public List<String> valueList = new ArrayList<>();
    }
}
