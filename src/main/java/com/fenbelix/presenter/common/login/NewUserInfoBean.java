/*
 * Holds the user account, shop and IM details returned by SMS login, and carries them between
 * Android components as a Parcelable. Gson fills the public fields by name, and the login
 * presenter then sets message itself. writeToParcel and the Parcel constructor must handle every
 * field in the same order and with matching types, because Parcel data has no field names; the
 * nested RiskHintBean follows the same rule.
 */
package com.fenbelix.presenter.common.login;

import android.os.Parcel;
import android.os.Parcelable;

public class NewUserInfoBean implements Parcelable {
    public String token;
    public String signToken;
    /**
     * The login presenter overwrites this with the server's response message after parsing.
     */
    public String message;
    public long id;
    public long userId;
    public String userName;
    public String imUserName;
    public String imUserPassword;
    public String imToken;
    public String imNickName;
    public String avatar;
    public String imAvatar;
    public String mobile;
    public int userType;
    public int shopId;
    public boolean hasShop;
    public int shopStep;
    public int shopScore;
    public int shopLevel;
    public boolean isGrayLevel;

    public RiskHintBean riskHint;

    /**
     * Nested Parcelable for the riskHint object; its three strings are written and read in the
     * order title, pic, describe.
     */
    public static class RiskHintBean implements Parcelable {
        public String title;
        public String pic;
        public String describe;

        @Override
        public int describeContents() {
            // Zero means no file descriptors are carried.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.pic);
            dest.writeString(this.describe);
        }

        public RiskHintBean() {
        }

        /**
         * Reads in the same order writeToParcel wrote; reordering either side shifts every later
         * value.
         */
        protected RiskHintBean(Parcel in) {
            this.title = in.readString();
            this.pic = in.readString();
            this.describe = in.readString();
        }

        public static final Parcelable.Creator<RiskHintBean> CREATOR = new Parcelable.Creator<RiskHintBean>() {
            @Override
            public RiskHintBean createFromParcel(Parcel source) {
                return new RiskHintBean(source);
            }

            @Override
            public RiskHintBean[] newArray(int size) {
                return new RiskHintBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here differs from the field declaration order and is mirrored exactly in the
        // Parcel constructor, for example id then userId, both as longs.
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeInt(this.userType);
        dest.writeInt(this.shopStep);
        // Booleans are written as one byte, 1 for true and 0 for false, and are read back as byte
        // != 0.
        dest.writeByte(this.hasShop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shopId);
        dest.writeInt(this.shopLevel);
        dest.writeInt(this.shopScore);
        dest.writeString(this.mobile);
        dest.writeString(this.imUserName);
        dest.writeString(this.imUserPassword);
        dest.writeString(this.token);
        dest.writeByte(this.isGrayLevel ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        // writeParcelable records the class name before the data, so a null riskHint is handled as
        // well and reads back as null.
        dest.writeParcelable(this.riskHint, flags);
        dest.writeString(this.imToken);
        dest.writeString(this.imNickName);
        dest.writeString(this.imAvatar);
        dest.writeString(this.signToken);
    }

    public NewUserInfoBean() {
    }

    protected NewUserInfoBean(Parcel in) {
        this.id = in.readLong();
        this.userId = in.readLong();
        this.userName = in.readString();
        this.avatar = in.readString();
        this.userType = in.readInt();
        this.shopStep = in.readInt();
        this.hasShop = in.readByte() != 0;
        this.shopId = in.readInt();
        this.shopLevel = in.readInt();
        this.shopScore = in.readInt();
        this.mobile = in.readString();
        this.imUserName = in.readString();
        this.imUserPassword = in.readString();
        this.token = in.readString();
        this.isGrayLevel = in.readByte() != 0;
        this.message = in.readString();
        // The RiskHintBean class loader lets readParcelable resolve the nested class by name.
        this.riskHint = in.readParcelable(RiskHintBean.class.getClassLoader());
        this.imToken = in.readString();
        this.imNickName = in.readString();
        this.imAvatar = in.readString();
        this.signToken = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NewUserInfoBean> CREATOR = new Parcelable.Creator<NewUserInfoBean>() {
        @Override
        public NewUserInfoBean createFromParcel(Parcel source) {
            return new NewUserInfoBean(source);
        }

        @Override
        public NewUserInfoBean[] newArray(int size) {
            return new NewUserInfoBean[size];
        }
    };
}
