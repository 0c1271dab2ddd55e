/*
 * Parcelable holder for four scores and a list of per-goods comment entries. Each score is kept as
 * a String exactly as set, so any numeric use needs parsing by the caller. The Parcel constructor
 * reads the four score strings and then the goods list in the same order that writeToParcel writes
 * them.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderSellerCommentBean implements Parcelable {
    private String goods_score;
    private String service_score;
    private String logistics_score;
    private String score;
    /**
     * Starts as an empty list. getGoods returns this same list object, so changes made through it
     * alter the bean, and setGoods stores the reference it is given.
     */
    private List<GoodsInfoAndCommentBean> goods = new ArrayList<>();


    public OrderSellerCommentBean() {
    }


    protected OrderSellerCommentBean(Parcel in) {
        this.goods_score = in.readString();
        this.service_score = in.readString();
        this.logistics_score = in.readString();
        this.score = in.readString();
        // Rebuilt with GoodsInfoAndCommentBean.CREATOR, matching writeTypedList in writeToParcel.
        this.goods = in.createTypedArrayList(GoodsInfoAndCommentBean.CREATOR);
    }

    public static final Creator<OrderSellerCommentBean> CREATOR = new Creator<OrderSellerCommentBean>() {
        @Override
        public OrderSellerCommentBean createFromParcel(Parcel source) {
            return new OrderSellerCommentBean(source);
        }

        @Override
        public OrderSellerCommentBean[] newArray(int size) {
            return new OrderSellerCommentBean[size];
        }
    };

    public String getGoods_score() {
        return goods_score;
    }

    public void setGoods_score(String goods_score) {
        this.goods_score = goods_score;
    }

    public String getService_score() {
        return service_score;
    }

    public List<GoodsInfoAndCommentBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfoAndCommentBean> goods) {
        this.goods = goods;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public void setLogistics_score(String logistics_score) {
        this.logistics_score = logistics_score;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay goods_score, service_score, logistics_score, score, goods to match the
        // Parcel constructor.
        dest.writeString(this.goods_score);
        dest.writeString(this.service_score);
        dest.writeString(this.logistics_score);
        dest.writeString(this.score);
        dest.writeTypedList(this.goods);
    }


}
