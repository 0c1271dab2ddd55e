/*
 * A list of ItemBean rows and a hasMore flag; itemList starts null.
 */
package com.lz.lswseller.bean.item;

import java.util.List;

public class ItemBaseBean {
    public List<ItemBean> itemList;
    public boolean hasMore;
}
