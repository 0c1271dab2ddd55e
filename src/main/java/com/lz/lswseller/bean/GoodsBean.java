/*
 * Read-only holder for a product's detail data; it has no setters. The list getters return the
 * stored lists themselves, so callers share those instances.
 */
package com.lz.lswseller.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情里的商品信息
 */
public class GoodsBean {
    private String name;//商品名称
    private int charactor;//1现货 其它期货
    private List<CategoryBean> category;//所属分类
    private String cargo_num;//厂商货号
    private String agent_cargo_num;//代理商货号
    private String origin;//产地
    private List<String> images;//商品图片
    private ArrayList<OptionsBean> options;//购买方式
    private List<GoodsColorBean> color;//颜色
    private String description;//图文详情
    private ArrayList<AttributeBean> attributes;//商品属性
    private int goods_type;//商品类型

    public String getName() {
        return name;
    }

    public int getCharactor() {
        return charactor;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public String getCargo_num() {
        return cargo_num;
    }

    public String getAgent_cargo_num() {
        return agent_cargo_num;
    }

    public String getOrigin() {
        return origin;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Returns the stored list, which is null if no options were filled in.
     */
    public ArrayList<OptionsBean> getOptions() {
        return options;
    }

    public List<GoodsColorBean> getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<AttributeBean> getAttributes() {
        return attributes;
    }

    public int getGoods_type() {
        return goods_type;
    }
}
