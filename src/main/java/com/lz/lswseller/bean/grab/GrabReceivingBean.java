/*
 * Holds one page of GrabReceivingListBean rows with total pages, total count and a hasMore flag.
 * The list starts as an empty ArrayList, so a new instance has no null list.
 */
package com.lz.lswseller.bean.grab;

import java.util.ArrayList;
import java.util.List;

public class GrabReceivingBean {
    public List<GrabReceivingListBean> list = new ArrayList<>();
    public int totalPage;
    public int totalCount;
    public boolean hasMore;


    /**
     * One row linking a demand to an item and shop, with four boolean flags; detailInfo starts
     * null.
     */
    public static class GrabReceivingListBean {
        public long demandId;
        public long itemId;
        public String mainPic; //主图
        public long shopId;
        public String shopName; //店铺名称
        public List<String> detailInfo ;
        public int rootCategoryId; //根类目ID
        public int mainCategoryId ;
        public int status; // 商品状态 1在售 2下架
        public boolean hasSpot ;
        public boolean hasFutures ;
        public boolean hasColorStand ;
        public boolean hasDeal ;
    }

}
