/*
 * Groups the logistics choices for a shop: a self-fetch flag, two KdListBean lists marked 快递 and
 * 物流, and an anyLogistics string, all passed together as one Parcelable.
 */
package com.fenbelix.model.buyer.logistics.res;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopLogisticsListBean implements Parcelable {
	public boolean hasSelfFetch;
	public ArrayList<KdListBean> kdList; //快递
	public ArrayList<KdListBean> wlList; //物流
	public String anyLogistics;

	public ShopLogisticsListBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean travels as one byte, 1 or 0, and the constructor treats any nonzero byte as
		// true.
		dest.writeByte(this.hasSelfFetch ? (byte) 1 : (byte) 0);
		// Each list element is written through KdListBean.writeToParcel and rebuilt with
		// KdListBean.CREATOR, so the nested layout follows KdListBean's field order.
		dest.writeTypedList(kdList);
		dest.writeTypedList(wlList);
		dest.writeString(this.anyLogistics);
	}

	protected ShopLogisticsListBean(Parcel in) {
		this.hasSelfFetch = in.readByte() != 0;
		this.kdList = in.createTypedArrayList(KdListBean.CREATOR);
		this.wlList = in.createTypedArrayList(KdListBean.CREATOR);
		this.anyLogistics = in.readString();
	}

	public static final Parcelable.Creator<ShopLogisticsListBean> CREATOR = new Parcelable.Creator<ShopLogisticsListBean>() {
		@Override
		public ShopLogisticsListBean createFromParcel(Parcel source) {
			return new ShopLogisticsListBean(source);
		}

		@Override
		public ShopLogisticsListBean[] newArray(int size) {
			return new ShopLogisticsListBean[size];
		}
	};
}
