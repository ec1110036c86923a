package com.calvarix.lubiportal.ui.notification.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification: the module and record it is about, its subject (HTML) and when it was
 * entered.
 */
public class NotificationRecord {

    @SerializedName("module")
    private String module;

    @SerializedName("record_id")
    private String recordId;

    @SerializedName("notification_subject")
    private String notificationSubject;

    @SerializedName("date_entered")
    private String dateEntered;

    public String getModule() {
        return module;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getNotificationSubject() {
        return notificationSubject;
    }

    public String getDateEntered() {
        return dateEntered;
    }
}
