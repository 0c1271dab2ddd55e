/*
 * Holds an order summary: fees as doubles, long timestamps, status codes, a TradeLogistics record
 * and the OrderItemBean lines. tradeItemList starts as an empty ArrayList; the other object fields
 * start null.
 */
package com.lz.lswseller.bean.order;

import java.util.ArrayList;

public class OrderBaseBean {

    public int cancelRemainingTime;
    public double couponFee;
    public long createtime;
    /**
     * deliverTime, payTime, receiveTime, shopTradeItemMap and userIp are typed Object, so readers
     * must check type and cast.
     */
    public Object deliverTime;
    public int feeType;
    public long id;
    public boolean isOpen;

    public int logisticsType;
    public String mobileno;
    public double modifyFee;
    public Object payTime;
    public int payTypeId;
    public double payableFee;
    public double paymentFee;
    public double reaminingPayableFee;

    public Object receiveTime;
    public Object shopTradeItemMap;
    public String status;
    public int statusId; //订单状态ID（0等待买家付款，1：延期付款，取消订单，2货到付款退货，-1：订单关闭）
    public double totalFee; //商品总价格
    public long tradeId;
    public TradeLogistics tradeLogistics;
    public long updatetime;
    public long userId;
    public Object userIp;
    public String userName;
    public ArrayList<OrderItemBean> tradeItemList = new ArrayList<>();
}
