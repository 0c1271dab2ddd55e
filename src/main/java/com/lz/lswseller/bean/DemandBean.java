/*
 * Read-only holder for one purchase request in the demand list. Its fields have no setters here
 * and are only read through the getters.
 */
package com.lz.lswseller.bean;

/**
 * 求购列表的一条求购
 */
public class DemandBean {
    private String img_path;//图片
    private int goods_type;//1面料 2辅料
    private String descrip;//描述
    private String create_time;//发布时间
    private String view_num;//浏览次数
    private String voice_path;//语音

    public String getImg_path() {
        return img_path;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getView_num() {
        return view_num;
    }

    public String getVoice_path() {
        return voice_path;
    }
}
