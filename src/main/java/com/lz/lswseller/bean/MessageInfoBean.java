/*
 * Read-only detail of one message: its text, the ids of the linked demand and order, flags for
 * whether it can be clicked or needs a reply, and a nested sender.
 */
package com.lz.lswseller.bean;

/**
 * 一条消息的详情
 */
public class MessageInfoBean {
    private String id;
    private String content;//消息内容
    private String create_time;
    private String submessage;//附加内容
    /**
     * Java ints default to 0, so a demand or order id that was never set reads as 0.
     */
    private int demand_id;//求购单编号
    private int order_id;//订单编号
    private int is_click;//1可点击查看
    private int is_reply;//0不需回复
    /**
     * Stays null until something sets it, so check it before reading the uid.
     */
    private Sender sender;//发送人

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSubmessage() {
        return submessage;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getIs_click() {
        return is_click;
    }

    public int getIs_reply() {
        return is_reply;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it show up here.
     */
    public Sender getSender() {
        return sender;
    }

    /**
     * 消息发送人，系统消息时 uid 为空
     */
    public static class Sender {
        private String uid;
        private String username;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
