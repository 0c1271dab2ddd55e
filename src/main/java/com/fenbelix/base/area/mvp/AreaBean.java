/*
 * Holds one area's id and name and makes it parcelable. It writes the id and then the name, and
 * reads them back in that same order.
 */
package com.fenbelix.base.area.mvp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One area of the public/area-list reply; parcelable because AreaListFragment gets its list as an
 * argument.
 */
public class AreaBean implements Parcelable {
    public int id;
    public String name;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public AreaBean() {
    }

    /**
     * Must read the fields in the order writeToParcel wrote them. Swapping the two reads would
     * take the int and the string from the wrong places.
     */
    protected AreaBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override public AreaBean createFromParcel(Parcel source) {
            return new AreaBean(source);
        }

        @Override public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
