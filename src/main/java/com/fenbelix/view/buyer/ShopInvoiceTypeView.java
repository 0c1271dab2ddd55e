/*
 * Extends HintView with one callback that delivers an InvoiceBean.
 */
package com.fenbelix.view.buyer;

import com.fenbelix.model.buyer.invoice.InvoiceBean;
import com.fenbelix.view.HintView;

/**
 * 商铺发票类型
 */
public interface ShopInvoiceTypeView extends HintView {
    void getShopInvoiceType(InvoiceBean data);
}
