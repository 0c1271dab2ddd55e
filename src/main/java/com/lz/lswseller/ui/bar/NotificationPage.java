/*
 * String page ids for notification bars. Several match the path segments that ParseUrl dispatches
 * on, such as "home", "myShop" and "orderList". Numbered variants add a suffix that counts from 0
 * while the constant names count from 1, so SHOP_ITEM_LIST_1 holds "shopItemList_0".
 */
package com.lz.lswseller.ui.bar;

public final class NotificationPage {

    public static final String HOME = "home";
    public static final String SHOP_ITEM_LIST_1 = "shopItemList_0";
    public static final String SHOP_ITEM_LIST_2 = "shopItemList_1";
    public static final String SHOP_QR_CODE = "myShop";
    public static final String MY_PAGE = "myPage";
    public static final String MESSAGE = "message";
    public static final String GOODS_DETAIL = "goodsDetail";
    public static final String GRAB_ORDER_1 = "grabOrder_0";
    public static final String GRAB_ORDER_2 = "grabOrder_1";
    public static final String GRAB_ORDER_3 = "grabOrder_2";
    public static final String DEMAND_DETAIL_1 = "demandDetail_0";
    public static final String DEMAND_DETAIL_2 = "demandDetail_1";
    public static final String ORDER_DETAIL = "orderDetail";
    public static final String ORDER_LIST = "orderList";

}
