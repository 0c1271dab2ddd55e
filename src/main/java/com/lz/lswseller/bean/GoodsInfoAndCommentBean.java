/*
 * Bundles a goods item's basic data, all as strings, with one nested GoodsCommentDetailBean, and
 * makes the whole pair Parcelable. The nested object is written with writeParcelable and read back
 * with readParcelable, so it travels inside the same Parcel after the seven strings. Accessors
 * store and return values, including the comment object, without copying.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInfoAndCommentBean implements Parcelable {
    private String goods_id;
    private String goods_name;
    private String goods_type;
    private String goods_img;
    private String charactor;
    private String agent_cargo_num;
    private String cargo_num;
    /**
     * Starts as a fresh instance so getComment is non-null on a bean built with the no-arg
     * constructor; setComment can still replace it with null.
     */
    private GoodsCommentDetailBean comment = new GoodsCommentDetailBean();

    public GoodsInfoAndCommentBean() {
    }

    /**
     * Field initializers run before this body, so the default comment object is created and then
     * replaced by whatever readParcelable returns. Reads follow the write order: seven strings,
     * then the nested object.
     */
    protected GoodsInfoAndCommentBean(Parcel in) {
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_type = in.readString();
        this.goods_img = in.readString();
        this.charactor = in.readString();
        this.agent_cargo_num = in.readString();
        this.cargo_num = in.readString();
        // The class loader of GoodsCommentDetailBean is passed so the Parcel can locate that class
        // when recreating the nested object.
        this.comment = in.readParcelable(GoodsCommentDetailBean.class.getClassLoader());
    }

    public static final Creator<GoodsInfoAndCommentBean> CREATOR = new Creator<GoodsInfoAndCommentBean>() {
        @Override
        public GoodsInfoAndCommentBean createFromParcel(Parcel in) {
            return new GoodsInfoAndCommentBean(in);
        }

        @Override
        public GoodsInfoAndCommentBean[] newArray(int size) {
            return new GoodsInfoAndCommentBean[size];
        }
    };

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getAgent_cargo_num() {
        return agent_cargo_num;
    }

    public void setAgent_cargo_num(String agent_cargo_num) {
        this.agent_cargo_num = agent_cargo_num;
    }

    public GoodsCommentDetailBean getComment() {
        return comment;
    }

    public void setComment(GoodsCommentDetailBean comment) {
        this.comment = comment;
    }

    public String getCharactor() {
        return charactor;
    }

    public void setCharactor(String charactor) {
        this.charactor = charactor;
    }

    public String getCargo_num() {
        return cargo_num;
    }

    public void setCargo_num(String cargo_num) {
        this.cargo_num = cargo_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_type);
        dest.writeString(this.goods_img);
        dest.writeString(this.charactor);
        dest.writeString(this.agent_cargo_num);
        dest.writeString(this.cargo_num);
        // The nested object is written last, matching its read position in the constructor.
        dest.writeParcelable(this.comment, 0);
    }
}
