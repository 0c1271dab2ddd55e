/*
 * Parcelable shop profile made only of String fields: id, nature name, phone, company nature,
 * name, logo, introduction and QR code. Values are stored and returned as given with no parsing,
 * and an unset field reads null. The Parcel constructor reads the eight strings back in the same
 * order writeToParcel writes them, so both lists must change together.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:商铺信息
 */
public class StoreInfoBean implements Parcelable {

    /**
     * shop_id is a String, so compare it with equals rather than numerically.
     */
    private String shop_id;
    private String nature_name;
    private String shop_tel;
    private String company_nature;
    private String shop_name;
    private String shop_logo;
    private String shop_introduction;
    private String shop_qrcode;

    public StoreInfoBean() {
    }


    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setNature_name(String nature_name) {
        this.nature_name = nature_name;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public void setCompany_nature(String company_nature) {
        this.company_nature = company_nature;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public void setShop_introduction(String shop_introduction) {
        this.shop_introduction = shop_introduction;
    }

    public void setShop_qrcode(String shop_qrcode) {
        this.shop_qrcode = shop_qrcode;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getNature_name() {
        return nature_name;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public String getCompany_nature() {
        return company_nature;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_introduction() {
        return shop_introduction;
    }

    public String getShop_qrcode() {
        return shop_qrcode;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is shop_id, nature_name, shop_tel, company_nature, shop_name, shop_logo,
        // shop_introduction, shop_qrcode. Because every slot is a String, swapping two writes
        // without swapping the matching reads would silently exchange those values with no error.
        dest.writeString(this.shop_id);
        dest.writeString(this.nature_name);
        dest.writeString(this.shop_tel);
        dest.writeString(this.company_nature);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_logo);
        dest.writeString(this.shop_introduction);
        dest.writeString(this.shop_qrcode);
    }

    protected StoreInfoBean(Parcel in) {
        this.shop_id = in.readString();
        this.nature_name = in.readString();
        this.shop_tel = in.readString();
        this.company_nature = in.readString();
        this.shop_name = in.readString();
        this.shop_logo = in.readString();
        this.shop_introduction = in.readString();
        this.shop_qrcode = in.readString();
    }

    /**
     * Android uses this static CREATOR field to rebuild StoreInfoBean instances and arrays from a
     * Parcel.
     */
    public static final Creator<StoreInfoBean> CREATOR = new Creator<StoreInfoBean>() {
        @Override
        public StoreInfoBean createFromParcel(Parcel source) {
            return new StoreInfoBean(source);
        }

        @Override
        public StoreInfoBean[] newArray(int size) {
            return new StoreInfoBean[size];
        }
    };
}
