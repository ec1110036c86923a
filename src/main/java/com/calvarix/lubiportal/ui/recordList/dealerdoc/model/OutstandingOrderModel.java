package com.calvarix.lubiportal.ui.recordList.dealerdoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One outstanding bill from the biz_get_outstanding_orders entry_list. month is the server's
 * section key for the sticky header: the month digits followed by the four-digit year.
 */
public class OutstandingOrderModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("bill_no")
    @Expose
    private String billNo;

    @SerializedName("bill_date")
    @Expose
    private String billDate;

    @SerializedName("due_date")
    @Expose
    private String dueDate;

    @SerializedName("out_amt")
    @Expose
    private String outAmt;

    @SerializedName("vender_name")
    @Expose
    private String venderName;

    @SerializedName("month")
    @Expose
    private long month;

    public String getId() {
        return id;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getOutAmt() {
        return outAmt;
    }

    public String getVenderName() {
        return venderName;
    }

    public long getMonth() {
        return month;
    }
}
