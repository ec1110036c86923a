/*
 * Holds one branding activity row as Gson reads it, with the field bound to each JSON key by
 * @SerializedName and read back only through getters. The three date fields give the date recorded
 * for each status step, kept as the server's strings.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One branding activity row of a BAListModel, with the dates on which it reached each status.
 */
public class NameValueList {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("branding_status")
    @Expose
    private String brandingStatus;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("size")
    @Expose
    private String size;

    /**
     * The JSON key branding_type is read into a field named type, so getType is the getter that
     * returns the branding type.
     */
    @SerializedName("branding_type")
    @Expose
    private String type;

    /**
     * The three status dates are plain strings with no parsing. Any key the server leaves out
     * stays null.
     */
    @SerializedName("completed_date")
    @Expose
    private String completedDate;

    @SerializedName("approve_date_ho")
    @Expose
    private String approveDateHo;

    @SerializedName("in_review_date")
    @Expose
    private String inReviewDate;

    /**
     * There are no setters, so these values change only when Gson reads a new response into a new
     * object.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrandingStatus() {
        return brandingStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public String getApproveDateHo() {
        return approveDateHo;
    }

    public String getInReviewDate() {
        return inReviewDate;
    }
}
