/*
 * Holds one demand's full detail: ids, dates, main and secondary category, voice path, contact,
 * purchase quantity and gram weight with their units, title, description, status, rejection type
 * and reason, per-attribute details and image paths. Its only logic is isHasVoice, which derives
 * the voice flag from voicePath.
 */
package com.lz.lswseller.bean.demand;

import android.text.TextUtils;

import java.util.List;

public class DemandDetailBean {

    /**需求Id*/
    public long demandId;
    /**用户Id*/
    public long userId;
    /**编号*/
    public String number;
    /**创建时间*/
    public String createTime;
    /**结束时间*/
    public String closingTime;
    /**根品类ID*/
    public int rootCategoryId;
    /**主品类ID*/
    public int mainCategoryId;
    /**主品类名称*/
    public String mainCategoryName;
    /**副品类ID*/
    public int subMainCategoryId;
    /**副品类名称*/
    public String subMainCategoryName;
    /**语音地址*/
    public String voicePath;
    /**采购时间段*/
    public int timePeriod;
    /**联系方式*/
    public String userContactMobile;
    /**单笔采购数量*/
    public int purchaseQty;
    /**单笔采购数量单位*/
    public String purchaseQtyUnit;
    /**克重*/
    public String gramWeight;
    /**克重单位*/
    public String gramWeightUnit;
    /**需求标题*/
    public String title;
    /**需求描述*/
    public String description;
    /**状态*/
    public int status;
    /**未回复显示未回复，有回复显示已回复*/
    public int hasReply;
    /**需求状态二次封装*/
    public String statusText;
    /**驳回类型*/
    public String refuseTypeName;
    /**驳回原因*/
    public String refuseRemark;
    /**细节(品类中的各个属性)*/
    public List<DetailInfoEntity> detailInfoList;
    /**图片*/
    public List<String> imgPathList;

    /**
     * TextUtils.isEmpty treats a null path and a zero-length path alike, so both give false; any
     * other path gives true.
     */
    public boolean isHasVoice() {
        return !TextUtils.isEmpty(voicePath);
    }


    /**
     * One attribute line: the attribute name, with its value names kept together in a single
     * string.
     */
    public static class DetailInfoEntity{
        /**属性*/
        public String pidName;
        /**属性对应的值*/
        public String vidNames;
    }
}
