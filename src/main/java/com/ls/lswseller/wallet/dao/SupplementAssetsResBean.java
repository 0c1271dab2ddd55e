/*
 * Holds account-detail results as a tree of groups, where each group has its own list of
 * transactions, and lets each level travel through an Android Parcel. Every level writes its
 * fields in a fixed order, and its Parcel constructor reads them back in that same order. Adding
 * or reordering a field therefore means changing both places together. The nested CREATOR fields
 * rebuild each level from a Parcel.
 */
package com.ls.lswseller.wallet.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SupplementAssetsResBean implements Parcelable {
    public ArrayList<AccountDetailsBean> accountDetails;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The untyped writeList records each element's class, so the reading side needs a class
        // loader that can find AccountDetailsBean.
        dest.writeList(this.accountDetails);
    }

    public SupplementAssetsResBean() {
    }

    protected SupplementAssetsResBean(Parcel in) {
        // The list is created before readList fills it, so a null list written on the other side
        // reads back as an empty list, not null.
        this.accountDetails = new ArrayList<>();
        in.readList(this.accountDetails, AccountDetailsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SupplementAssetsResBean> CREATOR = new Parcelable.Creator<SupplementAssetsResBean>() {
        @Override
        public SupplementAssetsResBean createFromParcel(Parcel source) {
            return new SupplementAssetsResBean(source);
        }

        @Override
        public SupplementAssetsResBean[] newArray(int size) {
            return new SupplementAssetsResBean[size];
        }
    };

    public static class AccountDetailsBean implements Parcelable {

        public int id;
        public String name;
        public boolean hasMore;
        public ArrayList<ListBean> list;

        public AccountDetailsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            // hasMore travels as a byte, 1 for true and 0 for false; any nonzero byte reads back
            // as true.
            dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
            // A typed list write stores no class names. createTypedArrayList below rebuilds it
            // through ListBean.CREATOR, and a null list comes back as null.
            dest.writeTypedList(this.list);
        }

        protected AccountDetailsBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.hasMore = in.readByte() != 0;
            this.list = in.createTypedArrayList(ListBean.CREATOR);
        }

        public static final Parcelable.Creator<AccountDetailsBean> CREATOR = new Parcelable.Creator<AccountDetailsBean>() {
            @Override
            public AccountDetailsBean createFromParcel(Parcel source) {
                return new AccountDetailsBean(source);
            }

            @Override
            public AccountDetailsBean[] newArray(int size) {
                return new AccountDetailsBean[size];
            }
        };

        /**
         * One transaction. amount is kept as text and parsed only when displayed, balance is a
         * double, and amountFlow 1 selects the plus sign in the list.
         */
        public static class ListBean implements Parcelable {

            public long id;
            public String tradeType;
            public String amount;
            public double balance;
            public String tradeTime;
            public int amountFlow;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.id);
                dest.writeString(this.tradeType);
                dest.writeString(this.amount);
                dest.writeDouble(this.balance);
                dest.writeString(this.tradeTime);
                dest.writeInt(this.amountFlow);
            }

            public ListBean() {
            }

            protected ListBean(Parcel in) {
                this.id = in.readLong();
                this.tradeType = in.readString();
                this.amount = in.readString();
                this.balance = in.readDouble();
                this.tradeTime = in.readString();
                this.amountFlow = in.readInt();
            }

            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
