package com.fenbelix.data.log;

public class LogRequestBody {
    /**
     * Gson uses these field names as the JSON keys, so renaming one changes what the log server
     * receives. userId is boxed, and Gson omits it when null.
     */
    public static class Data {
        public String logTime; // log记录的时间
        public int eventID;// 事件编号
        public int channelID;// 频道编號
        public String pageId;// 页面编号
        public int sourceId;// 来源编号 android => 3
        public Long userId;// 用户编号
        public String deviceId;// 设备UUID
        public String message;// 内容
        public int appType;// app类型
        public String imei;// imei
        public String appVersion;// 版本号
        public String flavor;// 渠道标识
        public String clientCodeLS; // 渠道标识
    }

    public Data data;
}
