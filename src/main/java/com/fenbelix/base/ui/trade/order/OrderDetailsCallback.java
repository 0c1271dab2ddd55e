package com.fenbelix.base.ui.trade.order;

/**
 * Actions that an order view reports to its host; order and shop ids are passed as long values.
 */
public interface OrderDetailsCallback {
  /**
   * 支付订单
   *
   * @param orderId id
   * @param orderPrice 订单价格
   */
  void payOrder(long orderId, float orderPrice);

  /**
   * 发货
   *
   * @param orderId id
   */
  void deliverGoods(long orderId);

  /**
   * 与卖家联系
   *
   * @param shopId shopId
   */
  void onChatButtonClick(long shopId);

  /**
   * 店铺信息
   *
   * @param shopId shopId
   */
  void onShopInfoClick(long shopId);

  /**
   * 物流查询
   *
   * @param orderId id
   */
  void viewLogistics(long orderId);

  /**
   * 查看订单详情
   *
   * @param orderId id
   */
  void onOrderTradItemClick(long orderId);

  /**
   * Asks the host to reload the order list.
   */
  void onRefreshOrderList();
}
