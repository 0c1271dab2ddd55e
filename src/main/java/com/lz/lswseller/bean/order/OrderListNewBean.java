/*
 * Holds one entry in an order list: trade info, buyer info, item lines and logistic info, plus
 * flags for multiple items and staging tips and a staging refusal reason. The constructor creates
 * tradeInfo and userInfo, so a new instance has both non-null, while tradeItemList and
 * logisticInfo start null. Only LogisticInfoBean implements Parcelable here; the outer class and
 * its other nested classes do not, so an OrderListNewBean itself cannot be written to a Parcel as
 * a Parcelable.
 */
package com.lz.lswseller.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderListNewBean {

    public TradeInfoBean tradeInfo;
    public boolean isHasMultiTradeItem;
    public String stagingRefuseReason;
    public boolean isShowStagingTips;
    public UserInfoBean userInfo;
    public List<TradeItemListBean> tradeItemList;
    public LogisticInfoBean logisticInfo;

    /**
     * Pre-creating the two nested beans means code reading tradeInfo.tradeId or userInfo.userName
     * on a fresh object gets defaults (0 or null) instead of a NullPointerException.
     */
    public OrderListNewBean() {
        tradeInfo = new TradeInfoBean();
        userInfo = new UserInfoBean();
    }

    /**
     * Order-level trade fields. Money fields mix types: payableFee is a double while totalFee,
     * modifyFee, couponFee and paymentFee are floats, so any arithmetic combining payableFee with
     * them is done in double.
     */
    public static class TradeInfoBean {

        public String createtime;
        public String payTime;
        public int payTypeId; //1:一口价，2：电话议价
        public int orderType;  //(0普通订单，2批量订单)
        public String status;
        public int statusId;  //1 代付款；2 延期付款
        public String showStatus;  //"特批发货！"/"待买家付款"/"待卖家发货"/"卖家取消订单"/"等待物流配货"/"虚拟支付"
        public int showStatusId;
        public double payableFee;  //需付款金额（元）
        public float totalFee;  //商品总价（元）
        /**
         * Display strings prepared apart from the numeric fields; showPayableFee is not computed
         * from payableFee here.
         */
        public String showPayableFee; //需付款总价（元）
        public String showPayableFeeTitle;
        public String buyerIMUserName;
        public float modifyFee;  //调整费用（元）
        public float couponFee;  //优惠费用（元）
        public long tradeId;  //交易订单id
        public String mobileno;
        /**
         * Code values are taken from the trailing comment; no field in this class checks them.
         */
        public int feeType;  //买方支付类型（1:现金2：预付款）

        public float paymentFee;
        public int payPeriod;
        public int refundStatus;
        public String deliverTime;  //发货时间
        public String receiveTime;
        public int cancelRemainingTime;
        public boolean useCoupon;
        public int totalPeriod;   //"{"totalPeriod":1}",总期数
        public int stagingStatus;  //【仅分期付款】【 -1未申请分期付款 0申请分期被拒（可重新申请）1申请分期待审核 2分期审核通过待付款 3已付款第1期 4已付款第2期】
        public String stagingStatusText;  //【仅分期付款】文本信息
        /**
         * Both userId here and userId in UserInfoBean are ints, unlike the long ids elsewhere in
         * these beans.
         */
        public int userId;
        public String userName;
    }

    /**
     * Minimal buyer profile: avatar, id and name; its fields start null or 0.
     */
    public static class UserInfoBean {

        public String avatar;
        public int userId;
        public String userName;
    }

    /**
     * One item line. skuId and itemId are ints here, while OrderItemBean uses longs for them;
     * price and itemAmount are floats and adjustFee is a double.
     */
    public static class TradeItemListBean {

        public double adjustFee;
        public int currencyUnit; //1 人民币；2 美元
        public int itemId;
        public String itemImg;
        public String itemName;
        public int itemRootCategoryId;
        /**
         * Held as a String, so matching the 1 or 2 codes needs string comparison, not ==.
         */
        public String itemType; //1一口价，2电话议价
        public int itemTypeDisplayIndicate; // 购买类型(0 普通商品 1 帮买)
        public int itemTypeId;
        public String memo;
        public String outerSku;
        public float price;
        public String priceAndUnit;
        public int quantity;
        public String quantityUnit;
        public int skuId;
        public String skuProperties;
        public long tradeId;
        public String skuValues;
        public float itemAmount;
    }

    /**
     * Logistics summary for the entry, parcelable on its own. The sample above shows self-pickup
     * with company id 0 and an empty company name and serial.
     */
    public static class LogisticInfoBean implements Parcelable {
        /**
         * logisticsType : 0
         * logisticsCompanyId : 0
         * logisticsCompanyName :
         * logisticsSn :
         * logisticsTypeText : 到店自取
         */

        public String logisticsType;
        public long logisticsCompanyId;
        public String logisticsCompanyName;
        public String logisticsSn;
        public String logisticsTypeText;

        /**
         * Plain constructor for normal creation, alongside the Parcel constructor below.
         */
        public LogisticInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five fields are written in declaration order; the Parcel constructor reads them the
            // same way, so logisticsCompanyId must stay second and be written as a long.
            dest.writeString(this.logisticsType);
            dest.writeLong(this.logisticsCompanyId);
            dest.writeString(this.logisticsCompanyName);
            dest.writeString(this.logisticsSn);
            dest.writeString(this.logisticsTypeText);
        }

        /**
         * Reads back the five fields in the order writeToParcel wrote them; changing one side
         * alone would misread every later field.
         */
        protected LogisticInfoBean(Parcel in) {
            this.logisticsType = in.readString();
            this.logisticsCompanyId = in.readLong();
            this.logisticsCompanyName = in.readString();
            this.logisticsSn = in.readString();
            this.logisticsTypeText = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when unparceling a
         * LogisticInfoBean.
         */
        public static final Parcelable.Creator<LogisticInfoBean> CREATOR = new Parcelable.Creator<LogisticInfoBean>() {
            @Override
            public LogisticInfoBean createFromParcel(Parcel source) {
                return new LogisticInfoBean(source);
            }

            @Override
            public LogisticInfoBean[] newArray(int size) {
                // Returns an array of nulls of the requested size.
                return new LogisticInfoBean[size];
            }
        };
    }
}
