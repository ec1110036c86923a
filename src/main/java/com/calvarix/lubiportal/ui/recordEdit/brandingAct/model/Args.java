/*
 * Carries the field values of one branding activity to the server. Code fills it through the
 * setters, and Gson writes each field under its @SerializedName key. With Gson's default settings,
 * a field still null is left out of the written args, so only the values that were set are sent.
 * Every value, numeric ones included, travels as a string.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "args" of a brandingActivity save request: the branding activity's own field values, under
 * the CRM field names.
 */
public class Args {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("branding_status")
    @Expose
    private String brandingStatus;

    @SerializedName("branding_type")
    @Expose
    private String brandingType;

    /**
     * Written under sub_type, the same key BADetailModel reads, so a value taken from a detail
     * answer can be set here unchanged.
     */
    @SerializedName("sub_type")
    @Expose
    private String brandingSubType;

    @SerializedName("amount")
    @Expose
    private String amount;

    /**
     * Unlike the other fields, dealer_share and dealer_share_amt can only be read through this
     * class; nothing here assigns them.
     */
    @SerializedName("dealer_share")
    @Expose
    private String dealer_share;

    @SerializedName("dealer_share_amt")
    @Expose
    private String dealerShareAmt;

    /**
     * company_amount is kept apart from amount and dealer_share_amt. No sum is checked here, so
     * whoever fills these fields must keep them consistent.
     */
    @SerializedName("company_amount")
    @Expose
    private String companyAmount;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("size")
    @Expose
    private String size;

    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandingStatus() {
        return brandingStatus;
    }

    public void setBrandingStatus(String brandingStatus) {
        this.brandingStatus = brandingStatus;
    }

    public String getBrandingType() {
        return brandingType;
    }

    public void setBrandingType(String brandingType) {
        this.brandingType = brandingType;
    }

    public String getBrandingSubType() {
        return brandingSubType;
    }

    public void setBrandingSubType(String brandingSubType) {
        this.brandingSubType = brandingSubType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDealer_share() {
        return dealer_share;
    }

    public String getDealerShareAmt() {
        return dealerShareAmt;
    }

    public String getCompanyAmount() {
        return companyAmount;
    }

    public void setCompanyAmount(String companyAmount) {
        this.companyAmount = companyAmount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
