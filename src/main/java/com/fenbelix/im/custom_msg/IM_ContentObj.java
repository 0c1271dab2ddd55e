/*
 * Holds the fields of one custom chat card and moves them across Android Parcels, so that the
 * message classes can embed it with writeParcelable. All six fields are plain strings that may be
 * null. The JSON codecs in the message classes fill only some of them.
 */
package com.fenbelix.im.custom_msg;

import android.os.Parcel;
import android.os.Parcelable;

public class IM_ContentObj implements Parcelable {
    public String id;
    public String title;
    public String thumbnail;
    public String des;
    public String text;
    public String extra;

    public IM_ContentObj() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.thumbnail);
        dest.writeString(this.des);
        dest.writeString(this.text);
        dest.writeString(this.extra);
    }

    protected IM_ContentObj(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.thumbnail = in.readString();
        this.des = in.readString();
        this.text = in.readString();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<IM_ContentObj> CREATOR = new Parcelable.Creator<IM_ContentObj>() {
        @Override
        public IM_ContentObj createFromParcel(Parcel source) {
            return new IM_ContentObj(source);
        }

        @Override
        public IM_ContentObj[] newArray(int size) {
            return new IM_ContentObj[size];
        }
    };
}
