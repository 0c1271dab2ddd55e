/*
 * Callbacks that MyStorePresenter uses to deliver the loaded store profile and the result of an
 * edit.
 */
package com.ls.lswseller.open_shop;

import com.ls.lswseller.model.MyStoreBean;
import com.fenbelix.view.HintView;

interface MyStoreView extends HintView {
    void onGetStoreInfo(MyStoreBean bean);

    void onEditShopInfo(boolean b);
}
