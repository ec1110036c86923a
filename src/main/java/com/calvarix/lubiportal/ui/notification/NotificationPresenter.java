/*
 * Operations the notification screen asks of its presenter: wiring the list, loading pages, and
 * reading the accumulated notifications, the request parameters and whether more records remain.
 */
package com.calvarix.lubiportal.ui.notification;

import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.notification.model.ModelNotification;

public interface NotificationPresenter<V extends NotificationView> extends BasePresenter<V> {

    void doGetNotificationList();

    void setListAdapter();

    NotificationListAdapter getNotificationListAdapter();

    ModelNotification getNotifications();

    String getParams();

    boolean isHasMoreData();
}
