package com.fenbelix.model.buyer.trade.req;

/**
 * 订单新增修改参数
 */
public class TradeAddData {
}
