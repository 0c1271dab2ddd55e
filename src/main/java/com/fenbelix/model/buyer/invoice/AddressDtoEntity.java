/*
 * Holds one address with contact details, ids and names for country, province, city and area, and
 * a default flag. It implements Parcelable so addresses can be passed between components or nested
 * in other parcels. writeToParcel and the protected Parcel constructor share one field order.
 * isHasMobile tells whether a mobile number is present.
 */
package com.fenbelix.model.buyer.invoice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Description:地址实体类
 */
public class AddressDtoEntity implements Parcelable {
    public long id;
    public String name;//收货人姓名
    public String mobile;
    public String tel;//保存的是银行帐号

    public int countryId;
    public String countryName;
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int areaId;
    public String areaName;

    public String address;//默认详细地址
    public String postCode;//默认地址邮编
    public int isDefault;//是否是默认地址
    public String email;

    /**
     * TextUtils.isEmpty treats null and "" the same, so this is true only for a non-empty mobile
     * string.
     */
    public boolean isHasMobile() {
        return !TextUtils.isEmpty(mobile);
    }//用于从服务器取出地址时，判断就是数据还是新数据

    public AddressDtoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.tel);
        dest.writeInt(this.countryId);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.areaId);
        dest.writeString(this.address);
        dest.writeString(this.postCode);
        dest.writeInt(this.isDefault);
        dest.writeString(this.email);
        dest.writeString(this.countryName);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceName);
        dest.writeString(this.areaName);
    }

    /**
     * Reads back in writeToParcel's order. Swapping cityName and provinceName here would put each
     * name in the other's field without any error.
     */
    protected AddressDtoEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.mobile = in.readString();
        this.tel = in.readString();
        this.countryId = in.readInt();
        this.provinceId = in.readInt();
        this.cityId = in.readInt();
        this.areaId = in.readInt();
        this.address = in.readString();
        this.postCode = in.readString();
        this.isDefault = in.readInt();
        this.email = in.readString();
        this.countryName = in.readString();
        this.cityName = in.readString();
        this.provinceName = in.readString();
        this.areaName = in.readString();
    }

    /**
     * Used by Android and by TradeInvoicesBean's readParcelable to rebuild addresses from a
     * parcel.
     */
    public static final Creator<AddressDtoEntity> CREATOR = new Creator<AddressDtoEntity>() {
        @Override
        public AddressDtoEntity createFromParcel(Parcel source) {
            return new AddressDtoEntity(source);
        }

        @Override
        public AddressDtoEntity[] newArray(int size) {
            return new AddressDtoEntity[size];
        }
    };
}
