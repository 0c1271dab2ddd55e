/*
 * Public mutable fields holding the title, text, picture and target URL to share.
 */
package com.lz.lswseller.bean;

/**
 * Description:分享url
 */
public class ShareBean {
	public String title;
	public String content;
	public String pic;
	public String targetUrl;
}
