/*
 * Holds one row that joins a demand with the item given for it. It carries the demand text and
 * status, the chat user, sale and remaining counts, and swatch and large-cargo price ranges with
 * units and display texts.
 */
package com.ls.lswseller.model;

public class GradOrdersListBean {

    public int rootCategoryId;

    public long demandId;

    public int itemId;
    public String name;

    public String demandTitle;

    public String demandDescription;

    public String demandMainPic;
    public String demandPublishTimeText;

    public int demandStatus;
    public String demandStatusText;

    public String imUserId;
    public String imNickName;

    public String replyTimeText;

    public String mainPic;

    public int status;

    public String createTime;

    public int saleCount;

    public int remainCount;

    public String swatchPriceTitle;
    public boolean hasSwatch;
    public boolean hasSpot;
    public boolean hasLargeCargo;
    public boolean hasColorStand;
    public boolean hasFutures;

    /**
     * The numeric min and max prices sit beside the ready-made text fields, and this bean does not
     * build one from the other.
     */
    public double swatchMaxPrice;

    public double swatchMinPrice;

    public String swatchPriceUnit;

    public String swatchMeasurementUnit;

    public String largeCargoPriceTitle;

    public double largeCargoMaxPrice;

    public double largeCargoMinPrice;

    public String largeCargoPriceUnit;

    public String largeCargoMeasurementUnit;

    public String swatchMaxPriceText;

    public String largeCargoPriceText;

    /**
     * viewed is the only read-state flag on the row.
     */
    public boolean viewed;

}
