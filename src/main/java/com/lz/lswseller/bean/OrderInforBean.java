/*
 * Parcelable bundle of an OrderManageBean, an OrderListicsBean (wuliu), a goods list and an
 * AddressBean, so the whole set can pass between Android components in one Parcel. Each field
 * starts as a fresh empty object, so getters return non-null until a setter replaces the value.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderInforBean implements Parcelable {

    private OrderManageBean order = new OrderManageBean();
    private OrderListicsBean wuliu = new OrderListicsBean();
    private ArrayList<GoodsAttributeBean> goods = new ArrayList<GoodsAttributeBean>();
    private AddressBean address = new AddressBean();

    public OrderInforBean() {
    }

    public OrderManageBean getOrder() {
        return order;
    }

    public void setOrder(OrderManageBean order) {
        this.order = order;
    }

    public OrderListicsBean getWuliu() {
        return wuliu;
    }

    public void setWuliu(OrderListicsBean wuliu) {
        this.wuliu = wuliu;
    }

    public ArrayList<GoodsAttributeBean> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GoodsAttributeBean> goods) {
        this.goods = goods;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is order, wuliu, goods, address, and the Parcel constructor reads in exactly
        // this sequence, so a new field must be added to both at the same position.
        dest.writeParcelable(this.order, 0);
        dest.writeParcelable(this.wuliu, 0);
        dest.writeTypedList(this.goods);
        dest.writeParcelable(this.address, 0);
    }

    protected OrderInforBean(Parcel in) {
        this.order = in.readParcelable(OrderManageBean.class.getClassLoader());
        this.wuliu = in.readParcelable(OrderListicsBean.class.getClassLoader());
        // goods is rebuilt through GoodsAttributeBean.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.goods = in.createTypedArrayList(GoodsAttributeBean.CREATOR);
        this.address = in.readParcelable(AddressBean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR field by name when unparceling.
     */
    public static final Creator<OrderInforBean> CREATOR = new Creator<OrderInforBean>() {
        @Override
        public OrderInforBean createFromParcel(Parcel source) {
            return new OrderInforBean(source);
        }

        @Override
        public OrderInforBean[] newArray(int size) {
            return new OrderInforBean[size];
        }
    };
}
