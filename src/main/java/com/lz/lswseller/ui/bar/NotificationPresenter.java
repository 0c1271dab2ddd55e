/*
 * Links a NotificationBarView to two request cases: one fetches the notification for a page, and
 * one closes a notification. getNotification sets the page name and then executes the fetch, and a
 * response whose success is true is passed to refreshNotification. closeNotification sets the id
 * and page id and executes the close, and its response hides the bar. Messages, errors and
 * completion are ignored in both cases.
 */
package com.lz.lswseller.ui.bar;

import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.NotificationCloseCase;
import com.lz.lswseller.data.store.NotificationGetCase;
import com.lz.lswseller.model.NotificationBean;

public class NotificationPresenter {

    private final NotificationBarView mUniversalBarView;
    private final NotificationGetCase notificationGetCase;
    private final NotificationCloseCase mNotificationCloseCase;

    public NotificationPresenter(NotificationBarView universalBarView) {
        this.mUniversalBarView = universalBarView;
        // The callback fields are assigned by their initializers before this constructor body
        // runs, so both cases receive non-null callbacks.
        this.notificationGetCase = new NotificationGetCase(notificationBeanResponseCallback);
        this.mNotificationCloseCase = new NotificationCloseCase(notificationCloseCallback);
    }

    public void getNotification(String pageId) {
        notificationGetCase.setPageName(pageId);
        notificationGetCase.execute();
    }

    public void closeNotification(int id, String pageId) {
        mNotificationCloseCase.setParams(id, pageId);
        mNotificationCloseCase.execute();
    }

    private ResponseCallback<NotificationBean> notificationBeanResponseCallback = new ResponseCallback<NotificationBean>() {
        @Override
        public void onResponse(NotificationBean notificationBean) {
            // A response with success false leaves the bar untouched.
            if (notificationBean.success) {
                mUniversalBarView.refreshNotification(notificationBean);
            }
        }

        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onCompleted() {

        }
    };

    private ResponseCallback<Void> notificationCloseCallback = new ResponseCallback<Void>() {
        @Override
        public void onResponse(Void aVoid) {
            mUniversalBarView.closeNotification();
        }

        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onCompleted() {

        }
    };

}
