/*
 * Holds stock data parsed by Gson from server keys such as item_code_c and quantity_c. There are
 * no setters, so values come only from parsing, and a key missing from the answer leaves its field
 * null.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "live_stock" part of a live-stock search answer: the dealer's stock record for the item
 * code, with its quantity.
 */
public class LiveStock {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("item_code_c")
    @Expose
    private String itemCodeC;

    @SerializedName("branch_code_c")
    @Expose
    private String branchCodeC;

    /**
     * The quantity is kept as text, exactly as sent, so any arithmetic must parse it first.
     */
    @SerializedName("quantity_c")
    @Expose
    private String quantityC;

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

    public String getQuantityC() {
        return quantityC;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDescription() {
        return description;
    }
}
