/*
 * Describes one carrier entry (id, code, name, phone, type, logo) that can be passed between
 * Android components as a Parcelable.
 */
package com.fenbelix.model.buyer.logistics.res;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:快递公司
 */
public class KdListBean implements Parcelable {
	/**
	 * 物流id
	 */
	public int id;
	/**
	 * 物流简码
	 */
	public String code;
	/**
	 * 快递公司名称
	 */
	public String name;
	/**
	 * 快递公司电话
	 */
	public String tel;
	/**
	 * 类型(1.快递,2.物流)
	 */
	public int type;
	/**
	 * 快递公司logo
	 */
	public String img;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the six fields in a fixed order; the Parcel constructor reads them back in exactly
	 * this order and type, so adding or reordering a field means changing both, or every later
	 * value is read from the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.code);
		dest.writeString(this.name);
		dest.writeString(this.tel);
		dest.writeInt(this.type);
		dest.writeString(this.img);
	}

	public KdListBean() {
	}

	protected KdListBean(Parcel in) {
		this.id = in.readInt();
		this.code = in.readString();
		this.name = in.readString();
		this.tel = in.readString();
		this.type = in.readInt();
		this.img = in.readString();
	}

	public static final Parcelable.Creator<KdListBean> CREATOR = new Parcelable.Creator<KdListBean>() {
		@Override
		public KdListBean createFromParcel(Parcel source) {
			return new KdListBean(source);
		}

		@Override
		public KdListBean[] newArray(int size) {
			return new KdListBean[size];
		}
	};
}
