package com.calvarix.lubiportal.ui.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the get_notification_list answer: the total count (sent as text) and one page of
 * notification records. The record list starts empty so pages can be appended to it.
 */
public class ModelNotification {

    @SerializedName("total_notification_count")
    private String totalNotificationCount;

    @SerializedName("records")
    private ArrayList<NotificationRecord> notificationRecords = new ArrayList<>();

    public String getTotalNotificationCount() {
        return totalNotificationCount;
    }

    public void setTotalNotificationCount(String totalNotificationCount) {
        this.totalNotificationCount = totalNotificationCount;
    }

    public ArrayList<NotificationRecord> getNotificationRecords() {
        return notificationRecords;
    }
}
