/*
 * Public fields for app version data. versionCode and packageSize are Strings, so callers must
 * parse them before comparing numerically.
 */
package com.lz.lswseller.bean;

public class VersionBean {
    public String createTime;
    public String platform;
    public int appType;
    public String packageUrl;
    public String updateMessage;
    public String versionName;
    public String packageName;
    public String versionCode;
    public String packageSize;
    public String lowestPlatformVersion;
    public String appName;
    public boolean needForceUpdate;
}
