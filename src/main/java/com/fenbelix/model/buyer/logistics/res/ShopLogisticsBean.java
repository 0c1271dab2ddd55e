/*
 * Holds a chosen shop logistics option as company id, company name and type id, and carries it
 * between Android components as a Parcelable.
 */
package com.fenbelix.model.buyer.logistics.res;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopLogisticsBean implements Parcelable {
	/**
	 * 物流id
	 */
	public int logisticsCompanyId = 0;
	/**
	 * 物流公司名称
	 */
	public String logisticsCompanyName = "任意物流";
	/**
	 * 物流类型
	 */
	public int logisticsTypeId = 0;

	/**
	 * The public constructor keeps the field defaults, id 0, name "任意物流" and type 0, so an
	 * untouched instance already carries that entry.
	 */
	public ShopLogisticsBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.logisticsCompanyId);
		dest.writeString(this.logisticsCompanyName);
		dest.writeInt(this.logisticsTypeId);
	}

	/**
	 * Field initialisers run before this body, but all three are overwritten here, read in the
	 * same int-string-int order that writeToParcel uses.
	 */
	protected ShopLogisticsBean(Parcel in) {
		this.logisticsCompanyId = in.readInt();
		this.logisticsCompanyName = in.readString();
		this.logisticsTypeId = in.readInt();
	}

	public static final Parcelable.Creator<ShopLogisticsBean> CREATOR = new Parcelable.Creator<ShopLogisticsBean>() {
		@Override
		public ShopLogisticsBean createFromParcel(Parcel source) {
			return new ShopLogisticsBean(source);
		}

		@Override
		public ShopLogisticsBean[] newArray(int size) {
			return new ShopLogisticsBean[size];
		}
	};
}
