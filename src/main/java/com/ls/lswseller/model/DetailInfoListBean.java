/*
 * Holds a Parcelable pair of a property name and its value names. These make up the detail list
 * inside DemandCategoryBean, which rebuilds them through CREATOR.
 */
package com.ls.lswseller.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailInfoListBean implements Parcelable {

    public String pidName;

    public String vidNames;

    public DetailInfoListBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pidName);
        dest.writeString(this.vidNames);
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * exchanges pidName and vidNames.
     */
    protected DetailInfoListBean(Parcel in) {
        this.pidName = in.readString();
        this.vidNames = in.readString();
    }

    /**
     * Used by DemandCategoryBean's createTypedArrayList to rebuild each element.
     */
    public static final Creator<DetailInfoListBean> CREATOR = new Creator<DetailInfoListBean>() {
        @Override
        public DetailInfoListBean createFromParcel(Parcel source) {
            return new DetailInfoListBean(source);
        }

        @Override
        public DetailInfoListBean[] newArray(int size) {
            return new DetailInfoListBean[size];
        }
    };
}
