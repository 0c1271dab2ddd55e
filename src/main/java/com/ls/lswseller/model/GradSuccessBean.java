/*
 * Holds a Parcelable item summary with prices, price units, sale and remaining counts, and
 * availability flags. writeToParcel and the Parcel constructor must stay in step for it to pass
 * between screens.
 */
package com.ls.lswseller.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GradSuccessBean implements Parcelable {


    public String createTime;

    public int itemId;

    public String mainPic;

    public int status;

    public String name;
    public int rootCategoryId;

    public double largeCargoMaxPrice;

    public double largeCargoMinPrice;

    public double swatchMaxPrice;

    public double swatchMinPrice;

    public String largeCargoPriceText;

    public String largeCargoPriceTitle;

    public String largeCargoPriceUnit;

    public String swatchMaxPriceText;

    public String swatchPriceUnit;

    public String largeCargoMeasurementUnit;

    public String swatchMeasurementUnit;

    public String swatchPriceTitle;

    public int saleCount;

    public int remainCount;

    public boolean hasFutures;

    public boolean hasSpot;
    public boolean hasLargeCargo;
    public boolean hasSwatch;
    // 色牌
    public boolean hasColorStand;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 25 fields in an order unlike their declaration order. The Parcel constructor must
     * read the same sequence with the same types, or every later value shifts. For example,
     * swapping the saleCount and status writes alone would give each field the other's number.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        // Each boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.hasColorStand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasLargeCargo ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.largeCargoMaxPrice);
        dest.writeString(this.swatchMeasurementUnit);
        dest.writeString(this.mainPic);
        dest.writeString(this.largeCargoPriceUnit);
        dest.writeString(this.largeCargoPriceText);
        dest.writeDouble(this.swatchMaxPrice);
        dest.writeString(this.name);
        dest.writeInt(this.rootCategoryId);
        dest.writeString(this.swatchPriceUnit);
        dest.writeByte(this.hasFutures ? (byte) 1 : (byte) 0);
        dest.writeInt(this.saleCount);
        dest.writeString(this.largeCargoPriceTitle);
        dest.writeInt(this.status);
        dest.writeString(this.largeCargoMeasurementUnit);
        dest.writeDouble(this.swatchMinPrice);
        dest.writeInt(this.itemId);
        dest.writeInt(this.remainCount);
        dest.writeDouble(this.largeCargoMinPrice);
        dest.writeString(this.swatchPriceTitle);
        dest.writeString(this.swatchMaxPriceText);
        dest.writeByte(this.hasSwatch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSpot ? (byte) 1 : (byte) 0);
    }

    /**
     * Needed alongside the Parcel constructor so the bean can be built directly.
     */
    public GradSuccessBean() {
    }

    /**
     * Mirrors writeToParcel one step at a time, and any nonzero byte reads back as true. A new
     * field must be added at the same position in both methods.
     */
    protected GradSuccessBean(Parcel in) {
        this.createTime = in.readString();
        this.hasColorStand = in.readByte() != 0;
        this.hasLargeCargo = in.readByte() != 0;
        this.largeCargoMaxPrice = in.readDouble();
        this.swatchMeasurementUnit = in.readString();
        this.mainPic = in.readString();
        this.largeCargoPriceUnit = in.readString();
        this.largeCargoPriceText = in.readString();
        this.swatchMaxPrice = in.readDouble();
        this.name = in.readString();
        this.rootCategoryId = in.readInt();
        this.swatchPriceUnit = in.readString();
        this.hasFutures = in.readByte() != 0;
        this.saleCount = in.readInt();
        this.largeCargoPriceTitle = in.readString();
        this.status = in.readInt();
        this.largeCargoMeasurementUnit = in.readString();
        this.swatchMinPrice = in.readDouble();
        this.itemId = in.readInt();
        this.remainCount = in.readInt();
        this.largeCargoMinPrice = in.readDouble();
        this.swatchPriceTitle = in.readString();
        this.swatchMaxPriceText = in.readString();
        this.hasSwatch = in.readByte() != 0;
        this.hasSpot = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; the platform calls it to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<GradSuccessBean> CREATOR = new Parcelable.Creator<GradSuccessBean>() {
        @Override
        public GradSuccessBean createFromParcel(Parcel source) {
            return new GradSuccessBean(source);
        }

        @Override
        public GradSuccessBean[] newArray(int size) {
            return new GradSuccessBean[size];
        }
    };
}
