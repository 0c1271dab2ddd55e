/*
 * Holds one coupon record and implements Parcelable so it can be passed between Android
 * components. writeToParcel and the protected Parcel constructor must use the same field order and
 * the same types. CREATOR builds instances through that constructor.
 */
package com.fenbelix.model.buyer.coupons;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {

    public long id;
    public String batchNo;
    public String subject;
    public long userId;
    public long tradeId;
    public int status;
    public int isSend;
    public String receiveTime;
    public String useTime;
    public long createTime;
    public long updateTime;
    public String tel;
    public String couponCode;
    public String couponSn;
    public int couponType;
    public long validateStartTime;
    public long validateEndTime;
    public int validity;
    public int validityStatus;//券的有效状态
    public long useUserId;//已使用券关联的用户ID
    public int couponFee;//券金额
    public int source;//1:平台发放或赠送  2:用户购买

    public CouponBean() {
    }

    /**
     * Returning 0 means no field is a file descriptor that needs special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A parcel holds only raw values, so the order is the whole format. useUserId is written
     * fifth, right after userId, even though it is declared later. The constructor must read in
     * exactly this order. Adding a field needs a write and a read at the same position in both
     * methods, or every value after it shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.batchNo);
        dest.writeString(this.subject);
        dest.writeLong(this.userId);
        dest.writeLong(this.useUserId);
        dest.writeLong(this.tradeId);
        dest.writeInt(this.couponType);
        dest.writeString(this.couponCode);
        dest.writeString(this.couponSn);
        dest.writeInt(this.couponFee);
        dest.writeLong(this.validateStartTime);
        dest.writeLong(this.validateEndTime);
        dest.writeInt(this.status);
        dest.writeInt(this.isSend);
        dest.writeString(this.receiveTime);
        dest.writeString(this.useTime);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.validity);
        dest.writeString(this.tel);
        dest.writeInt(this.source);
        dest.writeInt(this.validityStatus);
    }

    /**
     * Mirrors writeToParcel step by step: a long, two strings, three longs, an int, two strings,
     * and so on. Reading an int where a long was written would misalign all later fields.
     */
    protected CouponBean(Parcel in) {
        this.id = in.readLong();
        this.batchNo = in.readString();
        this.subject = in.readString();
        this.userId = in.readLong();
        this.useUserId = in.readLong();
        this.tradeId = in.readLong();
        this.couponType = in.readInt();
        this.couponCode = in.readString();
        this.couponSn = in.readString();
        this.couponFee = in.readInt();
        this.validateStartTime = in.readLong();
        this.validateEndTime = in.readLong();
        this.status = in.readInt();
        this.isSend = in.readInt();
        this.receiveTime = in.readString();
        this.useTime = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.validity = in.readInt();
        this.tel = in.readString();
        this.source = in.readInt();
        this.validityStatus = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a coupon and newArray to size arrays of coupons.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
