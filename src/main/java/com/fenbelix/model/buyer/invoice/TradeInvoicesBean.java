/*
 * Holds the invoice choice for a trade, namely the shop and VAT ids, the invoice type, content or
 * tax details, and an optional delivery address. It implements Parcelable so it can pass between
 * components. The nested AddressDtoEntity is written as its own parcelable inside this parcel, so
 * both classes' parcel formats must stay consistent.
 */
package com.fenbelix.model.buyer.invoice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:发票信息
 */
public class TradeInvoicesBean implements Parcelable {
    public long shopId;
    public long vatId;

    public AddressDtoEntity addressDto;//如果是纸质发票，则需选择一个地址,如果选了地址则自动以地址为发票信息

    //普通发票和增值税都有的
    //-- 普通发票 --//
    // 1普通发票 2增值税专用（add--》）
    public int invoiceType;// "0": 不开发票, "1": "普通发票", "2": "增值税发票";

    /**
     * 发票信息
     * 1.开发票  兼容正常发票，增值税发票
     * 普通发票{invoiceType（is not null）,invoiceContent（is not null）}，addressDto(null)
     * 增值税发票 {}，addressDto(is not null)
     */
    public String invoiceContent; //发票内容 （普通发票）
    public String payIdentifier;//纳税识别号  必填（增值税）


    //-- 增值税发票 --//
    public String bank;//开户银行  必填（增值税）
    public String bankAccount;//银行帐户  必填（增值税）
    public String companyName;//单位名称  必填（增值税）
    public String regAddress;//注册地址  必填（增值税）

    public TradeInvoicesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank);
        dest.writeString(this.bankAccount);
        dest.writeString(this.companyName);
        dest.writeString(this.invoiceContent);
        dest.writeInt(this.invoiceType);
        dest.writeString(this.payIdentifier);
        dest.writeString(this.regAddress);
        dest.writeLong(this.shopId);
        // Nests the address's own parcel here. Flags 0 writes it with no special return-value
        // handling.
        dest.writeParcelable(this.addressDto, 0);
        dest.writeLong(this.vatId);
    }

    protected TradeInvoicesBean(Parcel in) {
        this.bank = in.readString();
        this.bankAccount = in.readString();
        this.companyName = in.readString();
        this.invoiceContent = in.readString();
        this.invoiceType = in.readInt();
        this.payIdentifier = in.readString();
        this.regAddress = in.readString();
        this.shopId = in.readLong();
        // The address class's loader is passed so readParcelable can find AddressDtoEntity and its
        // CREATOR when rebuilding the nested object.
        this.addressDto = in.readParcelable(AddressDtoEntity.class.getClassLoader());
        this.vatId = in.readLong();
    }

    public static final Creator<TradeInvoicesBean> CREATOR = new Creator<TradeInvoicesBean>() {
        @Override
        public TradeInvoicesBean createFromParcel(Parcel source) {
            return new TradeInvoicesBean(source);
        }

        @Override
        public TradeInvoicesBean[] newArray(int size) {
            return new TradeInvoicesBean[size];
        }
    };
}
