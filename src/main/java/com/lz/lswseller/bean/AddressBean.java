/*
 * Carries an order's shipping address as five strings, and is Parcelable so it can be passed
 * between components. writeToParcel and the Parcel constructor handle the fields in one order
 * (name, mobile, tel, zcode, full_address), and the two must stay matched.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单收货地址
 */
public class AddressBean implements Parcelable {
    private String name;//收货人
    private String mobile;//手机
    private String tel;//电话
    private String zcode;//邮编
    private String full_address;//完整地址

    public AddressBean() {
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTel() {
        return tel;
    }

    public String getZcode() {
        return zcode;
    }

    public String getFull_address() {
        return full_address;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping two writes
        // would swap those values on read without any error.
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.tel);
        dest.writeString(this.zcode);
        dest.writeString(this.full_address);
    }

    protected AddressBean(Parcel in) {
        this.name = in.readString();
        this.mobile = in.readString();
        this.tel = in.readString();
        this.zcode = in.readString();
        this.full_address = in.readString();
    }

    /**
     * Parcelable uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
