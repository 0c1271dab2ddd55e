/*
 * Read-only delivery details of an order, passable between Android components as a Parcelable.
 * writeToParcel writes two ints and then four strings, and the Parcel constructor reads them back
 * in exactly that order. Both must change together whenever a field is added.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单物流信息
 */
public class OrderListicsBean implements Parcelable {
    private int logistics_type;//1快递 2物流 3自提
    private int freight_type;//运费方式
    private String logistics_id;//物流公司id
    private String logistics_company;//物流公司名称
    private String logistics_company_code;//物流公司编码
    private String logistics_no;//运单号

    /**
     * Here the ints stay 0 and the strings null; inside this class, fields are filled only by the
     * Parcel constructor.
     */
    public OrderListicsBean() {
    }

    public int getLogistics_type() {
        return logistics_type;
    }

    public int getFreight_type() {
        return freight_type;
    }

    public String getLogistics_id() {
        return logistics_id;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public String getLogistics_company_code() {
        return logistics_company_code;
    }

    public String getLogistics_no() {
        return logistics_no;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.logistics_type);
        dest.writeInt(this.freight_type);
        dest.writeString(this.logistics_id);
        dest.writeString(this.logistics_company);
        dest.writeString(this.logistics_company_code);
        dest.writeString(this.logistics_no);
    }

    /**
     * Reads must mirror writeToParcel: logistics_type, then freight_type, then the four strings in
     * the same sequence.
     */
    protected OrderListicsBean(Parcel in) {
        this.logistics_type = in.readInt();
        this.freight_type = in.readInt();
        this.logistics_id = in.readString();
        this.logistics_company = in.readString();
        this.logistics_company_code = in.readString();
        this.logistics_no = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<OrderListicsBean> CREATOR = new Creator<OrderListicsBean>() {
        @Override
        public OrderListicsBean createFromParcel(Parcel source) {
            return new OrderListicsBean(source);
        }

        @Override
        public OrderListicsBean[] newArray(int size) {
            return new OrderListicsBean[size];
        }
    };
}
