/*
 * Holds one product review together with the seller's reply, and is Parcelable so it can be passed
 * to another screen and back. Only is_replied and reply_content have setters, so a reply can be
 * recorded on the local copy. writeToParcel and the Parcel constructor process all eleven fields
 * in one fixed order, with strings and ints interleaved, and both sides must stay identical.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条商品评价及商家回评
 */
public class GoodsCommentDetailBean implements Parcelable {
    private String comment_id;
    private String username;//评价人
    private String avatar;//评价人头像
    private String content;//评价内容
    /**
     * Written and read as an int, like is_replied; all other fields are strings.
     */
    private int score;//评分
    private String create_time;
    private String comment_create_time;//评价时间
    private int is_replied;//1已回评
    private String reply_content;//回评内容
    private String reply_time;//回评时间
    private String total;//评价总数

    public GoodsCommentDetailBean() {
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getComment_create_time() {
        return comment_create_time;
    }

    public int getIs_replied() {
        return is_replied;
    }

    /**
     * Updates only this object's field; combined with setReply_content it records a reply on the
     * local copy.
     */
    public void setIs_replied(int is_replied) {
        this.is_replied = is_replied;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comment_id);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        // Each writeInt must line up with a readInt at the same place in the constructor; one
        // mismatch shifts every field read after it.
        dest.writeInt(this.score);
        dest.writeString(this.create_time);
        dest.writeString(this.comment_create_time);
        dest.writeInt(this.is_replied);
        dest.writeString(this.reply_content);
        dest.writeString(this.reply_time);
        dest.writeString(this.total);
    }

    /**
     * Reads in exactly the writeToParcel order, with readInt for score and is_replied and
     * readString for the rest.
     */
    protected GoodsCommentDetailBean(Parcel in) {
        this.comment_id = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.score = in.readInt();
        this.create_time = in.readString();
        this.comment_create_time = in.readString();
        this.is_replied = in.readInt();
        this.reply_content = in.readString();
        this.reply_time = in.readString();
        this.total = in.readString();
    }

    /**
     * Parcelable uses this to rebuild single reviews and arrays of them from a Parcel.
     */
    public static final Creator<GoodsCommentDetailBean> CREATOR = new Creator<GoodsCommentDetailBean>() {
        @Override
        public GoodsCommentDetailBean createFromParcel(Parcel source) {
            return new GoodsCommentDetailBean(source);
        }

        @Override
        public GoodsCommentDetailBean[] newArray(int size) {
            return new GoodsCommentDetailBean[size];
        }
    };
}
