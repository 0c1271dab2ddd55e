/*
 * Callbacks through which ItemListPresenter delivers the item list and status-change responses to
 * its view.
 */
package com.lz.lswseller.ui.item;

import com.lz.lswseller.bean.item.ItemBaseBean;

public interface ItemListView {
    void onGetItemList(ItemBaseBean itemBean);

    void onUpdateStatusDel(String response);

    void onUpdateStatusUnder(String response);

    void onUpdateStatusSalesIn(String response);
}
