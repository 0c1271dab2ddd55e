/*
 * Holds a detailed order: fee and status fields, shop summaries, invoice data, logistics with the
 * delivery address, and the ordered item lines. ShopInfo, Logistics and Item are non-static inner
 * classes, so each instance needs an enclosing OrderDetailsBean to be created, while TradeInvoice
 * is static and can be built on its own. Every list and nested object field starts null, so
 * readers must check before use.
 */
package com.lz.lswseller.bean.order;

import android.text.TextUtils;

import java.util.List;

public class OrderDetailsBean {

    public String createtime;
    public int feeType;
    public long id;
    public int payTypeId;
    public double payableFee;
    public double paymentFee;
    public List<ShopInfo> shopInfoList;
    public int statusId;
    public double totalFee;
    public long tradeId;
    public TradeInvoice tradeInvoice;
    public Logistics tradeLogistics;
    public List<Item> tradeItemList;

    public String userName;

    public class ShopInfo {
        public String companyBusinessNames;
        public String location;
        public long shopId;
        public String shopLogo;
        public String shopName;
    }

    public class Logistics {
        public int id;
        public long logisticsCompanyId;
        public String logisticsCompanyName;
        public String logisticsTypeId;
        public String logisticsSn;
        public String buyerName;
        public String postcode;
        public String address;
        public String telephone;
        public String mobile;
        public String provinceName;
        public String cityName;
        public String districtName;
        /**
         * Unlike the String createtime on the outer class and on Item, this one is an Object and
         * needs a type check and cast.
         */
        public Object createtime;
        public long tradeId;

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so this is false for either and true
         * for any other string, including one made only of spaces.
         */
        public boolean isHasMobile() {
            return !TextUtils.isEmpty(mobile);
        }

    }

    public static class TradeInvoice {
        public String bank;
        public String bankAccount;
        public long id;
        public String invoiceContent;
        public int invoiceType; //1增值税普通发票；2增值税专用发票
        public String companyName;
        public String mobile;
        public String payIdentifier;
        public String regAddress;
        public long shopId;
        public long userId;

    }

    public class Item {

        public int adjustFee;
        public String createtime;
        public int currencyUnit;
        public String itemImg;
        public String itemName;
        public int itemRootCategoryId;
        public String itemType;
        public int itemTypeDisplayIndicate;
        public int itemTypeId;
        public String outerSku;
        /**
         * price is a double number while priceAndUnit is ready-made display text; the two are
         * separate fields.
         */
        public double price;
        public String priceAndUnit;// 当前商品价格及单位
        public int quantity;
        public String quantityUnit;
        public String shopName;
        public String skuProperties;
        public String updatetime;
    }
}
