/*
 * Models the full detail view of one trade: buyer address, logistics, shop, trade totals and
 * status, invoice, payment records, ordered items and installment data, each as a nested
 * plain-field class. Money appears two ways: numeric float fields such as totalFee and payableFee,
 * and String fields such as PayInfo.amount, showPayableFee and stagingPayableFee that carry
 * display text. Status and type codes are plain ints whose meanings are listed only in the field
 * comments.
 */
package com.fenbelix.model.common;

import java.util.List;

public class TradeDetailsBean {

    public AddressInfo addressInfo;
    public String imUserId;
    public boolean isInvoice;
    public LogisticInfo logisticInfo;
    public String nickName;
    /**
     * payList can hold several PayInfo records for one trade, each with its own type, amount and
     * time.
     */
    public List<PayInfo> payList;
    public ShopInfo shopInfo;

    public TradeInfo tradeInfo;

    public InvoiceInfo tradeInvoiceInfo;

    /**
     * tradeItemList holds one Item per ordered line; each Item carries a tradeId of the same long
     * type as TradeInfo.tradeId.
     */
    public List<Item> tradeItemList;

    public StagingInfo tradeStagingInfo;

    /**
     * One payment record; payType uses the same 0 to 4 code list as TradeInfo.payTypeId, while
     * amount is text rather than a number.
     */
    public static class PayInfo {
        /**
         * 支付账户
         */
        public String payAccount;
        /**
         * 支付金额
         */
        public String amount;
        /**
         * 支付类型(0, "余额支付"),(1, "货到付款"),(2, "在线支付"),(3, "银行转账"),(4, "支付宝支付");
         */
        public int payType;
        /**
         * 财务备注
         */
        public String bankName;
        /**
         * 付款备注
         */
        public String paymentName;
        /**
         * 付款时间
         */
        public String payTime;
    }

    /**
     * Delivery address with an id and a name for each level, country, province, city and district,
     * plus both mobile and telephone fields.
     */
    public static class AddressInfo {
        public int cityId;
        public String cityName;
        public int countryId;
        public String countryName;
        public int districtId;
        public String districtName;
        public String mobile;
        public String address;
        public String buyerName;
        public int id;
        public String postcode;
        public int provinceId;
        public String provinceName;
        public String telephone;
    }

    /**
     * Shipment data; the company and type ids have the same int shape as ShopLogisticsBean's
     * fields, while logisticsType and logisticsTypeText carry text forms of the type.
     */
    public static class LogisticInfo {
        public int logisticsCompanyId;
        public String logisticsCompanyName;
        public String logisticsSn;
        public String logisticsType;
        public int tradeStatusId;
        public String logisticsTypeText;
        public int logisticsTypeId;
    }

    /**
     * Seller shop summary; close pairs with closeReasonType and closeReasonRemark to describe a
     * closed shop.
     */
    public static class ShopInfo {
        public String location;
        public int shopLevel;
        public String shopLogo;
        public String companyNatureName;
        public int vatInvoice;
        public int shopStatus;
        public int shopScore;
        public String shopName;
        public long shopId;
        public String companyBusinessNames;
        public int normalInvoice;
        public boolean close;
        public int closeReasonType;
        public String closeReasonRemark;
        public int platform;
    }

    /**
     * Trade header and money totals. statusId holds a code from 1 to 10 while status and
     * showStatus carry text, and orderType 1 marks an online order and 2 a bulk order.
     * cancelRemainingTime is an int of milliseconds, which caps it at 2,147,483,647 ms, about 24.8
     * days; thirty minutes is 1,800,000.
     */
    public static class TradeInfo {
        public String payTime;
        public long userId;
        public String deliverTime;
        /**
         * 订单状态ID(1.买家取消,2.卖家取消,3.系统自动取消,4.待付款,5.待发货,6.已发货,7.已收货,8.已完成,9.卖家退货,10.买家退货)
         */
        public int statusId;
        /**
         * 修改金额
         */
        public float modifyFee;
        /**
         * 分期应付总金额的标题
         */
        public String stagingPayableFeeTitle;
        /**
         * 显示应付金额的标题
         */
        public String showPayableFeeTitle;
        /**
         * 取消订单剩余毫秒数
         */
        public int cancelRemainingTime;
        /**
         * 商品进站总金额
         */
        public float totalFee;
        /**
         * 客户货到付款电话
         */
        public String mobileno;
        /**
         * 分期分期支付总金额
         */
        public String stagingPayableFee;
        /**
         * 订单状态的显示
         */
        public String status;
        /**
         * 客户姓名
         */
        public String userName;
        /**
         * 优惠金额
         */
        public float couponFee;
        /**
         * 下单类型(1.在线订单,2.大货订单)
         */
        public int orderType;
        /**
         * 实付金额
         */
        public float payableFee;
        public String stagingStatusText;
        /**
         * 订单状态
         */
        public String showStatus;
        public String receiveTime;
        public String createtime;
        public int totalPeriod;
        public int payPeriod;
        /**
         * 实际单个金额显示
         */
        public String showPayableFee;
        public int refundStatus;
        public int stagingStatus;
        public long tradeId;
        /**
         * 支持金额
         */
        public float paymentFee;
        /**
         * 大货支付类型(0, "余额支付"),(1, "货到付款"),(2, "在线支付"),(3, "银行转账"),(4, "支付宝支付");
         */
        public int payTypeId;
    }

    /**
     * Invoice data; invoiceType 1 is an ordinary and 2 a VAT invoice, and shopId is an int here
     * while ShopInfo.shopId is long, so only the latter holds ids beyond int range.
     */
    public static class InvoiceInfo {
        public String mobile;
        public String regAddress;
        public String addressDto;
        public String payIdentifier;
        public String companyName;
        public String bank;
        /**
         * 发票类型(1.普通,2.增值)
         */
        public int invoiceType;
        public String bankAccount;
        public long id;
        public int shopId;
        /**
         * 发票内容
         */
        public String invoiceContent;
        public int userId;
        public int vatId;
    }

    /**
     * One ordered line. Per its comment, price is in fen and divided by 100 for display, so 1250
     * shows as 12.50 yuan; quantity is an int and itemAmount a float subtotal.
     */
    public static class Item {
        /**
         * 商品计量单位表
         */
        public String currencyUnit;
        /**
         * 价格单位
         */
        public String quantityUnit;
        /**
         * 订单商品备注
         */
        public String memo;
        /**
         * 运费或改价 零 分整型
         */
        public float adjustFee;
        /**
         * 商品ID
         */
        public long itemId;
        public String itemImg;
        /**
         * 历史价格 以分为单位 零 整型 除100显示为元
         */
        public float price;
        /**
         * 样品历史单价以及单位
         */
        public String priceAndUnit;
        /**
         * 商品SKUID
         */
        public long skuId;
        /**
         * 商品类型名称
         */
        public String itemType;
        /**
         * 商品规格对应skuValues的颜色
         */
        public String skuProperties;
        public long tradeId;
        /**
         * 商品数量
         */
        public int quantity;
        /**
         * 小计
         */
        public float itemAmount;
        /**
         * 商品类型ID
         */
        public int itemTypeId;
        public String itemName;
        /**
         * 商品SKU
         */
        public String outerSku;
        public int itemTypeDisplayIndicate;
        public int itemRootCategoryId;
        /**
         * 商品规格对应skuProperties
         * 颜色对应的value
         */
        public String skuValues;

    }

    /**
     * Installment plan: remaining days in period2pay, the total stagingAmount and a periodList
     * with one Period per installment.
     */
    public static class StagingInfo {
        /**
         * 剩余分期付款天数
         */
        public int period2pay;
        public float stagingAmount;
        /**
         * 分期原因
         */
        public String reason;
        public int id;
        /**
         * 邮箱
         */
        public String email;
        /**
         * periodAmount : 40
         * rate : 0
         * period : 1 期数
         * contractTimeStr : 2016-01-15
         * periodName : 首期
         * id : 1140
         * contractTime : 1452859780000
         */

        public List<Period> periodList;

        /**
         * One installment; contractTime is a long because millisecond timestamps like the sample's
         * exceed int range, contractTimeStr is its text form, and payStatus is an int code.
         */
        public static class Period {
            public int payStatus;
            public float periodAmount;
            public int rate;
            public int period;
            public String contractTimeStr;
            public String periodName;
            public int id;
            public long contractTime;
        }
    }
}
