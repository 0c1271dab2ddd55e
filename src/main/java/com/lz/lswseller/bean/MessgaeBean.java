/*
 * One entry in a message list: type, reply status and sender display data. Setters exist only for
 * id and reply status; the other fields are read-only.
 */
package com.lz.lswseller.bean;

/**
 * 消息列表的一条消息
 */
public class MessgaeBean {
    private String id;
    private int type;//1系统 2交易 3供求
    private String content;
    private String create_time;
    private int reply_status;//0未查看 1已查看 2已回复
    private String name;//发送人
    private String avatar;//发送人头像
    private boolean isSaler;//是否卖家发出

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getReply_status() {
        return reply_status;
    }

    /**
     * Expects the codes listed on reply_status (0, 1 or 2); no range check is made.
     */
    public void setReply_status(int reply_status) {
        this.reply_status = reply_status;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSaler() {
        return isSaler;
    }
}
