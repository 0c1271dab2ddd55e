package com.fenbelix.presenter.common.trad;

/**
 * Trade detail loading and order actions. Every call takes the trade id.
 */
public interface ITradeDetailsPresenter {
    /**
     * 获取订单详情
     *
     * @param tradeId
     */
    void getTradDetails(long tradeId);

    /**
     * 取消订单
     *
     * @param tradId
     */
    void cancel(long tradId);

    /**
     * 确认收货
     *
     * @param tradId
     */
    void confirm(long tradId);

    /**
     * 确认收款
     *
     * @param tradId
     */
    void receivePay(long tradId);

    /**
     * 提醒发货
     *
     * @param tradId
     */
    void notifySellerDeliver(long tradId);

    /**
     * 修改价格
     *
     * @param tradId
     */
    void updatePrice(long tradId, final String payableFee);
}
