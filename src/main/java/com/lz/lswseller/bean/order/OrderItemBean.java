/*
 * Holds one order line and implements Parcelable so it can be passed between Android components. A
 * Parcel stores values without field names, so writeToParcel and the Parcel constructor must
 * handle fields in the same order and with the same types. Both handle all 24 declared fields, in
 * an order that differs from the declaration order: cartId, shopId and shopName come right after
 * userId, and price sits between quantityUnit and currencyUnit. CREATOR is the entry point Android
 * uses to rebuild single instances and arrays from a parcel.
 */
package com.lz.lswseller.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItemBean implements Parcelable {

    public long tradeId;
    public long userId;

    public long skuId;
    public long itemId;
    public String itemName;
    public String itemImg;
    public String itemType;
    public int itemTypeId; //商品购买类型id（1普通商品2帮助买）
    public String outerSku;
    public String skuProperties;
    public int quantity;
    public String quantityUnit;
    public int currencyUnit;//1 人民币；2 美元
    public int adjustFee; //调整金额
    public long createtime;
    public long updatetime;
    public int itemTypeDisplayIndicate;
    public String itemAmount; //商品金额
    public String memo; //备注

    public long cartId; // 购物车id
    public String shopName; //店铺名称
    public long shopId; //店铺id
    public int itemRootCategoryId; //商品类目id
    public double price; //价格

    /**
     * Plain constructor for normal creation; the Parcel constructor is used only when unparceling.
     */
    public OrderItemBean() {
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When adding a field, write it at one position here and read it at the same position in
        // the Parcel constructor; writing an int after tradeId but reading it after userId would
        // make userId take that value and shift every later field.
        dest.writeLong(this.tradeId);
        dest.writeLong(this.userId);
        dest.writeLong(this.cartId);
        dest.writeLong(this.shopId);
        dest.writeString(this.shopName);
        dest.writeLong(this.skuId);
        dest.writeLong(this.itemId);
        dest.writeString(this.itemName);
        dest.writeString(this.itemImg);
        dest.writeString(this.itemType);
        dest.writeInt(this.itemTypeId);
        dest.writeString(this.outerSku);
        dest.writeString(this.skuProperties);
        dest.writeInt(this.quantity);
        dest.writeString(this.quantityUnit);
        // price is written with writeDouble at this point and must be read with readDouble at the
        // matching point, or every later value is misread.
        dest.writeDouble(this.price);
        dest.writeInt(this.currencyUnit);
        dest.writeInt(this.adjustFee);
        dest.writeLong(this.createtime);
        dest.writeLong(this.updatetime);
        dest.writeInt(this.itemRootCategoryId);
        dest.writeInt(this.itemTypeDisplayIndicate);
        dest.writeString(this.itemAmount);
        dest.writeString(this.memo);
    }

    /**
     * Mirrors writeToParcel step by step: tradeId, userId, cartId, shopId, shopName, then the item
     * fields, in exactly the order they were written.
     */
    protected OrderItemBean(Parcel in) {
        this.tradeId = in.readLong();
        this.userId = in.readLong();
        this.cartId = in.readLong();
        this.shopId = in.readLong();
        this.shopName = in.readString();
        this.skuId = in.readLong();
        this.itemId = in.readLong();
        this.itemName = in.readString();
        this.itemImg = in.readString();
        this.itemType = in.readString();
        this.itemTypeId = in.readInt();
        this.outerSku = in.readString();
        this.skuProperties = in.readString();
        this.quantity = in.readInt();
        this.quantityUnit = in.readString();
        this.price = in.readDouble();
        this.currencyUnit = in.readInt();
        this.adjustFee = in.readInt();
        this.createtime = in.readLong();
        this.updatetime = in.readLong();
        this.itemRootCategoryId = in.readInt();
        this.itemTypeDisplayIndicate = in.readInt();
        this.itemAmount = in.readString();
        this.memo = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel OrderItemBean
     * values.
     */
    public static final Parcelable.Creator<OrderItemBean> CREATOR = new Parcelable.Creator<OrderItemBean>() {
        @Override
        public OrderItemBean createFromParcel(Parcel source) {
            return new OrderItemBean(source);
        }

        @Override
        public OrderItemBean[] newArray(int size) {
            // Only allocates the array; its entries stay null until filled.
            return new OrderItemBean[size];
        }
    };
}
