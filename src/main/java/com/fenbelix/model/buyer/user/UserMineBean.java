/*
 * Holds the data for a user's own page: cart and message counts, score, background picture, user
 * type, name and avatar, plus a list of layout modules. Each ListEntity module has spec, type,
 * range and title settings and an elementList of tiles; the sample in the class comment shows
 * modules of type 1, 2 and 3, with the type-2 module listing order tiles.
 */
package com.fenbelix.model.buyer.user;

import java.util.List;

public class UserMineBean {
    /**
     * cartNum : 0
     * messageNum : 2
     * list : [{"spec":1,"title":"","topRange":0,"hasTitle":false,"type":1,"elementList":[{"picW":0,"picH":0,"title":"","pic":"","targetUrl":"","num":0}]},{"spec":1,"title":"我的订单","topRange":1,"hasTitle":true,"type":2,"elementList":[{"picW":80,"picH":80,"title":"待付款","pic":"","targetUrl":"android/order?orderType=10","num":0},{"picW":80,"picH":80,"title":"待发货","pic":"","targetUrl":"android/order?orderType=20","num":0},{"picW":80,"picH":80,"title":"待收货","pic":"","targetUrl":"android/order?orderType=30","num":0},{"picW":80,"picH":80,"title":"已完成","pic":"","targetUrl":"android/order?orderType=40","num":0},{"picW":80,"picH":80,"title":"全部","pic":"","targetUrl":"android/order?orderType=0","num":0}]},{"spec":1,"title":"","topRange":0,"hasTitle":false,"type":3,"elementList":[{"picW":80,"picH":80,"title":"优惠券","pic":"","targetUrl":"android/coupon","num":0},{"picW":80,"picH":80,"title":"采购预算","pic":"","targetUrl":"android/budget","num":0},{"picW":80,"picH":80,"title":"我的评论","pic":"","targetUrl":"android/comment","num":0}]}]
     * userScore : 0
     * bgPic : http://203.0.113.10:8001/image/user/default/sample.jpg
     * userType : 1
     */

    public int cartNum;
    public int messageNum;
    public int userScore;
    public String bgPic;
    public int userType;
    /**
     * spec : 1
     * title :
     * topRange : 0
     * hasTitle : false
     * type : 1
     * elementList : [{"picW":0,"picH":0,"title":"","pic":"","targetUrl":"","num":0}]
     */

    public List<ListEntity> list;

    public static class ListEntity {
        public int spec;
        /**
         * title is typed Object; the sample holds strings, including empty ones where hasTitle is
         * false, so readers must check the type before treating it as text.
         */
        public Object title;
        public int topRange;
        public boolean hasTitle;
        public int type;
        /**
         * picW : 0
         * picH : 0
         * title :
         * pic :
         * targetUrl :
         * num : 0
         */

        public List<ElementListEntity> elementList;

        public static class ElementListEntity {
            public int picW;
            public int picH;
            public String title;
            public String pic;
            /**
             * In the sample, the order tiles differ only by title and by an orderType query value
             * inside targetUrl, while num is 0 on every tile.
             */
            public String targetUrl;
            public int num;
        }
    }

    /**
     * userName and avatar are not in the sample above, so that sample alone does not show every
     * field this bean holds.
     */
    public String userName;
    public String avatar;
}
