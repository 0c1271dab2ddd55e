/*
 * Holds the logistics method and full delivery address of a trade and implements Parcelable, so it
 * can be passed between Android components; OrderBaseBean refers to it through its tradeLogistics
 * field. writeToParcel and the Parcel constructor both handle all 23 fields in declaration order,
 * and each value must be read back with the same type it was written with. The country, province,
 * city and district levels each store an int id beside a name, and both are parcelled. CREATOR
 * rebuilds instances and arrays from a parcel.
 */
package com.lz.lswseller.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeLogistics implements Parcelable {

    public int id;
    public int userId;
    public String createtime;
    public String updatetime;
    public long tradeId;

    /**
     * Held as a String, so compare against "1" or "2" with string equality rather than ==.
     */
    public String logisticsTypeId;//1 物流，2 自取
    public long logisticsCompanyId;
    public String logisticsCompanyName;
    public String logisticsSn;
    public String buyerName;
    public int countryId;
    public String countryName;
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int districtId;
    public String districtName;
    public String postcode;
    public String address;
    public String telephone;
    public String mobile;
    /**
     * Last field in both write and read order; a new field added after it must also be written and
     * read last on both sides.
     */
    public int lcFetch;

    /**
     * Plain constructor; every field starts at 0 or null.
     */
    public TradeLogistics() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are part of the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes run in declaration order; since a Parcel keeps no names, writing tradeId as an
        // int here while reading it with readLong would misalign it and every field after it.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.createtime);
        dest.writeString(this.updatetime);
        dest.writeLong(this.tradeId);
        dest.writeString(this.logisticsTypeId);
        // logisticsCompanyId is a long and tradeId is a long; every other numeric field is an int.
        dest.writeLong(this.logisticsCompanyId);
        dest.writeString(this.logisticsCompanyName);
        dest.writeString(this.logisticsSn);
        dest.writeString(this.buyerName);
        dest.writeInt(this.countryId);
        dest.writeString(this.countryName);
        dest.writeInt(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeInt(this.districtId);
        dest.writeString(this.districtName);
        dest.writeString(this.postcode);
        dest.writeString(this.address);
        dest.writeString(this.telephone);
        dest.writeString(this.mobile);
        dest.writeInt(this.lcFetch);
    }

    /**
     * Reads the 23 fields in exactly the write order, from id through lcFetch; reordering only one
     * side would give each field the value meant for another.
     */
    protected TradeLogistics(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.createtime = in.readString();
        this.updatetime = in.readString();
        this.tradeId = in.readLong();
        this.logisticsTypeId = in.readString();
        this.logisticsCompanyId = in.readLong();
        this.logisticsCompanyName = in.readString();
        this.logisticsSn = in.readString();
        this.buyerName = in.readString();
        this.countryId = in.readInt();
        this.countryName = in.readString();
        this.provinceId = in.readInt();
        this.provinceName = in.readString();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.districtId = in.readInt();
        this.districtName = in.readString();
        this.postcode = in.readString();
        this.address = in.readString();
        this.telephone = in.readString();
        this.mobile = in.readString();
        this.lcFetch = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR to unparcel TradeLogistics
     * values.
     */
    public static final Parcelable.Creator<TradeLogistics> CREATOR = new Parcelable.Creator<TradeLogistics>() {
        @Override
        public TradeLogistics createFromParcel(Parcel source) {
            return new TradeLogistics(source);
        }

        @Override
        public TradeLogistics[] newArray(int size) {
            // Only allocates the array; entries stay null until filled.
            return new TradeLogistics[size];
        }
    };
}
