package com.calvarix.lubiportal.ui.recordList.dealerdoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pending order from the biz_get_pending_orders entry_list. month is the server's section key
 * for the sticky header: the month digits followed by the four-digit year (e.g. 32024).
 */
public class PendingOrderModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("order_note_no")
    @Expose
    private String orderNoteNo;

    @SerializedName("order_date")
    @Expose
    private String orderDate;

    @SerializedName("order_qty")
    @Expose
    private String orderQty;

    @SerializedName("month")
    @Expose
    private long month;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderNoteNo() {
        return orderNoteNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public long getMonth() {
        return month;
    }
}
