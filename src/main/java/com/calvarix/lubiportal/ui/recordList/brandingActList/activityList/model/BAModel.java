/*
 * Holds one branding activity as Gson reads it from the server's JSON, with each field bound to
 * the key in its @SerializedName. There are no setters or constructor arguments, so values arrive
 * only through Gson's reflection and leave only through the getters. Figures such as quantity,
 * size, amount and the share values stay strings exactly as sent, while month alone is a long.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One branding activity in a get_brandingActivity_listData group. month is the server's section
 * key for the sticky header: day, two-digit month and four-digit year as one number
 * (e.g. 1052024 for 1 May 2024).
 */
public class BAModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("requisition_number")
    @Expose
    private String requisitionNumber;

    @SerializedName("branding_type")
    @Expose
    private String brandingType;

    @SerializedName("sub_type")
    @Expose
    private String subType;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("size")
    @Expose
    private String size;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("dealer_share")
    @Expose
    private String dealerShare;

    /**
     * dealer_share and dealer_share_amt are separate keys, and nothing here derives one from the
     * other.
     */
    @SerializedName("dealer_share_amt")
    @Expose
    private String dealerShareAmount;

    @SerializedName("company_amount")
    @Expose
    private String companyAmount;

    @SerializedName("branding_status")
    @Expose
    private String brandingStatus;

    /**
     * The entry date is kept as the server's string; it is never parsed here.
     */
    @SerializedName("date_entered")
    @Expose
    private String dateEntered;

    /**
     * A JSON document without a month key leaves this at its default of 0.
     */
    @SerializedName("month")
    @Expose
    private long month;

    /**
     * Each String getter returns null when its key was missing from the JSON, so callers must
     * handle null before showing or parsing a value.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRequisitionNumber() {
        return requisitionNumber;
    }

    public String getBrandingType() {
        return brandingType;
    }

    public String getSubType() {
        return subType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSize() {
        return size;
    }

    public String getAmount() {
        return amount;
    }

    public String getDealerShare() {
        return dealerShare;
    }

    public String getDealerShareAmount() {
        return dealerShareAmount;
    }

    public String getCompanyAmount() {
        return companyAmount;
    }

    public String getBrandingStatus() {
        return brandingStatus;
    }

    public String getDateEntered() {
        return dateEntered;
    }

    public long getMonth() {
        return month;
    }
}
