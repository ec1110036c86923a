package com.calvarix.lubiportal.ui.recordList.dealerdoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One work order from the biz_get_work_order entry_list. month is the server's section key for
 * the sticky header: the month digits followed by the four-digit year (e.g. 72023 for July 2023).
 */
public class WorkOrderModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("order_no")
    @Expose
    private String orderNo;

    @SerializedName("order_date")
    @Expose
    private String orderDate;

    @SerializedName("schedule_date")
    @Expose
    private String scheduleDate;

    @SerializedName("month")
    @Expose
    private long month;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public long getMonth() {
        return month;
    }
}
