/*
 * Holds a category choice for a demand: the root, main and sub-category ids and names, plus a list
 * of property details. It implements Parcelable so it can travel in an Intent or Bundle.
 */
package com.ls.lswseller.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DemandCategoryBean implements Parcelable {

    public List<DetailInfoListBean> detailInfoListEntity = new ArrayList<>();

    public int rootCategoryId;

    public int mainCategoryId;

    public int subMainCategoryId;

    public String mainCategoryName;

    public String subMainCategoryName;


    /**
     * Needed alongside the Parcel constructor so code can create an instance directly; the detail
     * list starts empty.
     */
    public DemandCategoryBean() {

    }


    /**
     * Reads in exactly the order writeToParcel writes, which is three ints, then two strings, then
     * the list. Changing either side alone shifts every later value.
     */
    protected DemandCategoryBean(Parcel in) {
        this.rootCategoryId = in.readInt();
        this.mainCategoryId = in.readInt();
        this.subMainCategoryId = in.readInt();
        this.mainCategoryName = in.readString();
        this.subMainCategoryName = in.readString();
        // Each element is rebuilt through DetailInfoListBean.CREATOR.
        this.detailInfoListEntity = in.createTypedArrayList(DetailInfoListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rootCategoryId);
        dest.writeInt(this.mainCategoryId);
        dest.writeInt(this.subMainCategoryId);
        dest.writeString(this.mainCategoryName);
        dest.writeString(this.subMainCategoryName);
        // A null list is written as a length of -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.detailInfoListEntity);
    }

    /**
     * Required by Parcelable; the platform calls it to rebuild single instances and arrays.
     */
    public static final Creator<DemandCategoryBean> CREATOR = new Creator<DemandCategoryBean>() {
        @Override
        public DemandCategoryBean createFromParcel(Parcel source) {
            return new DemandCategoryBean(source);
        }

        @Override
        public DemandCategoryBean[] newArray(int size) {
            return new DemandCategoryBean[size];
        }
    };
}
