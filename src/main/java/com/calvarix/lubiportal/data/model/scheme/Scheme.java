/*
 * Gson fills each field from the JSON key named in its @SerializedName, and there are no setters,
 * so a parsed Scheme is only read afterwards. A key missing from the answer leaves the Java
 * default: null for the strings and the reward list, 0 for the int counts. @Expose matters only
 * when the Gson instance is built to skip fields without it; every field here carries it.
 */
package com.calvarix.lubiportal.data.model.scheme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A loyalty scheme with the contact's purchase counts on it, its terms attachment and its reward
 * tiers.
 */
public class Scheme {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("scheme_code")
    @Expose
    private String schemeCode;

    @SerializedName("scheme_image")
    @Expose
    private String schemeImage;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * The counts are ints, so an absent key reads as 0 and cannot be told apart from a real zero.
     */
    @SerializedName("purchase_entry_count")
    @Expose
    private int purchaseEntryCount;

    @SerializedName("pending_count")
    @Expose
    private int pendingCount;

    @SerializedName("approved_count")
    @Expose
    private int approvedCount;

    @SerializedName("on_hand_qty")
    @Expose
    private int onHandQty;

    @SerializedName("sold_qty")
    @Expose
    private int soldQty;

    /**
     * Stored as the raw string from the answer; no decoding or file handling is done here.
     */
    @SerializedName("attachment_data")
    @Expose
    private String attachmentData;

    @SerializedName("filename")
    @Expose
    private String filename;

    /**
     * Null when the answer has no "rewards_data" key, so callers must check before iterating.
     */
    @SerializedName("rewards_data")
    @Expose
    private List<RewardsDatum> rewardsData;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getSchemeImage() {
        return schemeImage;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    public int getPurchaseEntryCount() {
        return purchaseEntryCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getApprovedCount() {
        return approvedCount;
    }

    public int getOnHandQty() {
        return onHandQty;
    }

    public int getSoldQty() {
        return soldQty;
    }

    public String getAttachmentData() {
        return attachmentData;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Returns the parsed list itself, so changes made by a caller show in this Scheme too.
     */
    public List<RewardsDatum> getRewardsData() {
        return rewardsData;
    }
}
