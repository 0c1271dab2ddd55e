/*
 * Holds one row of the demand list: id, status text, time-left message, dates, category names,
 * description, images, voice path, and read and checked flags.
 */
package com.lz.lswseller.bean.demand;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 *Description:我的需求——需求列表
 */
public class DemandItemBean {

    public long demandId;

    public String status;

    public String timeLeftMessage;

    /**
     * Derived from voicePath rather than stored; a null or empty path gives false.
     */
    public boolean isHasVoice() {
        return !TextUtils.isEmpty(voicePath);
    }

    public String createTime;

    public ArrayList<String> categoryList;

    public String categoryMsg;

    public String description;

    public String closingTime;

    public ArrayList<String> imgPathList;

    public String voicePath;

    public int rootCategoryId;

    public boolean isChecked;

    public int hasRead;
}
