/*
 * Process-wide holder of client identity values that HeaderInterceptor reads on every request to
 * build its headers.
 */
package com.fenbelix.network;

public class HeadData {
    private static HeadData instance;

    private HeadData() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so a value
     * written from anywhere is seen by every reader.
     */
    public static HeadData getInstance() {
        if (instance == null) instance = new HeadData();
        return instance;
    }

    // 应用版本
    public String versionName = "";
    // 应用构建号
    public int versionCode;
    /**
     * Has no explicit default, so it is 0 until set and goes out as "0".
     */
    public int appType;
    // 设备Model
    public String deviceModel = "";
    // 设备ID
    public String deviceId = "";
    // 操作系统
    public String platform = "";
    // 操作系统版本
    public String platformVersion = "";
    // 用户token
    public String token = "";
    public String flavor = "";
    // 客户端编号
    public String clientCodeLS = "";
}
