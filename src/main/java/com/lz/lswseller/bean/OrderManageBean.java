/*
 * Parcelable order record that holds scalar fields (id, code, status, prices, unit, payment ints,
 * time, name) plus a nested wuliu object, goods list and address, so it can be passed between
 * Android components as a Parcel. Prices are doubles stored as given, with no rounding or unit
 * handling. The nested objects start as fresh empty instances, so their getters return non-null
 * until a setter replaces them. The Parcel constructor must read fields in the exact order
 * writeToParcel writes them.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description:订单
 */
public class OrderManageBean implements Parcelable {
    /**
     * order_id and order_code are separate Strings, and nothing here ties one to the other.
     */
    private String order_id;
    private String order_code;
    private int order_status;
    private double order_price;//订单价格
    private double need_pay;//需要支付
    private String price_unit;//价格单位
    /**
     * allow_online_pay and pay_type are plain ints with no range check, and an unset instance
     * reports 0.
     */
    private int allow_online_pay;//能否支付
    private String order_time;//订单时间
    private int pay_type;//付款方式

    /**
     * name is declared after the order fields but is written third in the Parcel, between
     * order_code and order_status.
     */
    private String name;
    private OrderListicsBean wuliu = new OrderListicsBean();
    private ArrayList<GoodsAttributeBean> goods = new ArrayList<>();
    private AddressBean address = new AddressBean();


    public OrderManageBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public double getOrder_price() {
        return order_price;
    }

    public void setOrder_price(double order_price) {
        this.order_price = order_price;
    }

    public double getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(double need_pay) {
        this.need_pay = need_pay;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public int getAllow_online_pay() {
        return allow_online_pay;
    }

    public void setAllow_online_pay(int allow_online_pay) {
        this.allow_online_pay = allow_online_pay;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public ArrayList<GoodsAttributeBean> getGoods() {
        return goods;
    }

    public OrderListicsBean getWuliu() {
        return wuliu;
    }

    public void setWuliu(OrderListicsBean wuliu) {
        this.wuliu = wuliu;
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
        // Sequence is three Strings, an int, two doubles, a String, an int, a String, an int, then
        // wuliu, goods and address. For example, if a new String were written after name but not
        // read back, every read from order_status onward would be misaligned.
        dest.writeString(this.order_id);
        dest.writeString(this.order_code);
        dest.writeString(this.name);
        dest.writeInt(this.order_status);
        dest.writeDouble(this.order_price);
        dest.writeDouble(this.need_pay);
        dest.writeString(this.price_unit);
        dest.writeInt(this.allow_online_pay);
        dest.writeString(this.order_time);
        dest.writeInt(this.pay_type);
        // Nested objects are written with flags 0 rather than the incoming flags.
        dest.writeParcelable(this.wuliu, 0);
        dest.writeTypedList(this.goods);
        dest.writeParcelable(this.address, 0);
    }

    protected OrderManageBean(Parcel in) {
        this.order_id = in.readString();
        this.order_code = in.readString();
        this.name = in.readString();
        this.order_status = in.readInt();
        this.order_price = in.readDouble();
        this.need_pay = in.readDouble();
        this.price_unit = in.readString();
        this.allow_online_pay = in.readInt();
        this.order_time = in.readString();
        this.pay_type = in.readInt();
        this.wuliu = in.readParcelable(OrderListicsBean.class.getClassLoader());
        // goods is rebuilt through GoodsAttributeBean.CREATOR to match writeTypedList.
        this.goods = in.createTypedArrayList(GoodsAttributeBean.CREATOR);
        this.address = in.readParcelable(AddressBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to unparcel OrderManageBean instances and arrays.
     */
    public static final Creator<OrderManageBean> CREATOR = new Creator<OrderManageBean>() {
        @Override
        public OrderManageBean createFromParcel(Parcel source) {
            return new OrderManageBean(source);
        }

        @Override
        public OrderManageBean[] newArray(int size) {
            return new OrderManageBean[size];
        }
    };
}
