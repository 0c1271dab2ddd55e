/*
 * Holds a comment summary as six strings, a total and five per-type counts, and makes it
 * Parcelable so it can be passed between Android components. Counts stay as strings; nothing here
 * checks that the five type counts add up to total.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsCommentSumBean implements Parcelable {

	private String total;
	private String type1_num;
	private String type2_num;
	private String type3_num;
	private String type4_num;
	private String type5_num;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes total first and then type1 to type5; the Parcel constructor reads them in that same
	 * order, so both must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.total);
		dest.writeString(this.type1_num);
		dest.writeString(this.type2_num);
		dest.writeString(this.type3_num);
		dest.writeString(this.type4_num);
		dest.writeString(this.type5_num);
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getType1_num() {
		return type1_num;
	}

	public void setType1_num(String type1_num) {
		this.type1_num = type1_num;
	}

	public String getType2_num() {
		return type2_num;
	}

	public void setType2_num(String type2_num) {
		this.type2_num = type2_num;
	}

	public String getType3_num() {
		return type3_num;
	}

	public void setType3_num(String type3_num) {
		this.type3_num = type3_num;
	}

	public String getType4_num() {
		return type4_num;
	}

	public void setType4_num(String type4_num) {
		this.type4_num = type4_num;
	}

	public String getType5_num() {
		return type5_num;
	}

	public void setType5_num(String type5_num) {
		this.type5_num = type5_num;
	}

	/**
	 * Leaves all six counts null until they are set.
	 */
	public GoodsCommentSumBean() {
	}

	protected GoodsCommentSumBean(Parcel in) {
		this.total = in.readString();
		this.type1_num = in.readString();
		this.type2_num = in.readString();
		this.type3_num = in.readString();
		this.type4_num = in.readString();
		this.type5_num = in.readString();
	}

	/**
	 * Static CREATOR that Android uses to rebuild this bean and its arrays from a Parcel through
	 * the protected constructor.
	 */
	public static final Creator<GoodsCommentSumBean> CREATOR = new Creator<GoodsCommentSumBean>() {
		@Override
		public GoodsCommentSumBean createFromParcel(Parcel source) {
			return new GoodsCommentSumBean(source);
		}

		@Override
		public GoodsCommentSumBean[] newArray(int size) {
			return new GoodsCommentSumBean[size];
		}
	};
}
