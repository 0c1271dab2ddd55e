/*
 * Carries the attributes of one goods item, such as id, name, image, price and total, quantity
 * with unit, colour, memo and several int flags, and lets it move between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair: the constructor reads values
 * back in exactly the sequence they were written. CREATOR is the hook Android calls to rebuild
 * beans from a Parcel. Accessors store and return values unchanged; no field is validated or
 * derived from another.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsAttributeBean implements Parcelable {
    private String goods_id;//商品id
    private String goods_name;//商品名称
    /**
     * type and goods_type (declared further down) are separate ints; both are written to the
     * Parcel and neither is derived from the other.
     */
    private int type;//商品类型
    private String goods_img;//商品图片地址
    private String goods_price;//商品单价
    private String price_unit;//单价单位
    private String goods_total_price;//购买价格
    private String goods_num;//商品采购数量
    private String num_unit;//数量单位
    private String color_name;//颜色
    private String memo;//备注信息
    private int charactor;//返单模式
    private int status;//该商品显示状态
    private String id;
    private String img_path;
    private String order_num;//下单数量
    private String large_cargo_inventory;//库存量数量
    /**
     * The three has_ fields are ints, not booleans, so any int value is stored and parcelled as
     * is.
     */
    private int has_large_cargo;      //大货
    private int has_swatch;     //衣服款式色卡
    private int has_little_swatch;//料形样片

    //预售期限
    private String shelf_time;
    public String getImg_path() {
        return img_path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public int getHas_large_cargo() {
        return has_large_cargo;
    }

    public void setHas_large_cargo(int has_large_cargo) {
        this.has_large_cargo = has_large_cargo;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getShelf_time() {
        return shelf_time;
    }

    public void setShelf_time(String shelf_time) {
        this.shelf_time = shelf_time;
    }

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

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getNum_unit() {
        return num_unit;
    }

    public void setNum_unit(String num_unit) {
        this.num_unit = num_unit;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getCharactor() {
        return charactor;
    }

    public void setCharactor(int charactor) {
        this.charactor = charactor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves every String null and every int 0; the Parcel constructor below is the other way to
     * build an instance.
     */
    public GoodsAttributeBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getGoods_total_price() {
        return goods_total_price;
    }

    public String getLarge_cargo_inventory() {
        return large_cargo_inventory;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    /**
     * Declared mid-class next to its accessors; it still takes part in parcelling and is written
     * right after img_path.
     */
    private int goods_type;

    public void setLarge_cargo_inventory(String large_cargo_inventory) {
        this.large_cargo_inventory = large_cargo_inventory;
    }

    public void setGoods_total_price(String goods_total_price) {
        this.goods_total_price = goods_total_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * name is a separate field from goods_name; both are parcelled independently.
     */
    private String name;
    public int getHas_swatch() {
        return has_swatch;
    }

    public void setHas_swatch(int has_swatch) {
        this.has_swatch = has_swatch;
    }

    public int getHas_little_swatch() {
        return has_little_swatch;
    }

    public void setHas_little_swatch(int has_little_swatch) {
        this.has_little_swatch = has_little_swatch;
    }
    /**
     * Returning 0 reports that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed sequence that differs from declaration order: goods_type
     * follows img_path, and order_num, shelf_time, name and large_cargo_inventory come last. Any
     * field added here must be added at the same position in the Parcel constructor, or every
     * later read shifts onto the wrong value. Null strings pass through writeString and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeInt(this.type);
        dest.writeString(this.goods_img);
        dest.writeString(this.goods_price);
        dest.writeString(this.price_unit);
        dest.writeString(this.goods_total_price);
        dest.writeString(this.goods_num);
        dest.writeString(this.num_unit);
        dest.writeString(this.color_name);
        dest.writeString(this.memo);
        dest.writeInt(this.charactor);
        dest.writeInt(this.status);
        dest.writeString(this.id);
        dest.writeString(this.img_path);
        // Placed here, not next to type, so the constructor must read goods_type right after
        // img_path.
        dest.writeInt(this.goods_type);
        dest.writeInt(this.has_large_cargo);
        dest.writeInt(this.has_swatch);
        dest.writeInt(this.has_little_swatch);
        dest.writeString(this.order_num);
        dest.writeString(this.shelf_time);
        dest.writeString(this.name);
        dest.writeString(this.large_cargo_inventory);
    }

    /**
     * Reads fields back in the same order writeToParcel wrote them; for example the fourth int
     * read (goods_type) comes after the strings id and img_path. A mismatch in type or order
     * assigns values to the wrong fields.
     */
    protected GoodsAttributeBean(Parcel in) {
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.type = in.readInt();
        this.goods_img = in.readString();
        this.goods_price = in.readString();
        this.price_unit = in.readString();
        this.goods_total_price = in.readString();
        this.goods_num = in.readString();
        this.num_unit = in.readString();
        this.color_name = in.readString();
        this.memo = in.readString();
        this.charactor = in.readInt();
        this.status = in.readInt();
        this.id = in.readString();
        this.img_path = in.readString();
        this.goods_type = in.readInt();
        this.has_large_cargo = in.readInt();
        this.has_swatch = in.readInt();
        this.has_little_swatch = in.readInt();
        // These four trailing strings mirror the last four writeString calls.
        this.order_num = in.readString();
        this.shelf_time = in.readString();
        this.name = in.readString();
        this.large_cargo_inventory = in.readString();
    }

    /**
     * Android needs this static CREATOR field to rebuild GoodsAttributeBean instances and arrays
     * from a Parcel; createFromParcel just delegates to the protected constructor.
     */
    public static final Creator<GoodsAttributeBean> CREATOR = new Creator<GoodsAttributeBean>() {
        @Override
        public GoodsAttributeBean createFromParcel(Parcel source) {
            return new GoodsAttributeBean(source);
        }

        @Override
        public GoodsAttributeBean[] newArray(int size) {
            return new GoodsAttributeBean[size];
        }
    };
}
