/*
 * Named int constants for the type codes listed on the type field; nothing here checks that type
 * holds one.
 */
package com.lz.lswseller.bean.order;

public class ItemBean {
    public static final int ML_YK = 1;
    public static final int ML_YP = 2;
    public static final int ML_DH = 3;

    public static final int FL_YP = 5;
    public static final int FL_DH = 6;

    public String itemImg ;
    public int type;//1，满拉一口价（摇款），2 满拉一口价(样品)，3，满拉电话议价，5：仿拉一口价（样品），6，仿拉电话议价
}
