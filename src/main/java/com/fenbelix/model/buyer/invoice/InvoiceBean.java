/*
 * Two integer flags telling whether normal and VAT invoices are supported by the current invoice
 * settings.
 */
package com.fenbelix.model.buyer.invoice;

public class InvoiceBean {

    /**
     * normalInvoice : 24
     * vatInvoice : 0
     */
    public int normalInvoice;//普通发票是否支持现在发票设置
    public int vatInvoice;//增值税发票是否支持现在发票设置

}
