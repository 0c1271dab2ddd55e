/*
 * View callbacks the notification presenter uses to show or hide a page's notification bar.
 */
package com.lz.lswseller.ui.bar;

import com.lz.lswseller.model.NotificationBean;

public interface NotificationBarView {

    void refreshNotification(NotificationBean notificationBean);

    void closeNotification();

}
