/*
 * Holds the logged-in user's identity, shop status, phone, session token and IM credentials, and
 * lets the whole record move between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same fourteen fields in the same order, and CREATOR connects that
 * constructor to Android's unparceling.
 */
package com.fenbelix.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户登录信息
 */
public class UserInfoBean implements Parcelable {
	/**
	 * 用户ID
	 */
	public long id;
	/**
	 * 用户名
	 */
	public String userName;
	/**
	 * 用户头像
	 */
	public String avatar;
	/**
	 * 用户类型(1买家,2卖家)
	 */
	public int userType;
	/**
	 * 店铺开通状态(0.未开通,1.待审核,2.待缴费,3.已开通)
	 */
	public int shopStep;
	/**
	 * 是否有店铺信息(true.无,false.有)
	 */
	public boolean hasShop;
	/**
	 * 商铺信息
	 */
	public long shopId;
	/**
	 * 店铺等级
	 */
	public int shopLevel;
	/**
	 * 店铺评分
	 */
	public int shopScore;
	/**
	 * 用户手机号
	 */
	public String mobile;
	/**
	 * IM用户名
	 */
	public String imUserName;
	/**
	 * IM用户密码
	 */
	public String imUserPassword;
	/**
	 * token字段
	 */
	public String token;
	/**
	 * IMtoken字段
	 */
	public String imToken;

	public UserInfoBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the wire layout: a long, two strings, two ints, a byte for hasShop, a
	 * long, two ints and five strings. If, say, shopId were read as an int, its value would be
	 * split and every later read would start at the wrong offset.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.userName);
		dest.writeString(this.avatar);
		dest.writeInt(this.userType);
		dest.writeInt(this.shopStep);
		dest.writeByte(this.hasShop ? (byte) 1 : (byte) 0);
		dest.writeLong(this.shopId);
		dest.writeInt(this.shopLevel);
		dest.writeInt(this.shopScore);
		dest.writeString(this.mobile);
		dest.writeString(this.imUserName);
		dest.writeString(this.imUserPassword);
		dest.writeString(this.token);
		dest.writeString(this.imToken);
	}

	protected UserInfoBean(Parcel in) {
		this.id = in.readLong();
		this.userName = in.readString();
		this.avatar = in.readString();
		this.userType = in.readInt();
		this.shopStep = in.readInt();
		// Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
		this.hasShop = in.readByte() != 0;
		this.shopId = in.readLong();
		this.shopLevel = in.readInt();
		this.shopScore = in.readInt();
		this.mobile = in.readString();
		this.imUserName = in.readString();
		this.imUserPassword = in.readString();
		this.token = in.readString();
		this.imToken = in.readString();
	}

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
