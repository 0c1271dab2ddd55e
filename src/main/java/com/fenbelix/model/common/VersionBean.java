package com.fenbelix.model.common;

/**
 * 升级检查
 */
public class VersionBean {
	/**
	 * 是否需要强制升级(true.是,false.否)
	 */
	public boolean needForceUpdate;
	/**
	 * 版本名称
	 */
	public String versionName;
	/**
	 * 是否需要提示(true.是,false.否)
	 */
	public boolean needAert;
	/**
	 * 安装包下载地址
	 */
	public String packageUrl;
	/**
	 * 安装包大小(单位:M)
	 */
	public String packageSize;
	/**
	 * 更新内容(格式:换行分隔)
	 */
	public String[] content;
}
