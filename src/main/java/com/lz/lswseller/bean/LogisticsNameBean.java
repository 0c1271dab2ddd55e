/*
 * A delivery company with an id and a name that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, id then
 * name.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一家快递/物流公司
 */
public class LogisticsNameBean implements Parcelable {
    private String id;
    private String name;

    public LogisticsNameBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads in the order writeToParcel wrote; swapping the two reads would swap id and name.
     */
    protected LogisticsNameBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<LogisticsNameBean> CREATOR = new Creator<LogisticsNameBean>() {
        @Override
        public LogisticsNameBean createFromParcel(Parcel source) {
            return new LogisticsNameBean(source);
        }

        @Override
        public LogisticsNameBean[] newArray(int size) {
            return new LogisticsNameBean[size];
        }
    };
}
