/*
 * Holds a store's image path, name and nature as three strings and passes them between Android
 * components as a Parcelable, using one fixed field order on both the write and the read side.
 */
package com.lz.lswseller.bean.OpenStore;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingStoreBean implements Parcelable{

    public String imgPath;
    public String storeName;
    public String nature;

    public SettingStoreBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order imgPath, storeName, nature must match the reads in the Parcel constructor.
        dest.writeString(this.imgPath);
        dest.writeString(this.storeName);
        dest.writeString(this.nature);
    }

    /**
     * Reads the three strings back in the order they were written; a string written as null comes
     * back null.
     */
    protected SettingStoreBean(Parcel in) {
        this.imgPath = in.readString();
        this.storeName = in.readString();
        this.nature = in.readString();
    }

    public static final Parcelable.Creator<SettingStoreBean> CREATOR = new Parcelable.Creator<SettingStoreBean>() {
        @Override
        public SettingStoreBean createFromParcel(Parcel source) {
            return new SettingStoreBean(source);
        }

        @Override
        public SettingStoreBean[] newArray(int size) {
            return new SettingStoreBean[size];
        }
    };
}
