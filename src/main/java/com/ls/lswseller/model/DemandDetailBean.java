/*
 * Holds the full data for one purchase demand: text, images, voice, quantity, category, review
 * status and chat options. Only isHasVoice is derived; every other member is a plain field.
 */
package com.ls.lswseller.model;

import android.text.TextUtils;

import java.util.List;

public class DemandDetailBean {

    public long demandId;
    public String title;
    public String voicePath;

    public long userId;

    public long pv;

    public String publishTimeText;

    public String createTime;

    public String description;

    public String imAvatar;

    public String imNickName;

    public String imUserId;

    public String number;

    public String gramWeight;

    public String gramWeightUnit;
    public int subMainCategoryId;

    public int rootCategoryId;

    /**
     * Image paths are kept in server order, and the list may be null if absent.
     */
    public List<String> imgPathList;

    public int purchaseQty;
    // 采购数量单位

    public String purchaseQtyUnit;

    public int timePeriod;

    public List<DetailInfoEntity> detailInfoList;

    public String refuseRemark;

    public String refuseTypeName;

    public int status;

    public String statusText;

    public String mainCategoryName;
    // 子分类

    public String subMainCategoryName;

    // 是否有回复

    public int hasReply;

    public int mainCategoryId;

    // 截止时间

    public String closingTime;

    /**
     * 是否有语音
     */
    public boolean isHasVoice() {
        // True only when voicePath is neither null nor empty; no other field is looked at.
        return !TextUtils.isEmpty(voicePath);
    }

    public String userContactMobile;

    /**
     * Pairs a property name with its value names for display. It has the same shape as
     * DetailInfoListBean but is not Parcelable.
     */
    public static class DetailInfoEntity {

        public String pidName;

        public String vidNames;

    }


    /**
     * canChat and chatTip are separate fields, and this bean does not set one from the other.
     */
    public boolean canChat;

    public String chatTip;
}
