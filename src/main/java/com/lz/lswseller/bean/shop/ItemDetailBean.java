/*
 * Carries one item's full detail as public fields with no behaviour, grouping the price and limit
 * settings for three sale modes alongside several nested value types. The list fields and the SKU
 * map hold instances of the nested classes. Every nested class is non-static, so building one in
 * code needs an enclosing instance, as in bean.new Property().
 */
package com.lz.lswseller.bean.shop;

import java.util.List;
import java.util.Map;

public class ItemDetailBean {

    public long itemId;
    public String itemCode;
    public int status;
    public int deliveryLimit;
    public int deliveryFreeType;
    public String name;
    public long shopId;
    public String shopName;
    public String shopLogo;
    /**
     * Declared as Object, so whatever structure is stored here must be checked and cast by the
     * reader.
     */
    public Object categories;
    public Object mainCategory;
    public boolean demandReply;
    public String mainPic;
    public String shopBusiness;
    public String shopArea;
    public String sellPoint;
    public String detail;
    public boolean hasColorStand;
    public int colorStandPriceUnit;
    public double colorStandPrice;
    public int colorStandMaxLimit;
    public int colorStandInventory;
    public String colorStandRemark;
    public List<ColorProperty> colorProperties;
    public boolean hasLargeCargo;
    public String largeCargoMeasurementUnit;
    public int largeCargoPriceUnit;
    public String largeCargoRemark;
    public boolean hasSwatch;
    public String swatchMeasurementUnit;
    public int swatchPriceUnit;
    public int swatchMinLimit;
    public int swatchMaxLimit;
    public String swatchRemark;
    public String deliveryFrom;
    public String companyCity;
    public List<String> viewPicList;
    public List<Property> propertylist;
    public List<ItemSpec> itemSpecList;
    public List<SkuProperty> skuProperties;
    /**
     * Each entry carries its own property map, separate from the skuProperties list, and nothing
     * in this class links the two.
     */
    public List<Sku4App> sku4AppList;

    public class SkuProperty {

        public int propertyId;
        public String propertyName;
        public boolean colorProp;
        public boolean bindingUnit;
        public int sortOrder;
        public List<Value> values;
        public class Value {

            public int valueId;
            public String valueName;
            public String pieceCode;
            public String reading;
            public String colorStyle;
            public String rgb;
            public String picUrl;
            public String unit;

        }

    }

    public class Sku4App {

        public long itemId;
        public long skuId;
        public String skuCode;
        public int colorStandInventory;
        /**
         * Keyed by String; get on a missing key yields null, not an empty Property.
         */
        public Map<String, Property> properties;


    }

    public class ColorProperty {

        public String name;
        public String picUrl;
        public String rgb;

    }

    public class ItemSpec {

        public String name;
        public int type;
        public String value;
        public int inventory;
        public double minPrice;
        public double maxPrice;
        public String currency;
        public String unit;

    }

    /**
     * Repeats the value fields of SkuProperty.Value and adds key and value strings, yet the two
     * classes are unrelated types and cannot be assigned to each other.
     */
    public class Property {

        public String key;
        public String value;
        public String pieceCode;
        public String reading;
        public String rgb;
        public String colorStyle;
        public String unit;
        public int valueId;
        public String picUrl;
        public String valueName;

    }
}
