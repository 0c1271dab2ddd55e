/*
 * Carries the finished area choice back to the caller through an Intent, holding four ids along
 * the path and the province, city and district names, written to and read from a Parcel.
 */
package com.fenbelix.base.area;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooseAreaBean implements Parcelable {
    public String areaName;
    public String cityName;
    public String provinceName;
    /**
     * The ids come from int values in AreaListActivity, widened to long.
     */
    public long countryId;
    public long provinceId;
    public long cityId;
    public long areaId;


    @Override public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, four longs then three strings;
     * reordering either side swaps values on read.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.countryId);
        dest.writeLong(this.provinceId);
        dest.writeLong(this.cityId);
        dest.writeLong(this.areaId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
    }

    public ChooseAreaBean() {
    }

    protected ChooseAreaBean(Parcel in) {
        this.countryId = in.readLong();
        this.provinceId = in.readLong();
        this.cityId = in.readLong();
        this.areaId = in.readLong();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
    }

    public static final Creator<ChooseAreaBean> CREATOR = new Creator<ChooseAreaBean>() {
        @Override public ChooseAreaBean createFromParcel(Parcel source) {
            return new ChooseAreaBean(source);
        }

        @Override public ChooseAreaBean[] newArray(int size) {
            return new ChooseAreaBean[size];
        }
    };
}
