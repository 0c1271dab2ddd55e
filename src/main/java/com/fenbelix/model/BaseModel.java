/*
 * Holds client and device details, such as version, terminal type, model, OS version and device
 * id, beside an untyped data payload.
 */
package com.fenbelix.model;

public class BaseModel {

    public String clientCodeLS = "";
    public int versionCode;//版本号
    public String appVersion;//appVersion版本名称
    public int appType;//appType终端类型：1IOS、2Android、3网页端
    public String platform;//android硬件型号
    public String platformVersion;//android版本号
    public String deviceModel;//android型号
    public String deviceId;//deviceId设备唯一ID
    public Object data;

}
