package com.calvarix.lubiportal.ui.recordList.dealerdoc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One dispatch (invoice) from the biz_get_dispatch_details entry_list. month is the server's
 * section key for the sticky header: day, two-digit month and four-digit year as one number
 * (e.g. 1052024 for 1 May 2024).
 */
public class DispatchOrderModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("invoice_no")
    @Expose
    private String invoiceNo;

    @SerializedName("invoice_date")
    @Expose
    private String invoiceDate;

    @SerializedName("trans_name")
    @Expose
    private String transName;

    @SerializedName("trans_no")
    @Expose
    private String transNo;

    @SerializedName("month")
    @Expose
    private long month;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getTransName() {
        return transName;
    }

    public String getTransNo() {
        return transNo;
    }

    public long getMonth() {
        return month;
    }
}
