/*
 * Holds a user account record and makes it Parcelable so it can travel inside Android Intents and
 * Bundles. writeToParcel flattens the fields in one fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The two must stay
 * in step: a field added, removed or reordered in one must change identically in the other, or
 * every later field is read from the wrong bytes.
 */
package com.lz.lswseller.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    public long id;
    public String userName;
    public String userPassword;
    public String email;
    public String mobile;
    public boolean ischeckemail;
    public boolean ischeckmobile;
    public String avatar;
    public String regIp;
    public long regTime;
    public String lastLoginip;
    public long lastLogintime;
    public int platform;
    public int validity;
    public String createId;
    public String updateId;
    public long createtime;
    public int userType;
    public long updatetime;
    public int shopStep;
    public int userScore;
    public String checkedMobile;
    public long shopId;
    public int shopLevel;
    public int shopScore;
    public String imUserName;
    public String imUserPassword;

    /**
     * Leaves every field at its default of 0, false or null.
     */
    public UserInfoBean() {
    }


    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.userPassword);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        // Booleans go out as a single byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.ischeckemail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ischeckmobile ? (byte) 1 : (byte) 0);
        dest.writeString(this.avatar);
        dest.writeString(this.regIp);
        dest.writeLong(this.regTime);
        dest.writeString(this.lastLoginip);
        dest.writeLong(this.lastLogintime);
        dest.writeInt(this.platform);
        dest.writeInt(this.validity);
        dest.writeString(this.createId);
        dest.writeString(this.updateId);
        dest.writeLong(this.createtime);
        dest.writeInt(this.userType);
        dest.writeLong(this.updatetime);
        dest.writeInt(this.shopStep);
        dest.writeInt(this.userScore);
        dest.writeString(this.checkedMobile);
        dest.writeLong(this.shopId);
        dest.writeInt(this.shopLevel);
        dest.writeInt(this.shopScore);
        dest.writeString(this.imUserName);
        dest.writeString(this.imUserPassword);
    }

    /**
     * Must read each field with the same type writeToParcel used at that step; reading an int
     * where a long was written, for instance, misaligns everything after it.
     */
    protected UserInfoBean(Parcel in) {
        this.id = in.readLong();
        this.userName = in.readString();
        this.userPassword = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.ischeckemail = in.readByte() != 0;
        this.ischeckmobile = in.readByte() != 0;
        this.avatar = in.readString();
        this.regIp = in.readString();
        this.regTime = in.readLong();
        this.lastLoginip = in.readString();
        this.lastLogintime = in.readLong();
        this.platform = in.readInt();
        this.validity = in.readInt();
        this.createId = in.readString();
        this.updateId = in.readString();
        this.createtime = in.readLong();
        this.userType = in.readInt();
        this.updatetime = in.readLong();
        this.shopStep = in.readInt();
        this.userScore = in.readInt();
        this.checkedMobile = in.readString();
        this.shopId = in.readLong();
        this.shopLevel = in.readInt();
        this.shopScore = in.readInt();
        this.imUserName = in.readString();
        this.imUserPassword = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR and uses it to rebuild single instances
     * and arrays, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
