/*
 * Contract for requesting a shop's invoice type by shop id.
 */
package com.fenbelix.presenter.buyer.trade;

public interface IShopInvoiceTypePresenter {

    void shopInvoiceType(long shopId);

}
