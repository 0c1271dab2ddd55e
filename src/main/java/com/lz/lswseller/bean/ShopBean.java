/*
 * Holds a list of shop items and a hasMore flag; itemList starts null.
 */
package com.lz.lswseller.bean;

import java.util.ArrayList;

public class ShopBean {
    public boolean hasMore;
    public ArrayList<ShopItemBean> itemList;
}
