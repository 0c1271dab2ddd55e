/*
 * Front end for page analytics: each method maps a UI event to an event id and forwards it, with a
 * message and page id, to DataLogStore.postLogInfo. The single instance is created lazily and
 * fetches the log store once. DataLogStore.init must have run before any event is posted.
 */
package com.fenbelix.data.log;

/**
 * 统计页面事件
 */

public final class ViewEventManager {

    private DataLogStore dataLogStore;

    private ViewEventManager() {
        dataLogStore = DataLogStore.newInstance();
    }

    private static ViewEventManager instance;

    public static ViewEventManager getInstance() {
        if (instance == null) instance = new ViewEventManager();
        return instance;
    }

    // 页面点击事件
    public void clickEvent(String msg, String pageId) {
        dataLogStore.postLogInfo(LogCL.EventID.CLICK, msg, pageId);
    }

    // 进入页面
    public void pagerInEvent(String msg, String pageId) {
        dataLogStore.postLogInfo(LogCL.EventID.PAGE_IN, msg, pageId);
    }

    // 离开页面
    public void pagerOutEvent(String msg, String pageId) {
        dataLogStore.postLogInfo(LogCL.EventID.PAGE_OUT, msg, pageId);
    }

    // 页面滑动事件
    public void scrollEvent() {

    }

    /// 客户向商家的提问
    public void imBuyerLog(String sellerId) {
        // Event 3007 with a fixed page id; imSellerLog sends the same event with a different fixed
        // page id, so the two records differ only by page id and message.
        dataLogStore.postLogInfo(3007, sellerId, "100000");
    }

    /// 商家回复客户的提问
    public void imSellerLog(String buyerId) {
        dataLogStore.postLogInfo(3007, buyerId, "200000");
    }

    public void searchEvent(String keyword, String pageId) {
        dataLogStore.postLogInfo(3005, keyword, pageId);
    }

    public void commonEvent(int eventID,String msg,String pageId){
        dataLogStore.postLogInfo(eventID,msg,pageId);
    }
}
