/*
 * Holds one selectable attribute as id, name, key and value strings plus a local checked flag. It
 * is Parcelable, so it can be passed between screens with its checked state kept.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个可选属性（企业分类、经营模式等），商品属性时为 key/value 一行
 */
public class AttributeBean implements Parcelable {
    private String id;
    private String name;
    private String key;
    private String value;
    private boolean isChecked;//本地选中状态

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public AttributeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.key);
        dest.writeString(this.value);
        // The boolean is written as a byte, 1 or 0, to pair with readByte in the Parcel
        // constructor.
        dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
    }

    protected AttributeBean(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: id, name, key, value, then
        // the checked byte.
        this.id = in.readString();
        this.name = in.readString();
        this.key = in.readString();
        this.value = in.readString();
        // Any nonzero byte reads back as checked.
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<AttributeBean> CREATOR = new Creator<AttributeBean>() {
        @Override
        public AttributeBean createFromParcel(Parcel source) {
            return new AttributeBean(source);
        }

        @Override
        public AttributeBean[] newArray(int size) {
            return new AttributeBean[size];
        }
    };
}
