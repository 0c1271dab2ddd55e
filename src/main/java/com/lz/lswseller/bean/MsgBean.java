/*
 * Holds message-count values for several categories as strings with plain setters and getters; it
 * is not Parcelable and does no parsing, so callers must convert counts to numbers themselves and
 * handle null or non-numeric text.
 */
package com.lz.lswseller.bean;

public class MsgBean {
	/**
	 * Every count is null until its setter runs, since String fields have no default text.
	 */
	private String unread_num; // 未读消息数量
	private String read_num; // 已读消息数量
	private String reply_num; // 回复消息数量
	private String sys_num; // 系统消息数量
	private String demand_num; // 求购消息数量
	private String trade_num; // 交易提示数量
	/**
	 * The all_ counts are set independently; nothing here derives them from the other counts.
	 */
	private String all_unread_num; // 综合消息中的未读消息数量
	private String all_num; // 综合消息中的总数量

	public String getAll_unread_num() {
		return all_unread_num;
	}

	public void setAll_unread_num(String all_unread_num) {
		this.all_unread_num = all_unread_num;
	}

	public void setUnread_num(String unread_num) {
		this.unread_num = unread_num;
	}

	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}

	public void setReply_num(String reply_num) {
		this.reply_num = reply_num;
	}

	public void setSys_num(String sys_num) {
		this.sys_num = sys_num;
	}

	public void setDemand_num(String demand_num) {
		this.demand_num = demand_num;
	}

	public void setAll_num(String all_num) {
		this.all_num = all_num;
	}

	public void setTrade_num(String trade_num) {
		this.trade_num = trade_num;
	}

	public String getUnread_num() {
		return unread_num;
	}

	public String getRead_num() {
		return read_num;
	}

	public String getReply_num() {
		return reply_num;
	}

	public String getSys_num() {
		return sys_num;
	}

	public String getDemand_num() {
		return demand_num;
	}

	public String getAll_num() {
		return all_num;
	}

	public String getTrade_num() {
		return trade_num;
	}
}
