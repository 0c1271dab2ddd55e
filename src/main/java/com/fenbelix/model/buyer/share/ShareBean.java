/*
 * Carries the title, description text, picture URL and target link for a share.
 */
package com.fenbelix.model.buyer.share;

public class ShareBean {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 描述
	 */
	public String content;
	/**
	 * 图片url
	 */
	public String pic;
	/**
	 * 跳转地址
	 */
	public String targetUrl;
}
