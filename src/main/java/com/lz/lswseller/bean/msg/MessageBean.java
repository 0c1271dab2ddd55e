/*
 * One message with ids linking it to logistics and a trade, plus read status and type codes.
 */
package com.lz.lswseller.bean.msg;

public class MessageBean {
    public String createTime ;
    public long messageId ;
    public long logisticsId ;
    public long tradeId ;
    public String content ;
    public String img ;
    public int status ; // 未读0 已读1
    public int type ; // 1物流消息 2订单消息 3 系统消息
}
