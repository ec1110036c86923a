package com.calvarix.lubiportal.ui.recordList.liveStockList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "product_details" part of a live-stock search answer: the product found for the item code,
 * shown when the dealer holds no stock of it.
 */
public class ProductDetails {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("item_code_c")
    @Expose
    private String itemCodeC;

    @SerializedName("branch_code_c")
    @Expose
    private String branchCodeC;

    @SerializedName("date_modified")
    @Expose
    private String dateModified;

    @SerializedName("description")
    @Expose
    private String description;

    public String getName() {
        return name;
    }

    public String getItemCodeC() {
        return itemCodeC;
    }

    public String getBranchCodeC() {
        return branchCodeC;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDescription() {
        return description;
    }
}
